/*
 * Drives the eight ability keys end to end through a Launcher: each test builds a world, feeds it
 * text commands such as hold, tap, look, spawn and wait, then reads back blocks, boss values,
 * cursed energy and the static domain and awakening maps. The helpers are the only bridge from
 * commands to assertions, and powered and bosses are reused by ComboTest and ClientTest. Expected
 * figures are worked costs, damage and durations, so a change to any ability's tuning shows up
 * here.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import ixnedor.entity.SukunaBossEntity;
import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 6: each ability key, through the key binding, the packet and the server, and the rules they keep. */
class AbilitiesTest {
    /** A new world whose player has eaten the finger, after the given commands. */
    static Launcher powered(String... lines) {
        // Eating comes before any extra command, so every line passed in runs with the powers
        // already granted and the 100 energy PowersTest checks.
        Launcher launcher = new Launcher();
        launcher.run("hand finger");
        launcher.run("eat");
        for (String line : lines) {
            launcher.run(line);
        }
        return launcher;
    }

    private static float energy(Launcher launcher) {
        return FingerOfMalevolence.getCursedEnergy(launcher.getPlayer());
    }

    /** The health of each boss, in the order they came. */
    static List<Float> bosses(Launcher launcher) {
        // Only SukunaBossEntity instances are kept, in the overworld list's order, so index 0 is
        // the first boss that came; each value is that boss's method_6032.
        return launcher.getServer().getOverworld().getEntities().stream()
                .filter(SukunaBossEntity.class::isInstance).map(boss -> ((SukunaBossEntity) boss).method_6032()).toList();
    }

