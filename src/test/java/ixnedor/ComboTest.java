/*
 * Counts attack hits against bosses and reads ComboCount from the player's persistent data; each
 * expected value adds the fist's 1 after the power hit. start runs commands without eating, so
 * each test grants the powers itself.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 7: hits with the powers build a combo of five. */
class ComboTest {
    private static Launcher start(String... lines) {
        Launcher launcher = new Launcher();
        for (String line : lines) {
            launcher.run(line);
        }
        return launcher;
    }

    private static int combo(Launcher launcher) {
        return FingerOfMalevolence.getPersistentData(launcher.getPlayer()).method_10550("ComboCount");
    }

    @Test
    void fiveHitsMakeACombo() {
        // Before eating, the nearer boss takes only the fist's 1 and the one 3 blocks off is
        // untouched.
        Launcher launcher = start("wait 13000", "spawn 0 64 50", "spawn 3 64 50", "attack");
        assertEquals(List.of(49.0f, 50.0f), AbilitiesTest.bosses(launcher), "without the powers only the fist hits");
        launcher.run("hand finger");
        launcher.run("eat");
        launcher.run("attack");
        // 49 − 6 × 1.45 − 1 = 39.3.
        assertEquals(49.0f - 6 * 1.45f - 1, AbilitiesTest.bosses(launcher).get(0), 0.001f);
        assertEquals(1, combo(launcher));
        for (int hit = 2; hit <= 4; hit++) {
            launcher.run("attack");
        }
        assertEquals(124.0f, AbilitiesTest.bosses(launcher).get(0), "13 x 1.45 was lethal in stage one: stage two and the fist");
        launcher.run("attack");
        // The fifth hit adds 28 and an 18 area hit, both × 1.45: 124 − 40.6 − 26.1 − 1 = 56.3; the
        // second boss loses 26.1 with no fist.
        assertEquals(124.0f - 28 * 1.45f - 18 * 1.45f - 1, AbilitiesTest.bosses(launcher).get(0), 0.001f);
        assertEquals(50.0f - 18 * 1.45f, AbilitiesTest.bosses(launcher).get(1), 0.001f, "the fifth hits all within 6.5 blocks");
        assertEquals(0, combo(launcher));
    }

    @Test
    void comboResetsAfter16TicksAndAfterTheFifthHit() {
        Launcher launcher = start("wait 13000", "spawn 2 64 0", "spawn 0 64 60", "hand finger", "eat", "tap U", "attack");
        assertEquals(50.0f - 6 * 2.2f - 1, AbilitiesTest.bosses(launcher).get(0), 0.001f, "awakened: x2.2");
        // A wait of 16 keeps the count going to 2; a wait of 17 resets it, so the next hit counts
        // 1.
        launcher.run("wait 16");
        launcher.run("attack");
        assertEquals(2, combo(launcher));
        launcher.run("wait 17");
        launcher.run("attack");
        assertEquals(1, combo(launcher));
        for (int hit = 2; hit <= 5; hit++) {
            launcher.run("attack");
        }
        assertEquals(0, combo(launcher));
        launcher.run("attack");
        assertEquals(1, combo(launcher));
    }
}
