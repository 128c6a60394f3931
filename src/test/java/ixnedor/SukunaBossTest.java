/*
 * Exercises the boss through shrine summons by command and through direct creation with spawn,
 * which skips the spawn rules and places it at a chosen x. Damage goes straight through
 * method_5643 with magic or player sources, and results are read from method_6032, method_6063,
 * the target, the saved NBT and the domain maps in FingerOfMalevolence and SukunaAbilities.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import ixnedor.entity.SukunaBossEntity;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 5: the boss fights the player; and the rules its fight rests on. */
class SukunaBossTest {
    private static SukunaBossEntity boss(Launcher launcher) {
        // The first boss in the overworld, or null when none remain.
        return (SukunaBossEntity) launcher.getServer().getOverworld().getEntities().stream()
                .filter(SukunaBossEntity.class::isInstance).findFirst().orElse(null);
    }

    private static SukunaBossEntity spawn(class_3218 world, double x) {
        // Created and added directly, bypassing the natural spawn checks, so it works in daylight;
        // it faces yaw 0 at y 64, z 0.5.
        SukunaBossEntity boss = FingerOfMalevolence.SUKUNA_BOSS.method_5883(world);
        boss.method_5808(x, 64.0, 0.5, 0.0f, 0.0f);
        world.method_8649(boss);
        return boss;
    }

    @Test
    void bossFightsTheMortalWhoSummonedIt() {
        Launcher launcher = new Launcher();
        class_3222 player = launcher.getPlayer();
        launcher.run("hand shrine");
        launcher.run("place 3 64 3");
        launcher.run("click 3 64 3");
        launcher.run("wait 1");

        SukunaBossEntity boss = boss(launcher);
        assertSame(player, boss.method_5968());
        assertEquals(50.0f, boss.method_6063(), "stage one, though it has a target");
        assertTrue(launcher.run("status").contains("boss bars: [entity.finger-of-malevolence-rbzexj6u.sukuna_boss 100%]"));
        class_1282 magic = launcher.getServer().getOverworld().method_48963().method_48831();
        boss.method_5643(magic, 29.0f);
        launcher.run("wait 1");
        // 50 − 29 = 21, under 45% of 50 (22.5), so it heals 8 back to 29.
        assertEquals(29.0f, boss.method_6032(), "stage one heals 8 at 45% health");
        boss.method_5643(magic, 9.0f);
        launcher.run("wait 1");
        // 29 − 9 = 20 starts stage two: reset to 125, no gravity, a field_5904 effect and a domain
        // on the player marked bossOwned, which kills the player within 60 ticks.
        assertEquals(125.0f, boss.method_6032());
        assertEquals(125.0f, boss.method_6063(), "stage two at 20 health");
        assertTrue(boss.hasNoGravity() && boss.method_6059(class_1294.field_5904));
        assertTrue(FingerOfMalevolence.ACTIVE_DOMAINS.get(player.method_5667()).bossOwned());
        assertTrue(launcher.run("wait 60").endsWith("You are dead; type die to respawn."));
    }