    private static boolean is(Launcher launcher, int x, int y, int z, class_2248 block) {
        return launcher.getServer().getOverworld().method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    @Test
    void dismantleCutsAlongTheLook() {
        // wait 13000 is needed before spawn succeeds, as the natural spawn test shows; the look
        // target lies low and behind, so a charge of 1 cuts the floor at z -5 while the boss at z
        // 50 keeps 50.
        Launcher launcher = powered("wait 13000", "spawn 0 64 50", "look 0.5 63 -10.5", "hold Z 1");
        assertTrue(is(launcher, 0, 63, -5, class_2246.field_10124), "the floor is smashed along the look");
        assertEquals(List.of(50.0f), bosses(launcher), "the boss behind is spared");
        launcher.run("look 0.5 65 50.5");
        // Clears Dismantle's cooldown, which the cooldowns test puts between 29 and 31 ticks;
        // without it the next hold is refused and spends nothing.
        launcher.run("wait 30");
        launcher.run("hold Z 30");
        // 18 + 30 × 1.4 = 60 exceeds stage one's 50, so instead of dying the boss jumps to stage
        // two at 125.
        assertEquals(List.of(125.0f), bosses(launcher), "18 + 30 x 1.4 is lethal in stage one: stage two");
        launcher.run("wait 30");
        launcher.run("hold Z 10");
        // 125 − (18 + 10 × 1.4) = 125 − 32 = 93.
        assertEquals(List.of(93.0f), bosses(launcher), "18 + 10 x 1.4");
        // The costs 6.25, 13.5 and 8.5 for charges 1, 30 and 10 fit 6 + 0.25 per tick of charge;
        // at the cap of 40 that gives the 16 seen in chargeLimitsAndCostCap.
        assertEquals(100 - 6.25f - 13.5f - 8.5f, energy(launcher));
    }

    @Test
    void cleaveHitsInFrontOnly() {
        // One boss 50 blocks ahead of the unturned player, one 50 behind; only the first reaches
        // stage two, and a charge of 50 costs 27.5.
        Launcher launcher = powered("wait 13000", "spawn 0 64 50", "spawn 0 64 -50", "hold X 50");
        assertEquals(List.of(125.0f, 50.0f), bosses(launcher));
        assertEquals(72.5f, energy(launcher));
    }

    @Test
    void spiderwebReachesFartherWithCharge() {
        Launcher launcher = powered("wait 13000", "spawn 0 64 50", "spawn 0 64 -50", "hold C 5");
        // A charge of 5 reaches neither boss 50 blocks off yet costs 15.75; a charge of 50 later
        // hits both, ahead and behind, for the same 15.75.
        assertEquals(List.of(50.0f, 50.0f), bosses(launcher));
        assertEquals(84.25f, energy(launcher));
        launcher.run("wait 100");
        launcher.run("hold C 50");
        assertEquals(List.of(125.0f, 125.0f), bosses(launcher));
        assertEquals(68.5f, energy(launcher));
    }

    @Test
    void fireArrowBurnsWhereItLands() {
        Launcher launcher = powered("wait 13000", "spawn 0 64 50", "look 0.5 64 -20", "hold B 20");
        // The landing block at z -20 goes, and the spot five blocks further, at z -25, is set
        // alight.
        assertTrue(is(launcher, 0, 63, -20, class_2246.field_10124), "the floor is smashed where it lands");
        assertTrue(is(launcher, 0, 64, -25, class_2246.field_10036), "and set alight around");
        assertEquals(75.0f, energy(launcher));
        launcher.run("wait 100");
        launcher.run("look 0.5 65 50.5");
        launcher.run("hold B 60");
        assertEquals(List.of(125.0f), bosses(launcher));
        assertTrue(launcher.getServer().getOverworld().getEntities().stream().anyMatch(e -> e instanceof SukunaBossEntity && e.getFireTicks() > 0));
        assertEquals(62.0f, energy(launcher));
    }

    @Test
    void domainBuildsTheRoomAndLocksBossesInside() {
        // The boss starts about 42 blocks away; a charge of 120 pulls it within 5 blocks and holds
        // it at amplifier 255 with no target.
        Launcher launcher = powered("wait 13000", "spawn 30 64 30", "hold N 120");
        SukunaBossEntity boss = (SukunaBossEntity) launcher.getServer().getOverworld().getEntities().stream()
                .filter(SukunaBossEntity.class::isInstance).findFirst().orElseThrow();
        assertTrue(boss.method_5739(launcher.getPlayer()) < 5, "pulled in");
        assertEquals(255, boss.method_6112(class_1294.field_5909).method_5578());
        assertNull(boss.method_5968());
        assertTrue(is(launcher, 16, 64, 0, class_2246.field_10458));
        assertTrue(is(launcher, 0, 65, 0, class_2246.field_23874) && is(launcher, 0, 66, 0, class_2246.field_10124)
                && is(launcher, 0, 67, 0, class_2246.field_10124), "the player stands on the pillar, not in it");
        // 166 ticks for a charge of 1 (domainEndsWhenPressedAgainOrExpired) and 880 for 120 fit
        // 160 + 6 per tick of charge.
        assertEquals(880, FingerOfMalevolence.ACTIVE_DOMAINS.get(launcher.getPlayer().method_5667()).durationTicks());
        assertEquals(50.0f, energy(launcher));
    }

    @Test
    void healRestoresHealthWhileHeld() {
        Launcher launcher = powered();
        // Starting at 5 lets the 4 gained over 10 ticks of charge show; at 5 energy per 10 ticks,
        // 200 ticks spend all 100.
        launcher.getPlayer().method_6033(5.0f);
        launcher.run("hold Y 10");
        assertEquals(9.0f, launcher.getPlayer().method_6032(), 0.001f);
        assertEquals(95.0f, energy(launcher));
        assertTrue(launcher.getPlayer().method_6059(class_1294.field_5924));
    }

    @Test
    void awakeningGivesSixEffectsAndFlight() {
        Launcher launcher = powered("tap U");
        assertEquals(6, launcher.getPlayer().getStatusEffects().size());
        assertEquals(7, launcher.getPlayer().method_6112(class_1294.field_5910).method_5578());
        assertTrue(launcher.getPlayer().method_31549().field_7478);
        assertEquals(72.0f, energy(launcher));
    }

    @Test
    void malevolentStepLandsOnTheFloorAlongTheLook() {
        Launcher launcher = powered("tap G");
        // From the start at 0.50 64.00 0.50 the step lands 20 blocks ahead, half a block up on the
        // floor, for 3 energy.
        assertEquals("0.50 64.50 20.50", launcher.getPlayer().method_19538().toString());
        assertEquals(97.0f, energy(launcher));
    }

    @Test
    void chargeLimitsAndCostCap() {
        // Each hold runs past its cap: Z costs 16, X 27.5 and B 38, so 100 − 16 − 27.5 − 38 =
        // 18.5.
        Launcher launcher = powered("hold Z 100");
        assertEquals(84.0f, energy(launcher), "Dismantle stops charging at 40");
        launcher.run("hold X 100");
        assertEquals(56.5f, energy(launcher), "Cleave at 50");
        launcher.run("hold B 100");
        assertEquals(18.5f, energy(launcher), "Fire Arrow costs at most 38");
        launcher.run("wait 150");
        launcher.run("hold N 200");
        assertEquals(50.0f, energy(launcher), "the domain costs at most 50");
        assertEquals(40.0, FingerOfMalevolence.ACTIVE_DOMAINS.get(launcher.getPlayer().method_5667()).radius());
    }

    @Test
    void cooldowns() {
        // Counting each tap's tick, tap, wait 27, tap is 29 ticks: the second Dismantle is refused
        // and only 6.25 is spent; the tap at 31 ticks goes through.
        Launcher launcher = powered("tap Z", "wait 27", "tap Z");
        assertEquals(93.75f, energy(launcher), "29 ticks after Dismantle");
        launcher.run("tap Z");
        assertEquals(87.5f, energy(launcher), "31 ticks after");
        // At 39 ticks the second step leaves z at 20.5; at 41 the third moves it on to 40.5.
        launcher.run("tap G");
        launcher.run("wait 37");
        launcher.run("tap G");
        assertEquals(20.5, launcher.getPlayer().method_23321(), "39 ticks after the step");
        launcher.run("tap G");
        assertEquals(40.5, launcher.getPlayer().method_23321());
    }

    @Test
    void nothingHappensWithoutThePowersOrTheEnergy() {
        // Both launchers are built first: one never ate the finger, the other emptied its energy
        // holding Y; every check must hold for both, and Y is left out of the keys.
        for (Launcher launcher : List.of(new Launcher(), powered("hold Y 200"))) {
            float before = energy(launcher);
            for (String key : List.of("Z", "X", "C", "B", "N", "U", "G")) {
                launcher.run("hold " + key + " 5");
            }
            class_3222 player = launcher.getPlayer();
            assertEquals(before, energy(launcher));
            assertEquals("0.50 64.00 0.50", player.method_19538().toString());
            assertTrue(player.getStatusEffects().isEmpty());
            assertFalse(FingerOfMalevolence.ACTIVE_DOMAINS.containsKey(player.method_5667()));
            assertFalse(player.method_31549().field_7478);
        }
    }

    @Test
    void domainEndsWhenPressedAgainOrExpired() {
        Launcher launcher = powered("hold N 1");
        assertTrue(is(launcher, 16, 64, 0, class_2246.field_10458));
        launcher.run("tap N");
        assertTrue(is(launcher, 16, 64, 0, class_2246.field_10124), "cancelled: its blocks go");
        assertFalse(launcher.getPlayer().method_6059(class_1294.field_5925));
        // Straight after cancelling, a new charge builds nothing: the domain is cooling down.
        launcher.run("hold N 1");
        assertTrue(is(launcher, 16, 64, 0, class_2246.field_10124), "and it is cooling down");

        Launcher expiring = powered("hold N 1", "wait 165");
        assertTrue(is(expiring, 16, 64, 0, class_2246.field_10458));
        expiring.run("wait 1");
        assertTrue(is(expiring, 16, 64, 0, class_2246.field_10124), "166 ticks for a charge of 1");
        assertFalse(FingerOfMalevolence.ACTIVE_DOMAINS.containsKey(expiring.getPlayer().method_5667()));

        Launcher away = powered("hold N 1");
        // The owner is taken off the server's online list while the domain expires; the test
        // expects the wall gone one tick after the owner is listed again.
        List<class_3222> online = away.getServer().method_3760().method_14571();
        online.remove(away.getPlayer());
        away.run("wait 200");
        online.add(away.getPlayer());
        away.run("wait 1");
        assertTrue(is(away, 16, 64, 0, class_2246.field_10124), "ended while its owner was away: its blocks go when the owner is back");
    }

    @Test
    void awakeningEndsWhenPressedAgainOrExpired() {
        Launcher launcher = powered("tap U", "wait 1200", "tap U");
        assertTrue(launcher.getPlayer().getStatusEffects().isEmpty());
        assertFalse(launcher.getPlayer().method_31549().field_7478);

        // Counting the tap's tick, 2399 ticks still find field_7478 set and 2400, 120 s at 20
        // ticks a second, clear it and the map entry.
        Launcher expiring = powered("tap U", "wait 2398");
        assertTrue(expiring.getPlayer().method_31549().field_7478);
        expiring.run("wait 1");
        assertFalse(expiring.getPlayer().method_31549().field_7478, "120 s");
        assertFalse(FingerOfMalevolence.ACTIVE_AWAKENINGS.containsKey(expiring.getPlayer().method_5667()));
    }
}
