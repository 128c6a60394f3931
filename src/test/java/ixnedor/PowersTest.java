/*
 * Covers what eating, holding or reading the mod's items does to a player and the world, and that
 * the powers outlive death, reading the player's persistent data through FingerOfMalevolence and
 * counting bosses in the overworld.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import ixnedor.entity.SukunaBossEntity;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Jobs 2, 3 and 9: eating the finger, reading the guidebook, and respawning with the powers. */
class PowersTest {
    private static String run(Launcher launcher, String... lines) {
        // Keeps only the last command's output, the one these tests assert on.
        String out = "";
        for (String line : lines) {
            out = launcher.run(line);
        }
        return out;
    }

    private static List<SukunaBossEntity> bosses(Launcher launcher) {
        return launcher.getServer().getOverworld().getEntities().stream()
                .filter(SukunaBossEntity.class::isInstance).map(SukunaBossEntity.class::cast).toList();
    }

    @Test
    void eatingOrHoldingTheFingerBanishesShrineBosses() {
        Launcher launcher = new Launcher();
        // One boss comes from the shrine at 45 64 0, the other spawns naturally at -45 64 0 after
        // the wait.
        run(launcher, "hand shrine", "place 45 64 0", "click 45 64 0", "wait 13000", "spawn -45 64 0", "hand finger");
        assertTrue(launcher.run("eat").contains("The foe vanishes before the bearer of the finger."));
        class_2487 data = FingerOfMalevolence.getPersistentData(launcher.getPlayer());
        assertTrue(data.method_10577("SukunaUnlocked"));
        assertEquals(100.0f, data.method_10583("CursedEnergy"));
        assertEquals(-1, data.method_10550("ChargingAbility"));
        // The vanish message comes with eating, but the shrine boss is only gone a tick later.
        launcher.run("wait 1");
        assertEquals(1, bosses(launcher).size());
        assertFalse(bosses(launcher).get(0).wasSpawnedFromShrine(), "the natural boss stays");

        Launcher holder = new Launcher();
        run(holder, "hand shrine", "place 45 64 0", "click 45 64 0", "hand finger");
        // Holding the finger without eating banishes the shrine boss on the next tick yet grants
        // no powers.
        assertTrue(holder.run("wait 1").contains("The foe vanishes"));
        assertTrue(bosses(holder).isEmpty());
        assertFalse(FingerOfMalevolence.hasSukunaPower(holder.getPlayer()));
    }

    @Test
    void theGuidebookIsReadAndTheTooltipsShown() {
        Launcher launcher = new Launcher();
        launcher.run("hand guidebook");
        String read = launcher.run("use");
        // Seven chat lines: the split yields one more piece than there are [chat] markers.
        assertEquals(7, read.split("\\[chat\\] ").length - 1);
        assertTrue(read.contains("[chat] === Guidebook of Malevolence ===\n[chat] Consume the Finger once"));
        assertEquals(5, launcher.run("tooltip").lines().count());
        launcher.run("hand finger");
        String tooltip = launcher.run("tooltip");
        assertEquals(8, tooltip.lines().count());
        assertTrue(tooltip.contains("ixnedor:\nA cursed finger of Ryomen Sukuna"));
    }

    @Test
    void respawnKeepsThePowersAndTheEnergy() {
        Launcher launcher = new Launcher();
        class_3222 first = launcher.getPlayer();
        // Dismantle at charge 10 costs 8.5, leaving 91.5, which must carry over to the new player
        // object.
        run(launcher, "hand finger", "eat", "hold Z 10", "die");
        assertNotSame(first, launcher.getPlayer());
        assertFalse(first.method_5805());
        assertTrue(FingerOfMalevolence.hasSukunaPower(launcher.getPlayer()));
        assertEquals(91.5f, FingerOfMalevolence.getCursedEnergy(launcher.getPlayer()));
        launcher.run("tap G");
        // The new body still steps, for the same 3 energy as in AbilitiesTest.
        assertEquals(20.5, launcher.getPlayer().method_23321(), "the new body can still step");
        assertEquals(88.5f, FingerOfMalevolence.getCursedEnergy(launcher.getPlayer()));
    }
}
