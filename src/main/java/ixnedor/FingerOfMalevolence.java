/*
 * Registers the mod's sounds, items, shrine block, boss entity with its spawn rules, creative-tab
 * entries, an ability packet receiver, an attack hook, a respawn hook and a per-tick server loop,
 * and keeps each player's mod state in an in-memory compound keyed by UUID. Every accessor below
 * reads and writes that one compound through getPersistentData, so energy, charge, fall-immunity
 * and overlay values all live side by side. Each server tick first runs tickPlayerData for every
 * online player, which regenerates energy, counts down timers, makes nearby shrine-spawned bosses
 * vanish and syncs flight, then calls SukunaAbilities.tickDomains and tickAwakenings.
 */
package ixnedor;

import ixnedor.block.SukunaShrineBlock;
import ixnedor.entity.SukunaBossEntity;
import ixnedor.item.FingerOfMalevolenceItem;
import ixnedor.item.SukunaGuidebookItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2498;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_4048;
import net.minecraft.class_4174;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FingerOfMalevolence implements ModInitializer {
    public static final String MOD_ID = "finger-of-malevolence-rbzexj6u";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Keys into each player's compound; CHARGING_ABILITY_KEY holds -1 when no ability is charging,
     * as stored by unlockSukunaPower and clearChargeState.
     */
    public static final String POWER_UNLOCKED_KEY = "SukunaUnlocked";
    public static final String CURSED_ENERGY_KEY = "CursedEnergy";
    public static final String LAST_ENERGY_USE_KEY = "LastCursedEnergyUse";
    public static final String CHARGING_ABILITY_KEY = "ChargingAbility";
    public static final String CHARGE_TICKS_KEY = "ChargeTicks";
    public static final String COMBO_COUNT_KEY = "ComboCount";
    public static final String LAST_ATTACK_TIME_KEY = "LastAttackTime";
    public static final String FALL_IMMUNE_TICKS_KEY = "FallImmuneTicks";
    public static final String UNLOCKED_FLYING_KEY = "UnlockedFlying";
    public static final String THIRD_PERSON_CHARGE_KEY = "ThirdPersonCharge";
    public static final String VISUAL_OVERLAY_TICKS_KEY = "VisualOverlayTicks";

    public static class_3414 SUKUNA_SOUND;
    public static class_3414 FLAME_ARROW_SOUND;
    public static class_3414 TELEPORT_SOUND;
    public static class_3414 DOMAIN_CUTTING_SOUND;
    public static class_3414 AWAKENING_SOUND;
    public static class_3414 BOSS_MUSIC;

    public static class_1792 FINGER_OF_MALEVOLENCE_ITEM;
    public static class_1792 SUKUNA_GUIDEBOOK_ITEM;
    public static class_2248 SUKUNA_SHRINE_BLOCK;
    public static class_1792 SUKUNA_SHRINE_ITEM;
    public static class_1299<SukunaBossEntity> SUKUNA_BOSS;

    /**
     * Channel id for the ability packet, whose payload is an int ability id, an int charge tick
     * count and a boolean, read in that order by the receiver in onInitialize.
     */
    public static final class_2960 ABILITY_PACKET_ID = new class_2960(MOD_ID, "ability");

    /**
     * Shared per-player maps keyed by UUID; in this class a key being present in ACTIVE_AWAKENINGS
     * is enough for tickPlayerData to allow flight.
     */
    public static final Map<UUID, Map<Integer, Long>> COOLDOWNS = new HashMap<>();
    public static final Map<UUID, SukunaAbilities.DomainState> ACTIVE_DOMAINS = new HashMap<>();
    public static final Map<UUID, Set<class_2338>> DOMAIN_BLOCKS = new HashMap<>();
    public static final Map<UUID, Long> ACTIVE_AWAKENINGS = new HashMap<>();

    /**
     * Backing store for getPersistentData: one compound per player UUID, created on first access
     * and replaced on respawn.
     */
    private static final Map<UUID, class_2487> PLAYER_DATA = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Finger Of Malevolence Mod!");

        SUKUNA_SOUND = class_2378.method_10230(
                class_7923.field_41172,
                new class_2960(MOD_ID, "sukuna_abilities"),
                class_3414.method_47908(new class_2960(MOD_ID, "sukuna_abilities"))
        );
        FLAME_ARROW_SOUND = class_2378.method_10230(
                class_7923.field_41172,
                new class_2960(MOD_ID, "ability_sfx_pack"),
                class_3414.method_47908(new class_2960(MOD_ID, "ability_sfx_pack"))
        );
        // TELEPORT_SOUND is the same registered sound object as FLAME_ARROW_SOUND, not a separate
        // registration.
        TELEPORT_SOUND = FLAME_ARROW_SOUND;
        DOMAIN_CUTTING_SOUND = class_2378.method_10230(
                class_7923.field_41172,
                new class_2960(MOD_ID, "boss_transformation"),
                class_3414.method_47908(new class_2960(MOD_ID, "boss_transformation"))
        );
        AWAKENING_SOUND = class_2378.method_10230(
                class_7923.field_41172,
                new class_2960(MOD_ID, "awakening_sounds_pack"),
                class_3414.method_47908(new class_2960(MOD_ID, "awakening_sounds_pack"))
        );
        BOSS_MUSIC = class_2378.method_10230(
                class_7923.field_41172,
                new class_2960(MOD_ID, "boss_battle_theme"),
                class_3414.method_47908(new class_2960(MOD_ID, "boss_battle_theme"))
        );

        FINGER_OF_MALEVOLENCE_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "ixnedor"),
                new FingerOfMalevolenceItem(new class_1792.class_1793()
                        .method_7889(64)
                        .method_19265(new class_4174.class_4175().method_19238(2).method_19237(0.1f).method_19240().method_19242()))
        );

        SUKUNA_SHRINE_BLOCK = class_2378.method_10230(
                class_7923.field_41175,
                new class_2960(MOD_ID, "sukuna_shrine"),
                new SukunaShrineBlock(FabricBlockSettings.create()
                        .mapColor(class_3620.field_16009)
                        .strength(4.0f, 8.0f)
                        .requiresTool()
                        .sounds(class_2498.field_29033)
                        .luminance(state -> 8))
        );
        // The block item reuses the block's id "sukuna_shrine"; it goes into the item registry, so
        // it does not collide with the block registry entry.
        SUKUNA_SHRINE_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "sukuna_shrine"),
                new class_1747(SUKUNA_SHRINE_BLOCK, new class_1792.class_1793())
        );

        SUKUNA_GUIDEBOOK_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "sukuna_guidebook"),
                new SukunaGuidebookItem(new class_1792.class_1793().method_7889(1))
        );

        SUKUNA_BOSS = class_2378.method_10230(
                class_7923.field_41177,
                new class_2960(MOD_ID, "sukuna_boss"),
                FabricEntityTypeBuilder.create(class_1311.field_6302, SukunaBossEntity::new)
                        .dimensions(class_4048.method_18385(0.8f, 2.15f))
                        .build()
        );
        // Default attributes are registered right after the entity type, before spawn placement
        // and biome spawns are set up.
        FabricDefaultAttributeRegistry.register(SUKUNA_BOSS, SukunaBossEntity.createAttributes());
        // Besides the placement settings given here, each spawn attempt is also filtered by
        // SukunaBossEntity::canSpawn.
        class_1317.method_20637(
                SUKUNA_BOSS,
                class_1317.class_1319.field_6317,
                class_2902.class_2903.field_13203,
                SukunaBossEntity::canSpawn
        );
        // Adds the boss to every Overworld biome with spawn weight 1 and a group size of exactly
        // one (minimum 1, maximum 1).
        BiomeModifications.addSpawn(
                BiomeSelectors.foundInOverworld(),
                class_1311.field_6302,
                SUKUNA_BOSS,
                1,
                1,
                1
        );

        // Three separate listeners on the same group event; the entries are added in the order
        // these listeners are registered.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(FINGER_OF_MALEVOLENCE_ITEM));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(SUKUNA_SHRINE_ITEM));
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
                .register(entries -> entries.method_45421(SUKUNA_GUIDEBOOK_ITEM));

        ServerPlayNetworking.registerGlobalReceiver(
                ABILITY_PACKET_ID,
                (server, player, handler, buf, responseSender) -> {
                    // The three reads must match the sender's write order exactly; the ability
                    // itself is deferred through server.execute so it runs on the server thread
                    // rather than inside the networking callback.
                    int abilityId = buf.readInt();
                    int chargeTicks = buf.readInt();
                    boolean perspectiveHeld = buf.readBoolean();
                    server.execute(() -> SukunaAbilities.handleAbility(player, abilityId, chargeTicks, perspectiveHeld));
                }
        );

        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // The combo hook runs only when world.field_9236 is false and the attacker is a
            // class_3222; the callback returns the same class_1269.field_5811 value in every case.
            if (!world.field_9236 && player instanceof class_3222 serverPlayer) {
                SukunaAbilities.tryHandleM1Combo(serverPlayer, entity);
            }
            return class_1269.field_5811;
        });

        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            // The method_10553 result of the old player's compound is stored under the new
            // player's UUID, replacing any entry already there, whatever the value of alive.
            class_2487 copied = getPersistentData(oldPlayer).method_10553();
            PLAYER_DATA.put(newPlayer.method_5667(), copied);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Players are ticked before domains and awakenings, so a change to ACTIVE_AWAKENINGS
            // made during tickAwakenings only affects flight on the following tick.
            for (class_3222 player : server.method_3760().method_14571()) {
                tickPlayerData(player);
            }
            SukunaAbilities.tickDomains(server);
            SukunaAbilities.tickAwakenings(server);
        });
    }

    /**
     * Per-tick upkeep for one player: boss despawn check, energy default and regeneration,
     * fall-immunity and overlay countdowns, then flight sync.
     */
    private static void tickPlayerData(class_3222 player) {
        class_2487 data = getPersistentData(player);
        despawnBossIfPlayerHasFinger(player);

        // A player seen for the first time starts at full energy, 100.
        if (!data.method_10545(CURSED_ENERGY_KEY)) {
            data.method_10548(CURSED_ENERGY_KEY, 100.0f);
        }

        float current = data.method_10583(CURSED_ENERGY_KEY);
        long worldTime = player.method_51469().method_8510();
        long lastUse = data.method_10537(LAST_ENERGY_USE_KEY);
        // -1 means nothing is charging; any stored id of 0 or more blocks regeneration.
        boolean holdingAbility = data.method_10550(CHARGING_ABILITY_KEY) >= 0;

        // Regenerate energy every other tick once 60 ticks have passed since the last use
        if (!holdingAbility && worldTime - lastUse >= 60 && worldTime % 2 == 0) {
            // Each step adds 2.5, so refilling from 0 takes 40 steps, about 80 ticks, after the
            // 60-tick wait; Math.min caps the result, so 99 becomes 100 rather than 101.5.
            setCursedEnergy(player, Math.min(100.0f, current + 2.5f));
        }

        int fallImmuneTicks = data.method_10550(FALL_IMMUNE_TICKS_KEY);
        // While the counter is positive, player.field_6017 is zeroed every tick and the counter
        // drops by one, so a value of 20 gives 20 ticks of resets.
        if (fallImmuneTicks > 0) {
            data.method_10569(FALL_IMMUNE_TICKS_KEY, fallImmuneTicks - 1);
            player.field_6017 = 0.0f;
        }

        int overlayTicks = data.method_10550(VISUAL_OVERLAY_TICKS_KEY);
        // The overlay counter is only decremented here; nothing in this method reads it otherwise.
        if (overlayTicks > 0) {
            data.method_10569(VISUAL_OVERLAY_TICKS_KEY, overlayTicks - 1);
        }

        // Flight is allowed during an active awakening, or when field_7477 is set or method_7325
        // returns true for the player.
        boolean shouldFly = ACTIVE_AWAKENINGS.containsKey(player.method_5667()) || player.method_31549().field_7477 || player.method_7325();
        // Fields change and method_7355 is called only when the allowed state differs from the
        // current one, not on every tick.
        if (player.method_31549().field_7478 != shouldFly) {
            player.method_31549().field_7478 = shouldFly;
            // When flight is revoked, field_7479 is also cleared unless field_7477 is set.
            if (!shouldFly && !player.method_31549().field_7477) {
                player.method_31549().field_7479 = false;
            }
            player.method_7355();
        }
    }

    /**
     * Reads the flag that unlockSukunaPower stores in the player's compound.
     */
    public static boolean hasSukunaPower(class_3222 player) {
        return getPersistentData(player).method_10577(POWER_UNLOCKED_KEY);
    }

    /**
     * Checks both hands; a null player counts as not holding the item.
     */
    public static boolean isHoldingFingerOfMalevolence(class_1657 player) {
        if (player == null) {
            return false;
        }

        class_1799 main = player.method_6047();
        class_1799 off = player.method_6079();
        return main.method_31574(FINGER_OF_MALEVOLENCE_ITEM) || off.method_31574(FINGER_OF_MALEVOLENCE_ITEM);
    }

    /**
     * Only class_3222 players can trigger a despawn; any other player type returns false.
     */
    public static boolean shouldBossDespawnForPlayer(class_1657 player) {
        if (player instanceof class_3222 serverPlayer) {
            return hasSukunaPower(serverPlayer) || isHoldingFingerOfMalevolence(player);
        }
        return false;
    }

    public static void despawnBossIfPlayerHasFinger(class_3222 player) {
        if (!shouldBossDespawnForPlayer(player)) {
            return;
        }

        // Looks inside the player's box widened with 160.0 for bosses passing method_5805 that
        // came from a shrine, so bosses not spawned from a shrine are left alone; this runs every
        // tick for each qualifying player.
        player.method_51469().method_8390(
                        SukunaBossEntity.class,
                        player.method_5829().method_1014(160.0),
                        entity -> entity.method_5805() && entity.wasSpawnedFromShrine()
                )
                .forEach(entity -> entity.vanishBecauseOfFinger(player));
    }

    /**
     * Unlocking refills energy, sets last use to 0 so regeneration is not held back, and stores -1
     * so no ability counts as charging.
     */
    public static void unlockSukunaPower(class_3222 player) {
        class_2487 data = getPersistentData(player);
        data.method_10556(POWER_UNLOCKED_KEY, true);
        data.method_10548(CURSED_ENERGY_KEY, 100.0f);
        data.method_10544(LAST_ENERGY_USE_KEY, 0L);
        data.method_10569(CHARGING_ABILITY_KEY, -1);
    }

    public static float getCursedEnergy(class_3222 player) {
        class_2487 data = getPersistentData(player);
        // The default of 100 is written back so later reads and tickPlayerData see the same value.
        if (!data.method_10545(CURSED_ENERGY_KEY)) {
            data.method_10548(CURSED_ENERGY_KEY, 100.0f);
        }
        return data.method_10583(CURSED_ENERGY_KEY);
    }

    public static void setCursedEnergy(class_3222 player, float amount) {
        // Clamps into 0 to 100: an amount of 120 stores 100 and -5 stores 0.
        getPersistentData(player).method_10548(CURSED_ENERGY_KEY, Math.max(0.0f, Math.min(100.0f, amount)));
    }

    public static boolean consumeCursedEnergy(class_3222 player, float amount) {
        float current = getCursedEnergy(player);
        // With 30 energy and a cost of 40, nothing changes and false is returned; with 50 and a
        // cost of 40, 10 remains and the current world time is recorded, restarting the 60-tick
        // regeneration wait in tickPlayerData.
        if (current < amount) {
            return false;
        }
        setCursedEnergy(player, current - amount);
        getPersistentData(player).method_10544(LAST_ENERGY_USE_KEY, player.method_51469().method_8510());
        return true;
    }

    public static void setChargeState(class_3222 player, int abilityId, int chargeTicks) {
        class_2487 data = getPersistentData(player);
        data.method_10569(CHARGING_ABILITY_KEY, abilityId);
        // Negative charge tick counts are stored as 0.
        data.method_10569(CHARGE_TICKS_KEY, Math.max(0, chargeTicks));
    }

    public static int getChargingAbility(class_3222 player) {
        return getPersistentData(player).method_10550(CHARGING_ABILITY_KEY);
    }

    public static int getChargeTicks(class_3222 player) {
        return getPersistentData(player).method_10550(CHARGE_TICKS_KEY);
    }

    public static void clearChargeState(class_3222 player) {
        setChargeState(player, -1, 0);
    }

    public static void setFallDamageImmune(class_3222 player, int ticks) {
        class_2487 data = getPersistentData(player);
        // Keeps the longer of the current and requested immunity, so 20 remaining with a request
        // of 10 stays 20; field_6017 is also zeroed immediately rather than on the next tick.
        data.method_10569(FALL_IMMUNE_TICKS_KEY, Math.max(data.method_10550(FALL_IMMUNE_TICKS_KEY), ticks));
        player.field_6017 = 0.0f;
    }

    public static class_2487 getPersistentData(class_1657 player) {
        // A null player gets a fresh compound that is not stored, so any writes to it are lost.
        if (player == null) {
            return new class_2487();
        }
        // Every other player gets the one compound held for their UUID, created empty on first
        // use.
        return PLAYER_DATA.computeIfAbsent(player.method_5667(), uuid -> new class_2487());
    }
}
