/*
 * Builds one Launcher and reads back the registries and event lists the mod filled: sounds, the
 * three items, the shrine block, the boss entity type and its spawn rule, the combat tab's
 * entries, the key bindings, the packet receiver and the listeners. id makes each identifier from
 * Launcher.MOD_ID.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1317;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3730;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Job 1: the host finds both entrypoints in fabric.mod.json, and the mod registers all it offers. */
class StartTest {
    private static class_2960 id(String path) {
        return new class_2960(Launcher.MOD_ID, path);
    }

    @Test
    void startRegistersEverything() {
        Launcher launcher = new Launcher();

        for (String sound : List.of("sukuna_abilities", "ability_sfx_pack", "boss_transformation", "awakening_sounds_pack", "boss_battle_theme")) {
            assertNotNull(class_7923.field_41172.get(id(sound)), sound);
        }
        // The finger item is registered under the path ixnedor.
        class_1792 finger = class_7923.field_41178.get(id("ixnedor"));
        assertNotNull(finger.getFood());
        assertEquals(64, finger.getMaxCount());
        class_1747 shrineItem = assertInstanceOf(class_1747.class, class_7923.field_41178.get(id("sukuna_shrine")));
        assertEquals(class_7923.field_41175.get(id("sukuna_shrine")), shrineItem.getBlock());
        // The shrine block's default state gives 4.0 from method_26214 even with null arguments.
        assertEquals(4.0f, shrineItem.getBlock().method_9564().method_26214(null, null));
        class_1792 guidebook = class_7923.field_41178.get(id("sukuna_guidebook"));
        assertEquals(1, guidebook.getMaxCount());

        class_1299<?> boss = class_7923.field_41177.get(id("sukuna_boss"));
        assertEquals(0.8f, boss.getDimensions().width());
        assertEquals(2.15f, boss.getDimensions().height());
        // A fresh boss from the type starts at 50 from method_6063, the stage-one figure the other
        // tests use.
        assertEquals(50.0f, ((class_1309) boss.method_5883(launcher.getServer().getOverworld())).method_6063());
        assertTrue(BiomeModifications.spawnsInOverworld(boss));
        // A new Launcher starts in daylight, so a natural spawn at 0 64 0 must be refused.
        assertFalse(class_1317.canSpawn(boss, launcher.getServer().getOverworld(), class_3730.NATURAL, new class_2338(0, 64, 0)), "the spawn rule refuses daylight");

        FabricItemGroupEntries combat = new FabricItemGroupEntries();
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).invoker().modifyEntries(combat);
        // Order matters: finger, shrine, guidebook.
        assertEquals(List.of(finger, shrineItem, guidebook), combat.getItems());

        List<class_304> keys = KeyBindingHelper.getKeyBindings();
        // Key codes joined as characters must read ZXCBNYUG in registration order, all in one
        // category.
        assertEquals("ZXCBNYUG", keys.stream().map(key -> Character.toString(key.getCode())).reduce("", String::concat));
        assertTrue(keys.stream().allMatch(key -> key.getCategory().equals("Sukuna Abilities")));

        assertNotNull(ServerPlayNetworking.getReceiver(id("ability")));
        // Exactly one listener on each event, so a second registration would break these counts.
        assertEquals(1, AttackEntityCallback.EVENT.getListeners().size());
        assertEquals(1, ServerPlayerEvents.AFTER_RESPAWN.getListeners().size());
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.getListeners().size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.getListeners().size());
        assertEquals(1, HudRenderCallback.EVENT.getListeners().size());
        assertNotNull(EntityRendererRegistry.get(boss));
    }
}
