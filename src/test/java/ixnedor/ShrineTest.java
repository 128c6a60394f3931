/*
 * Places a shrine, clicks it, and checks what the click returned, the block left behind and the
 * bosses in the overworld.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import ixnedor.entity.SukunaBossEntity;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 4: a mortal right-clicks the shrine and the boss appears above it; the shrine refuses the powers and a second boss. */
class ShrineTest {
    private static List<SukunaBossEntity> bosses(Launcher launcher) {
        return launcher.getServer().getOverworld().getEntities().stream()
                .filter(SukunaBossEntity.class::isInstance).map(SukunaBossEntity.class::cast).toList();
    }

    @Test
    void mortalSummonsTheBoss() {
        Launcher launcher = new Launcher();
        launcher.run("hand shrine");
        launcher.run("place 3 64 3");

        assertTrue(launcher.run("click 3 64 3").contains("success; the block there is gone"));
        // A successful summon consumes the shrine block.
        assertTrue(launcher.getServer().getOverworld().method_8320(new class_2338(3, 64, 3)).method_26215());
        SukunaBossEntity boss = bosses(launcher).get(0);
        // The boss stands at the centre of the shrine's block one block up, 3.5 65.0 3.5, at
        // distance exactly 0.
        assertEquals(0.0, boss.method_19538().method_1022(new class_243(3.5, 65.0, 3.5)));
        assertTrue(boss.wasSpawnedFromShrine());
    }

    @Test
    void shrineRefusesANearbyBossAndThePowers() {
        Launcher launcher = new Launcher();
        launcher.run("hand shrine");
        launcher.run("place 3 64 3");
        launcher.run("click 3 64 3");
        launcher.run("hand shrine");
        launcher.run("place 60 64 3");

        // The second shrine, 57 blocks from the first, is refused while that boss lives and stays
        // in place.
        assertTrue(launcher.run("click 60 64 3").endsWith("still there\n[action bar] A Sukuna boss is already nearby."));
        assertEquals(1, bosses(launcher).size());

        launcher.run("hand finger");
        launcher.run("eat");
        assertTrue(launcher.run("click 60 64 3").endsWith("still there\n[action bar] you must be a mortal to fight this foe"));
        // Eating banishes the shrine boss, leaving none, and the shrine now refuses the eater.
        assertEquals(0, bosses(launcher).size());
    }
}