    @Test
    void lethalHitStartsStageTwoThenKillsAndDropsAFinger() {
        Launcher launcher = new Launcher();
        class_3218 world = launcher.getServer().getOverworld();
        SukunaBossEntity boss = spawn(world, 50.5);
        class_1282 hit = world.method_48963().method_48802(launcher.getPlayer());

        // 60 would be lethal at 50, so method_5643 returns false and stage two starts instead,
        // with no target yet.
        assertFalse(boss.method_5643(hit, 60.0f));
        assertEquals(125.0f, boss.method_6032());
        assertEquals(125.0f, boss.method_6063());
        assertNull(boss.method_5968());
        assertTrue(boss.method_5643(hit, 25.0f));
        launcher.tick(1);
        // The boss is 50 blocks off, yet one tick after the player's 25 hit it targets that
        // player.
        assertSame(launcher.getPlayer(), boss.method_5968(), "it targets whoever hurts it, beyond its follow range");

        // 125 − 25 = 100, so a 100 magic hit kills it; it leaves the world and a finger item
        // entity drops.
        assertTrue(boss.method_5643(world.method_48963().method_48831(), 100.0f));
        assertFalse(boss.method_5805() || world.getEntities().contains(boss));
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.getStack().getItem() == FingerOfMalevolence.FINGER_OF_MALEVOLENCE_ITEM));
    }

    @Test
    void shrinePositionStageAndFlagsSurviveASave() {
        Launcher launcher = new Launcher();
        launcher.run("hand shrine");
        launcher.run("place 3 64 3");
        launcher.run("click 3 64 3");
        launcher.run("wait 1");
        SukunaBossEntity before = boss(launcher);
        // 30 magic leaves 20, entering stage two before save replaces the boss with a reloaded
        // object.
        before.method_5643(launcher.getServer().getOverworld().method_48963().method_48831(), 30.0f);
        launcher.run("wait 1");
        launcher.run("save");

        SukunaBossEntity boss = boss(launcher);
        class_2487 nbt = new class_2487();
        boss.method_5652(nbt);
        assertTrue(boss != before && boss.wasSpawnedFromShrine() && nbt.method_10577("StageTwo"));
        // ShrinePos holds the shrine block's packed position, 3 64 3, not the boss's spot above
        // it.
        assertEquals(new class_2338(3, 64, 3).method_10063(), nbt.method_10537("ShrinePos"));
        assertEquals(125.0f, boss.method_6063());
    }

    @Test
    void naturalSpawnsNeedNightAndHeight() {
        Launcher launcher = new Launcher();
        assertTrue(launcher.run("spawn 0 64 0").startsWith("no spawn"));
        // After 13000 ticks spawns succeed at y 64 and 55 but not 54; 11000 more and they are
        // refused again.
        launcher.run("wait 13000");
        assertTrue(launcher.run("spawn 0 64 0").startsWith("spawned"));
        assertTrue(launcher.run("spawn 0 55 0").startsWith("spawned"));
        assertTrue(launcher.run("spawn 0 54 0").startsWith("no spawn"));
        launcher.run("wait 11000");
        assertTrue(launcher.run("spawn 0 64 0").startsWith("no spawn"));
    }

    @Test
    void aHeldFingerMakesOnlyShrineBossesVanish() {
        Launcher launcher = new Launcher();
        // Spawned directly at x 70.5, so this boss is not from a shrine.
        SukunaBossEntity natural = spawn(launcher.getServer().getOverworld(), 70.5);
        launcher.run("hand shrine");
        launcher.run("place 3 64 3");
        launcher.run("click 3 64 3");
        launcher.run("hand finger");

        assertTrue(launcher.run("wait 1").endsWith("The foe vanishes before the bearer of the finger."));
        assertSame(natural, boss(launcher));
        assertEquals(2, launcher.getServer().getOverworld().getEntities().size());
    }

    @Test
    void bossIgnoresItsDomainOwnerOnlyInsideTheDomain() {
        Launcher launcher = new Launcher();
        class_3218 world = launcher.getServer().getOverworld();
        class_3222 player = launcher.getPlayer();
        SukunaBossEntity boss = spawn(world, 5.5);
        // Forcing a boss domain on the player tests the lock rule without charging N.
        SukunaAbilities.forceBossDomain(player, boss);
        class_1282 hit = world.method_48963().method_48802(player);

        // Inside the domain the owner's hit is ignored while magic lands; moved out to x 30.5, the
        // owner's hit lands too: 50 − 5 − 5 = 40.
        assertFalse(boss.method_5643(hit, 5.0f));
        assertTrue(boss.method_5643(world.method_48963().method_48831(), 5.0f));
        boss.method_5859(30.5, 64.0, 0.5);
        assertTrue(boss.method_5643(hit, 5.0f));
        assertEquals(40.0f, boss.method_6032());
    }

    @Test
    void aPlayerCaughtInTheBossDomainIsFreedWhenItEnds() {
        Launcher launcher = new Launcher();
        class_3218 world = launcher.getServer().getOverworld();
        // A second player is put at x 4.5, given 100 through field_23716 and method_6033, and
        // added to both the server's online list and the world.
        class_3222 victim = new class_3222(world, UUID.randomUUID());
        victim.method_5808(4.5, 64.0, 0.5, 0.0f, 0.0f);
        victim.method_5996(class_5134.field_23716).method_6192(100.0);
        victim.method_6033(100.0f);
        launcher.getServer().method_3760().method_14571().add(victim);
        world.method_8649(victim);
        // The boss is created at x 8.5 but never added to the world.
        SukunaBossEntity boss = FingerOfMalevolence.SUKUNA_BOSS.method_5883(world);
        boss.method_5808(8.5, 64.0, 0.5, 0.0f, 0.0f);
        SukunaAbilities.forceBossDomain(launcher.getPlayer(), boss);

        launcher.run("wait 10");
        assertTrue(SukunaAbilities.isEntityLockedByAnyDomain(victim));
        // 290 ticks in all pass the 240 of the domain plus 30 of the debuff, so the victim is no
        // longer locked.
        launcher.run("wait 280");
        assertFalse(SukunaAbilities.isEntityLockedByAnyDomain(victim), "240 ticks, then 30 of the debuff");
    }
}
