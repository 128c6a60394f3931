/*
 * Drives a powered player through server ticks and checks what each tick does: cursed energy
 * refills up to 100, the fall-immunity and overlay counters drop by one per tick, and flight the
 * player sets is cleared unless they are creative or a spectator. It also checks that energy
 * returns only 60 ticks after use, and not while charging.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1656;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 8: what each server tick does for a player with the powers. */
class TickTest {
    @Test
    void eachTickRestoresEnergyCountsDownAndRulesFlight() {
        Launcher launcher = AbilitiesTest.powered("hold C 20");
        class_2487 data = FingerOfMalevolence.getPersistentData(launcher.getPlayer());
        assertEquals(79.0f, data.method_10583("CursedEnergy"));
        assertEquals(79, data.method_10550("FallImmuneTicks"));
        assertEquals(35, data.method_10550("VisualOverlayTicks"));
        launcher.run("wait 35");
        // The 79 fall-immune ticks fall to 44 over the 35-tick wait, one per tick, while the 35
        // overlay ticks reach zero.
        assertEquals(44, data.method_10550("FallImmuneTicks"));
        assertEquals(0, data.method_10550("VisualOverlayTicks"));
        launcher.run("wait 85");
        // After 120 ticks in all, energy stands at exactly 100, so refilling stops at that cap.
        assertEquals(100.0f, data.method_10583("CursedEnergy"), "up to 100");

        class_1656 abilities = launcher.getPlayer().method_31549();
        abilities.field_7478 = true;
        abilities.field_7479 = true;
        // Flight switched on by hand is undone on the very next tick for a player who has none of
        // the exemptions tested below.
        launcher.run("wait 1");
        assertFalse(abilities.field_7478 || abilities.field_7479, "no flight unless awakened");
        abilities.field_7477 = true;
        launcher.run("wait 1");
        assertTrue(abilities.field_7478, "or creative");
        abilities.field_7477 = false;
        launcher.getPlayer().setSpectator(true);
        launcher.run("wait 1");
        assertTrue(abilities.field_7478 && abilities.field_7479, "or a spectator");
    }

    @Test
    void energyComesBack60TicksAfterUseAndNotWhileCharging() {
        // Z is held for 10 ticks, then 59 more pass; energy still sits at 91.5 because
        // regeneration has not started yet.
        Launcher launcher = AbilitiesTest.powered("hold Z 10", "wait 59");
        assertEquals(91.5f, FingerOfMalevolence.getCursedEnergy(launcher.getPlayer()));
        launcher.run("wait 1");
        // The 60th tick after use adds 2.5, taking 91.5 to 94.0.
        assertEquals(94.0f, FingerOfMalevolence.getCursedEnergy(launcher.getPlayer()), "2.5 every other tick");
        // Once X is pressed, 100 more ticks leave energy at 94.0, so charging holds regeneration
        // off.
        launcher.run("press X");
        launcher.run("wait 100");
        assertEquals(94.0f, FingerOfMalevolence.getCursedEnergy(launcher.getPlayer()));
    }
}
