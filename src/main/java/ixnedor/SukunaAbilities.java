/*
 * Runs the server side of a set of abilities for players who have the power checked by
 * FingerOfMalevolence. handleAbility takes an ability id, the charge ticks and a holding flag, and
 * checks the power, domain locks and per-ability cooldowns. It then sends the call to one attack,
 * the heal, the awakening toggle, the teleport step or the domain routine. Each of these spends
 * cursed energy through FingerOfMalevolence.consumeCursedEnergy and scales reach and damage by
 * clamped charge and the awakened flag. Domains live in FingerOfMalevolence.ACTIVE_DOMAINS keyed
 * by the owning player, and their placed blocks live in DOMAIN_BLOCKS. Timed expiry of domains and
 * awakenings happens only when tickDomains and tickAwakenings run, and the domain effects that
 * fire every 6 or 10 ticks rely on those methods running on every world tick.
 */
package ixnedor;

import ixnedor.entity.SukunaBossEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1548;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

import org.joml.Vector3f;

/**
 * Holds no mutable state of its own: cooldowns, charge, combo, awakenings and domains all live in
 * FingerOfMalevolence's shared maps or in per-player persistent data.
 */
public class SukunaAbilities {
    /**
     * Ability ids double as indexes into ABILITY_COOLDOWNS and BASE_COSTS, so the order 0 to 7
     * must stay in step with both arrays.
     */
    public static final int DISMANTLE = 0;
    public static final int CLEAVE = 1;
    public static final int SPIDERWEB = 2;
    public static final int FIRE_ARROW = 3;
    public static final int DOMAIN = 4;
    public static final int HEAL = 5;
    public static final int AWAKENING = 6;
    public static final int MALEVOLENT_STEP = 7;

    /**
     * Cooldown for each ability id, in world ticks, compared against now minus the last use stored
     * in COOLDOWNS.
     */
    private static final int[] ABILITY_COOLDOWNS = {
            30, 60, 100, 100, 2400, 400, 1200, 40
    };

    /**
     * Base cursed-energy cost for each ability id. Charged abilities add a per-tick amount up to a
     * cap in chargedCost. HEAL is zero here because holding it spends CONTINUOUS_HEAL_COST
     * instead.
     */
    private static final float[] BASE_COSTS = {
            6.0f, 10.0f, 14.0f, 18.0f, 35.0f, 0.0f, 28.0f, 3.0f
    };

    /**
     * Half-width of the room built by buildDomainRoom, which spans -16 to 16 on x and z, a
     * 33-block square. This is independent of the DomainState radius that decides who is affected.
     */
    private static final int DOMAIN_HALF_SIZE = 16;
    /**
     * Roof layer offset: with the floor at layer 0 and the roof at 12, the room has 11 open layers
     * between them.
     */
    private static final int DOMAIN_HEIGHT = 12;
    /**
     * Energy spent on each even world tick while HEAL is held.
     */
    private static final float CONTINUOUS_HEAL_COST = 1.0f;
    /**
     * 120 seconds at 20 ticks per second, which is 2400 ticks.
     */
    private static final int AWAKENING_DURATION_TICKS = 20 * 120;
    /**
     * Persistent-data flag set on players caught by a domain. isEntityLockedByAnyDomain reads it
     * and unlockPlayerDomainLock clears it.
     */
    private static final String DOMAIN_LOCKED_KEY = "DomainLocked";
    /**
     * Length of the amplifier-255 effects given by applyDomainVictimEffects. They are renewed
     * every 10 ticks while a victim stays inside, so a 30-tick length does not lapse between
     * renewals.
     */
    private static final int DOMAIN_DEBUFF_DURATION_TICKS = 30;
    /**
     * Passive domain damage lands only on world ticks divisible by this value, so once every 6
     * ticks.
     */
    private static final int DOMAIN_PASSIVE_DAMAGE_INTERVAL = 6;
    /**
     * A hit within 16 ticks of the previous one continues the combo. A later hit restarts at stage
     * 1.
     */
    private static final int M1_COMBO_RESET_TICKS = 16;

    /**
     * endTick is an absolute world time. sourceEntityUuid is the caster: the owner player for
     * domainExpansion and the boss for forceBossDomain. sourceIsPlayer picks whether
     * SukunaBossEntity instances or class_1657 instances are the victims.
     */
    public record DomainState(long endTick, class_2338 center, double radius, int durationTicks,
                              UUID sourceEntityUuid, boolean sourceIsPlayer, boolean bossOwned) {}

    /**
     * Pairs a stored domain with its online owner, as returned by getDomainForEntity.
     */
    private record DomainParticipant(class_3222 owner, DomainState state) {}

    /**
     * Returns false when the target is not living, when the player lacks the power, or when any
     * domain is active in the world or locks either side. Otherwise it advances the combo, lands
     * the hit and returns true.
     */
    public static boolean tryHandleM1Combo(class_3222 player, class_1297 target) {
        if (!(target instanceof class_1309 living)) {
            return false;
        }
        if (!FingerOfMalevolence.hasSukunaPower(player)) return false;
        if (isAnyDomainActive(player.method_37908()) || isEntityLockedByAnyDomain(player) || isEntityLockedByAnyDomain(living)) return false;

        class_2487 data = FingerOfMalevolence.getPersistentData(player);
        long now = player.method_51469().method_8510();
        long lastAttack = data.method_10537(FingerOfMalevolence.LAST_ATTACK_TIME_KEY);
        // Example: the last hit at tick 100 stored stage 2, so a hit at 110 (10 ≤ 16) becomes
        // stage 3, while a hit at 120 (20 ticks later) restarts at stage 1.
        int comboStage = now - lastAttack <= M1_COMBO_RESET_TICKS ? data.method_10550(FingerOfMalevolence.COMBO_COUNT_KEY) + 1 : 1;
        // Clamps to 1..5, which keeps the index into handleComboHit's damage table in bounds.
        comboStage = class_3532.method_15340(comboStage, 1, 5);
        data.method_10569(FingerOfMalevolence.COMBO_COUNT_KEY, comboStage);
        data.method_10544(FingerOfMalevolence.LAST_ATTACK_TIME_KEY, now);

        handleComboHit(player, target, comboStage);

        // After the fifth hit, both the count and the time are zeroed, so the next hit starts a
        // fresh combo however soon it comes.
        if (comboStage >= 5) {
            data.method_10569(FingerOfMalevolence.COMBO_COUNT_KEY, 0);
            data.method_10544(FingerOfMalevolence.LAST_ATTACK_TIME_KEY, 0L);
        }
        return true;
    }

    /**
     * Returns true outside any domain, for the domain owner and for its caster. Inside a
     * player-cast domain, only SukunaBossEntity instances are blocked. Inside a boss-cast domain,
     * only class_1657 instances are blocked.
     */
    public static boolean canEntityUseAbilities(class_1297 entity) {
        DomainParticipant participant = getDomainForEntity(entity);
        if (participant == null) return true;

        DomainState state = participant.state();
        UUID ownerUuid = participant.owner().method_5667();
        UUID entityUuid = entity.method_5667();

        if (ownerUuid.equals(entityUuid)) return true;
        if (state.sourceEntityUuid() != null && state.sourceEntityUuid().equals(entityUuid)) return true;

        if (state.sourceIsPlayer()) {
            return !(entity instanceof SukunaBossEntity);
        }
        return !(entity instanceof class_1657);
    }

    /**
     * Entry point for ability input, where holding true is a charge tick and holding false is the
     * release. Most abilities only record charge and show visuals while held and fire on release,
     * and the cooldown is checked only at that point.
     */
    public static void handleAbility(class_3222 player, int abilityId, int chargeTicks, boolean holding) {
        // Ids outside 0..7 would index past the cost and cooldown arrays.
        if (abilityId < 0 || abilityId > 7) return;
        if (!FingerOfMalevolence.hasSukunaPower(player)) return;
        if (!canEntityUseAbilities(player)) return;

        // Read once, so the branches below use the awakened state from before this call. The
        // AWAKENING case rechecks the map itself.
        boolean awakened = FingerOfMalevolence.ACTIVE_AWAKENINGS.containsKey(player.method_5667());
        long now = player.method_51469().method_8510();
        // Creates the player's cooldown map on first use, so the puts below always have a map to
        // write into.
        Map<Integer, Long> cooldowns = FingerOfMalevolence.COOLDOWNS.computeIfAbsent(player.method_5667(), k -> new HashMap<>());

        // HEAL acts while held, spending energy each even tick in reverseCursedTechniqueHold. On
        // release it only clears charge state and stamps a cooldown, which nothing here checks for
        // HEAL.
        if (abilityId == HEAL) {
            if (holding) {
                FingerOfMalevolence.setChargeState(player, abilityId, chargeTicks);
                FingerOfMalevolence.getPersistentData(player).method_10556(FingerOfMalevolence.THIRD_PERSON_CHARGE_KEY, true);
                reverseCursedTechniqueHold(player, awakened);
            } else {
                FingerOfMalevolence.clearChargeState(player);
                FingerOfMalevolence.getPersistentData(player).method_10556(FingerOfMalevolence.THIRD_PERSON_CHARGE_KEY, false);
                cooldowns.put(abilityId, now);
            }
            return;
        }

        // AWAKENING and MALEVOLENT_STEP ignore held ticks and act only on release, so no charge
        // state or visuals are recorded for them.
        if (abilityId == AWAKENING && holding) {
            return;
        }

        if (abilityId == MALEVOLENT_STEP && holding) {
            return;
        }

        // Every other ability records the charge ticks, sets the third-person flag and draws
        // charge particles while held.
        if (holding) {
            FingerOfMalevolence.setChargeState(player, abilityId, chargeTicks);
            FingerOfMalevolence.getPersistentData(player).method_10556(FingerOfMalevolence.THIRD_PERSON_CHARGE_KEY, true);
            spawnChargeVisuals(player, abilityId, chargeTicks);
            return;
        }

        // Release clears the charge and the third-person flag before the cooldown check, so a
        // release during cooldown still ends the charge pose.
        FingerOfMalevolence.clearChargeState(player);
        FingerOfMalevolence.getPersistentData(player).method_10556(FingerOfMalevolence.THIRD_PERSON_CHARGE_KEY, false);

        // Releasing DOMAIN while a domain is stored under this player cancels that domain instead
        // of casting a new one. A boss-owned entry (sourceIsPlayer false, bossOwned true) is left
        // running. Either way, no cooldown is spent.
        if (abilityId == DOMAIN) {
            DomainState activeState = FingerOfMalevolence.ACTIVE_DOMAINS.get(player.method_5667());
            if (activeState != null) {
                if (activeState.sourceIsPlayer() || !activeState.bossOwned()) {
                    cancelDomain(player);
                }
                return;
            }
        }

        // An ability never used defaults to a far-negative time, so now minus it exceeds any
        // cooldown. Example: DISMANTLE last used at 1000 stays blocked until tick 1030.
        long last = cooldowns.getOrDefault(abilityId, -2305843009213693952L);
        if (now - last < ABILITY_COOLDOWNS[abilityId]) return;

        // Negative charge from input is floored to zero before the formulas scale by it.
        int safeCharge = Math.max(0, chargeTicks);
        // The cooldown is stamped before each ability runs, so it is spent even when the ability
        // then returns early for lack of energy.
        switch (abilityId) {
            case DISMANTLE -> { cooldowns.put(abilityId, now); dismantle(player, awakened, safeCharge); }
            case CLEAVE -> { cooldowns.put(abilityId, now); cleave(player, awakened, safeCharge); }
            case SPIDERWEB -> { cooldowns.put(abilityId, now); spiderweb(player, awakened, safeCharge); }
            case FIRE_ARROW -> { cooldowns.put(abilityId, now); fireArrow(player, awakened, safeCharge); }
            case DOMAIN -> { cooldowns.put(abilityId, now); domainExpansion(player, awakened, safeCharge); }
            // AWAKENING toggles: releasing it while active ends it early, and that path does not
            // stamp the cooldown.
            case AWAKENING -> {
                if (FingerOfMalevolence.ACTIVE_AWAKENINGS.containsKey(player.method_5667())) {
                    deactivateAwakening(player);
                } else {
                    cooldowns.put(abilityId, now);
                    awakening(player);
                }
            }
            case MALEVOLENT_STEP -> { cooldowns.put(abilityId, now); malevolentStep(player, awakened); }
        }
    }

    /**
     * Damage comes from the table indexed by comboStage, times 2.2 when awakened or 1.45
     * otherwise. Stage 3, for example, deals 13 × 1.45 = 18.85. The cut sound's pitch rises 0.08
     * per stage. comboStage must be 1..5 here, because stage 0 deals no damage and higher values
     * fall outside the table.
     */
    public static void handleComboHit(class_3222 player, class_1297 target, int comboStage) {
        class_3218 world = player.method_51469();
        boolean awakened = FingerOfMalevolence.ACTIVE_AWAKENINGS.containsKey(player.method_5667());
        float multiplier = awakened ? 2.2f : 1.45f;
        float[] damage = {0.0f, 6.0f, 9.0f, 13.0f, 17.0f, 28.0f};
        playCutSound(world, target.method_19538(), 0.9f, 0.85f + comboStage * 0.08f);
        world.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), class_3417.field_14706, class_3419.field_15248, 0.8f, 0.9f + comboStage * 0.05f);
        if (target instanceof class_1309 livingTarget) {
            livingTarget.method_5643(player.method_48923().method_48802(player), damage[comboStage] * multiplier);
        }

        switch (comboStage) {
            case 1 -> world.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.5), target.method_23321(), 5, 0.5, 0.3, 0.5, 0.0);
            case 2 -> {
                world.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.5), target.method_23321(), 8, 0.7, 0.4, 0.7, 0.0);
                world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5), target.method_23321(), 18, 0.5, 0.4, 0.5, 0.2);
            }
            case 3 -> world.method_14199(class_2398.field_11236, target.method_23317(), target.method_23323(0.5), target.method_23321(), 3, 0.5, 0.5, 0.5, 0.0);
            case 4 -> {
                world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5), target.method_23321(), 35, 0.8, 0.6, 0.8, 0.25);
                world.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.5), target.method_23321(), 10, 0.8, 0.5, 0.8, 0.0);
            }
            // The finisher also hits every living entity other than the player within 6.5 blocks
            // of the target, the target included. Each takes 18 × multiplier and is pushed outward
            // with 0.9 upward motion.
            case 5 -> {
                world.method_14199(class_2398.field_11221, target.method_23317(), target.method_23323(0.5), target.method_23321(), 2, 0.0, 0.0, 0.0, 0.0);
                world.method_14199(class_2398.field_38908, target.method_23317(), target.method_23323(0.8), target.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
                // The box query returns a cube, and the distance check below trims it to a sphere.
                for (class_1297 nearby : world.method_8333(player, target.method_5829().method_1014(6.5), e -> e instanceof class_1309 && e != player)) {
                    if (nearby instanceof class_1309 nearbyLiving && nearby.method_19538().method_1022(target.method_19538()) <= 6.5) {
                        nearbyLiving.method_5643(player.method_48923().method_48802(player), 18.0f * multiplier);
                        // The push points from the target to each entity and is scaled to length
                        // 2.5. For the target itself, the offset is zero.
                        class_243 knock = nearby.method_19538().method_1020(target.method_19538()).method_1029().method_1021(2.5);
                        nearby.method_5762(knock.field_1352, 0.9, knock.field_1350);
                        nearby.field_6037 = true;
                    }
                }
            }
            default -> {}
        }

        // The overlay lasts 28 ticks when awakened and 22 otherwise, and fall-damage immunity is
        // renewed.
        applyAttackFeedback(player, awakened ? 28 : 22);
    }

    /**
     * Cuts straight along the look vector, damaging each living entity near the line, then breaks
     * blocks along the first part of it.
     */
    private static void dismantle(class_3222 player, boolean awakened, int chargeTicks) {
        // Charge caps at 70 ticks when awakened and 40 otherwise. The cost is 6 + 0.25 per tick
        // with a cap of 24, so a full unawakened charge costs 16 and a full awakened one costs
        // 23.5.
        int limitedCharge = Math.min(chargeTicks, awakened ? 70 : 40);
        float cost = chargedCost(DISMANTLE, limitedCharge, 0.25f, 24.0f);
        if (!FingerOfMalevolence.consumeCursedEnergy(player, cost)) return;

        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_243 start = player.method_33571();
        // Example at 40 charge, unawakened: scale 1 + 40/12 ≈ 4.33 gives a range of about 182.
        // Width is min(12, 3 + 5) = 8, and damage is 18 + 56 = 74.
        double chargeScale = 1.0 + limitedCharge / 12.0;
        double range = (awakened ? 58.0 : 42.0) * chargeScale;
        double width = Math.min(12.0, (awakened ? 4.5 : 3.0) + limitedCharge / 8.0);
        float damage = (awakened ? 28.0f : 18.0f) + limitedCharge * 1.4f;

        // Particles every 0.35 blocks across the whole range, with spread scaled from width.
        for (double d = 1.0; d < range; d += 0.35) {
            class_243 p = start.method_1019(look.method_1021(d));
            world.method_14199(new class_2390(new Vector3f(0.85f, 0.0f, 0.0f), 1.6f), p.field_1352, p.field_1351, p.field_1350, 3, width * 0.04, width * 0.04, width * 0.04, 0);
            world.method_14199(class_2398.field_11251, p.field_1352, p.field_1351, p.field_1350, 2, width * 0.05, width * 0.05, width * 0.05, 0.01);
        }
        // Each hit entity gets the damage, then method_6005 with strength 2.5 + 0.05 per charge
        // tick and the negated horizontal look components.
        for (class_1309 target : getEntitiesAlongLine(world, player, start, look, range, width)) {
            target.method_5643(player.method_48923().method_48802(player), damage);
            target.method_6005(2.5 + limitedCharge * 0.05, -look.field_1352, -look.field_1350);
            world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5), target.method_23321(), 24, 0.5, 0.5, 0.5, 0.18);
        }
        // Block breaking stops at 40 blocks even when the cut reaches farther. Each one-block step
        // clears a 3×3×3 cube.
        destroyLineBlocks(world, player, start, look, Math.min(range, 40.0), 1);
        playCutSound(world, player.method_19538(), 1.3f, 1.0f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14706, class_3419.field_15248, 0.9f, 0.65f);
        applyAttackFeedback(player, awakened ? 40 : 30);
    }

    /**
     * Dashes the player forward, then hits every living entity within range that is not behind the
     * player's horizontal facing.
     */
    private static void cleave(class_3222 player, boolean awakened, int chargeTicks) {
        int limitedCharge = Math.min(chargeTicks, 50);
        float cost = chargedCost(CLEAVE, limitedCharge, 0.35f, 30.0f);
        if (!FingerOfMalevolence.consumeCursedEnergy(player, cost)) return;

        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        // Horizontal perpendicular to the look vector. The particle arc is laid along it.
        class_243 right = new class_243(-look.field_1350, 0.0, look.field_1352).method_1029();
        // Dash length is 1.6 + 0.04 per charge tick, capped at 4. With charge capped at 50, the
        // most it reaches is 3.6.
        class_243 dash = look.method_1021(Math.min(4.0, 1.6 + limitedCharge * 0.04));
        player.method_5762(dash.field_1352, 0.08, dash.field_1350);
        player.field_6037 = true;
        // At 50 charge, unawakened: range 12 + 40 = 52, arc width 4 + 12.5 = 16.5, damage 26 + 85
        // = 111.
        double range = (awakened ? 16.0 : 12.0) + limitedCharge * 0.8;
        double arcWidth = 4.0 + limitedCharge * 0.25;
        float damage = (awakened ? 38.0f : 26.0f) + limitedCharge * 1.7f;
        // The arc centre sits ahead of the player at 45% of range, at most 10 blocks, and one
        // block up.
        class_243 center = player.method_19538().method_1019(look.method_1021(Math.min(range * 0.45, 10.0))).method_1031(0, 1.0, 0);

        // Draws 57 points with t from -1 to 1. The height (1 − t²) makes a parabola that peaks at
        // the arc centre.
        for (int i = -28; i <= 28; i++) {
            double t = i / 28.0;
            class_243 p = center.method_1019(right.method_1021(t * arcWidth)).method_1031(0, (1.0 - t * t) * (2.4 + limitedCharge * 0.03), 0);
            world.method_14199(new class_2390(new Vector3f(0.95f, 0.1f, 0.1f), 2.4f), p.field_1352, p.field_1351, p.field_1350, 2, 0.08, 0.08, 0.08, 0);
        }

        for (class_1297 entity : world.method_8333(player, player.method_5829().method_1014(range), e -> e instanceof class_1309 && e != player)) {
            class_243 toEntity = entity.method_19538().method_1020(player.method_19538());
            double len = toEntity.method_1033();
            // Skips entities practically on top of the player, where normalizing would be
            // unreliable, and those past range, since the box query is a cube.
            if (len <= 0.1 || len > range) continue;
            // Compares against the horizontal look direction. A dot above -0.1 takes in everything
            // in front and to the sides, up to about 96 degrees off facing.
            double dot = toEntity.method_1029().method_1026(new class_243(look.field_1352, 0.0, look.field_1350).method_1029());
            if (dot > -0.1) {
                entity.method_5643(player.method_48923().method_48802(player), damage);
                entity.method_5762(look.field_1352 * 1.4, 0.45 + limitedCharge * 0.01, look.field_1350 * 1.4);
                entity.field_6037 = true;
            }
        }
        world.method_14199(class_2398.field_11221, center.field_1352, center.field_1351, center.field_1350, 1, 0.0, 0.0, 0.0, 0.0);
        playCutSound(world, player.method_19538(), 1.25f, 0.72f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15016, class_3419.field_15248, 1.0f, 0.7f);
        applyAttackFeedback(player, awakened ? 44 : 34);
    }

    /**
     * Damages every living entity within the radius around the player and launches it upward. The
     * 22 radial particle lines are only visual.
     */
    private static void spiderweb(class_3222 player, boolean awakened, int chargeTicks) {
        int limitedCharge = Math.min(chargeTicks, 50);
        float cost = chargedCost(SPIDERWEB, limitedCharge, 0.35f, 34.0f);
        if (!FingerOfMalevolence.consumeCursedEnergy(player, cost)) return;

        class_3218 world = player.method_51469();
        class_243 pos = player.method_19538();
        // At 50 charge, unawakened: radius 22 + 50 = 72, damage 16 + 65 = 81.
        double radius = (awakened ? 28.0 : 22.0) + limitedCharge * 1.0;
        float damage = (awakened ? 26.0f : 16.0f) + limitedCharge * 1.3f;
        Random random = new Random();

        // 22 branches about 16.4 degrees apart, with particles every 0.4 blocks and up to 0.2 of
        // random jitter on x and z.
        for (int branch = 0; branch < 22; branch++) {
            double angle = Math.toRadians(branch * (360.0 / 22.0));
            for (double d = 0.5; d < radius; d += 0.4) {
                double x = pos.field_1352 + Math.cos(angle) * d + (random.nextDouble() - 0.5) * 0.4;
                double z = pos.field_1350 + Math.sin(angle) * d + (random.nextDouble() - 0.5) * 0.4;
                world.method_14199(new class_2390(new Vector3f(0.9f, 0.05f, 0.05f), 1.5f), x, pos.field_1351 + 0.1, z, 2, 0.04, 0.01, 0.04, 0);
                world.method_14199(class_2398.field_17430, x, pos.field_1351 + 0.1, z, 1, 0.08, 0.2, 0.08, 0.02);
            }
        }

        for (class_1297 entity : world.method_8333(player, player.method_5829().method_1014(radius), e -> e instanceof class_1309 && e != player)) {
            // Trims the cube returned by the box query to a sphere of the radius.
            if (entity.method_19538().method_1022(pos) <= radius) {
                entity.method_5643(player.method_48923().method_48802(player), damage);
                entity.method_5762(0, 1.2 + limitedCharge * 0.01, 0);
                entity.field_6037 = true;
            }
        }
        world.method_14199(class_2398.field_11221, pos.field_1352, pos.field_1351 + 0.5, pos.field_1350, 2, 0.2, 0.1, 0.2, 0.0);
        playCutSound(world, player.method_19538(), 1.35f, 0.6f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14706, class_3419.field_15248, 1.0f, 0.55f);
        applyAttackFeedback(player, awakened ? 46 : 36);
    }

    /**
     * Picks an impact point, draws the trail to it, then deals falloff damage around it, places
     * fire and breaks nearby blocks.
     */
    private static void fireArrow(class_3222 player, boolean awakened, int chargeTicks) {
        int limitedCharge = Math.min(chargeTicks, 60);
        float cost = chargedCost(FIRE_ARROW, limitedCharge, 0.35f, 38.0f);
        if (!FingerOfMalevolence.consumeCursedEnergy(player, cost)) return;

        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_243 start = player.method_33571();
        // At 60 charge, unawakened: range 62 + 78 = 140, damage 32 + 120 = 152, blast radius
        // min(24, 9 + 18) = 24.
        double range = (awakened ? 85.0 : 62.0) + limitedCharge * 1.3;
        float damage = (awakened ? 48.0f : 32.0f) + limitedCharge * 2.0f;
        double blastRadius = Math.min(24.0, (awakened ? 12.0 : 9.0) + limitedCharge * 0.3);

        // If neither an entity nor a block is hit, the impact stays at the end of the full range.
        class_243 impactPos = start.method_1019(look.method_1021(range));
        // Entities count as hit within 4 + 0.15 per charge tick of the line, capped at 14.
        List<class_1309> hits = getEntitiesAlongLine(world, player, start, look, range, Math.min(14.0, 4.0 + limitedCharge * 0.15));
        // An entity on the line takes precedence over blocks. The block raycast runs only when the
        // entity list is empty.
        if (!hits.isEmpty()) {
            // Impact on the nearest entity hit along the line.
            class_1309 closest = hits.get(0);
            double best = closest.method_19538().method_1022(start);
            for (class_1309 entity : hits) {
                double dist = entity.method_19538().method_1022(start);
                if (dist < best) { closest = entity; best = dist; }
            }
            // Aims at the middle of the chosen entity's height.
            impactPos = closest.method_19538().method_1031(0, closest.method_17682() * 0.5, 0);
        } else {
            // Raycasts to the end of the range. A miss leaves the impact at full range.
            class_3965 hitResult = world.method_17742(new class_3959(start, start.method_1019(look.method_1021(range)), class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player));
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                impactPos = hitResult.method_17784();
            }
        }

        // The trail is drawn only up to the impact distance, so it stops at the target.
        for (double d = 1.0; d < start.method_1022(impactPos); d += 0.35) {
            class_243 p = start.method_1019(look.method_1021(d));
            world.method_14199(class_2398.field_11240, p.field_1352, p.field_1351, p.field_1350, 5, 0.2, 0.2, 0.2, 0.02);
            world.method_14199(new class_2390(new Vector3f(1.0f, 0.45f, 0.0f), 2.5f), p.field_1352, p.field_1351, p.field_1350, 2, 0.12, 0.12, 0.12, 0);
            world.method_14199(class_2398.field_11237, p.field_1352, p.field_1351, p.field_1350, 1, 0.18, 0.18, 0.18, 0.01);
        }
        world.method_14199(class_2398.field_11221, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, 4, 0.8, 0.8, 0.8, 0.0);
        world.method_14199(class_2398.field_11240, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, 150, blastRadius * 0.35, blastRadius * 0.25, blastRadius * 0.35, 0.12);
        world.method_14199(class_2398.field_11239, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, 60, blastRadius * 0.2, blastRadius * 0.15, blastRadius * 0.2, 0.06);

        for (class_1297 entity : world.method_8333(player, new class_238(impactPos.field_1352 - blastRadius, impactPos.field_1351 - blastRadius, impactPos.field_1350 - blastRadius, impactPos.field_1352 + blastRadius, impactPos.field_1351 + blastRadius, impactPos.field_1350 + blastRadius), e -> e instanceof class_1309 && e != player)) {
            double dist = entity.method_19538().method_1022(impactPos);
            if (dist <= blastRadius) {
                // Damage falls off from full at the centre to a floor of 0.35. At half the radius
                // it is 50%, and beyond 65% of the radius the floor applies.
                float falloff = (float) Math.max(0.35, 1.0 - dist / blastRadius);
                entity.method_5643(player.method_48923().method_48802(player), damage * falloff);
                // method_5639 receives 10 plus one per 8 charge ticks by integer division, so 17
                // at 60 charge.
                entity.method_5639(10 + limitedCharge / 8);
                class_243 push = entity.method_19538().method_1020(impactPos).method_1029().method_1021(2.8 + limitedCharge * 0.02);
                entity.method_5762(push.field_1352, 0.7, push.field_1350);
                entity.field_6037 = true;
            }
        }

        // Fire radius is 7 + charge/12, plus one when awakened, capped at 13. At 60 charge
        // awakened this is 7 + 5 + 1 = 13.
        int fireSpread = Math.min(13, 7 + limitedCharge / 12 + (awakened ? 1 : 0));
        // igniteArea scans five layers per column, and scorchArea checks only the impact layer,
        // both inside the same circle.
        igniteArea(world, impactPos, fireSpread);
        scorchArea(world, impactPos, fireSpread);
        // Smash radius is 1, rising to 2 at 40 charge or more.
        smashNearbyBlocks(world, class_2338.method_49638(impactPos), Math.min(2, 1 + limitedCharge / 40), player);
        world.method_43128(null, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, class_3417.field_15152, class_3419.field_15248, 2.2f, 0.7f);
        world.method_43128(null, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, class_3417.field_15013, class_3419.field_15248, 1.6f, 0.8f);
        world.method_43128(null, impactPos.field_1352, impactPos.field_1351, impactPos.field_1350, FingerOfMalevolence.FLAME_ARROW_SOUND, class_3419.field_15248, 1.5f, awakened ? 0.95f : 0.85f);
        applyAttackFeedback(player, awakened ? 52 : 40);
    }

    /**
     * Cost is 35 + 0.35 per charge tick, capped at 50, which is reached near 43 ticks. Charge is
     * not clamped here, unlike the other attacks.
     */
    private static void domainExpansion(class_3222 player, boolean awakened, int chargeTicks) {
        float cost = Math.min(50.0f, BASE_COSTS[DOMAIN] + chargeTicks * 0.35f);
        if (!FingerOfMalevolence.consumeCursedEnergy(player, cost)) return;

        class_3218 world = player.method_51469();
        long now = world.method_8510();
        // Radius is 11, or 14 when awakened, plus 0.25 per tick, capped at 40. Duration is 160
        // ticks + 6 per tick, plus 120 when awakened, capped at 1800. At 20 charge, unawakened:
        // radius 16 and 280 ticks.
        double radius = Math.min(40.0, (awakened ? 14.0 : 11.0) + chargeTicks * 0.25);
        int durationTicks = Math.min(20 * 90, 20 * 8 + chargeTicks * 6 + (awakened ? 20 * 6 : 0));
        class_2338 center = player.method_24515();

        // Removes any earlier room of this player first, so DOMAIN_BLOCKS ends up holding only the
        // new set.
        removeDomainBlocks(player);
        buildDomainRoom(player, center);
        // Stored with the player as both owner and source, sourceIsPlayer true and bossOwned
        // false, so tickDomains treats SukunaBossEntity instances as victims.
        FingerOfMalevolence.ACTIVE_DOMAINS.put(player.method_5667(), new DomainState(now + durationTicks, center, radius, durationTicks, player.method_5667(), true, false));
        // The two-block shrine pillar occupies the centre and the block above it, so 2.1 puts the
        // player on top of it.
        player.method_5859(center.method_10263() + 0.5, center.method_10264() + 2.1, center.method_10260() + 0.5);
        player.method_6092(new class_1293(class_1294.field_5925, durationTicks, 0, false, false, true));
        // Pulls mobs near the player in once now. tickDomains repeats this every 10 ticks.
        teleportMobsIntoDomain(player, center, radius);

        world.method_14199(class_2398.field_38908, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_11216, player.method_23317(), player.method_23318(), player.method_23321(), 90, radius * 0.45, 2.5, radius * 0.45, 0.01);
        world.method_14199(class_2398.field_11237, player.method_23317(), player.method_23318(), player.method_23321(), 120, radius * 0.45, 2.0, radius * 0.45, 0.02);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14792, class_3419.field_15248, 2.0f, 0.55f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), FingerOfMalevolence.SUKUNA_SOUND, class_3419.field_15248, 3.0f, 0.45f);
        playCutSound(world, player.method_19538(), 1.2f, 0.6f);
        applyAttackFeedback(player, 60);
    }

    /**
     * Called on every held HEAL input. Visuals run on every call, but the rest runs only on even
     * world ticks that can pay CONTINUOUS_HEAL_COST. Each such step passes 1.2 when awakened, or
     * 0.8 otherwise, to method_6025 and gives a 30-tick effect at amplifier 1 or 0.
     */
    private static void reverseCursedTechniqueHold(class_3222 player, boolean awakened) {
        class_3218 world = player.method_51469();
        spawnChargeVisuals(player, HEAL, 10);
        if (world.method_8510() % 2L != 0L) return;
        if (!FingerOfMalevolence.consumeCursedEnergy(player, CONTINUOUS_HEAL_COST)) return;

        player.method_6025(awakened ? 1.2f : 0.8f);
        player.method_6092(new class_1293(class_1294.field_5924, 30, awakened ? 1 : 0, false, true, true));
        // Draws 50 particles on a spiral: the angle steps 7.2 degrees for one full turn while the
        // radius shrinks from 2.2 to about 0.44 and the height rises about 1.5 blocks.
        for (int i = 0; i < 50; i++) {
            double angle = Math.toRadians(i * 7.2);
            double radius = 2.2 - (i / 50.0) * 1.8;
            world.method_14199(new class_2390(new Vector3f(0.45f, 1.0f, 0.65f), 1.2f), player.method_23317() + Math.cos(angle) * radius, player.method_23318() + 0.4 + i * 0.03, player.method_23321() + Math.sin(angle) * radius, 1, 0.0, 0.0, 0.0, 0.0);
        }
        world.method_14199(class_2398.field_11207, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 22, 0.5, 0.8, 0.5, 0.03);
        // The sound plays every 8 ticks. Since this point is reached only on even ticks, that is
        // every fourth heal step.
        if (world.method_8510() % 8L == 0L) {
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15045, class_3419.field_15248, 0.6f, 1.35f);
        }
    }

    /**
     * Spends 28 energy, stores the absolute end tick in ACTIVE_AWAKENINGS, and applies six effects
     * for the full 2400 ticks. deactivateAwakening removes the same six effect types.
     */
    private static void awakening(class_3222 player) {
        if (!FingerOfMalevolence.consumeCursedEnergy(player, BASE_COSTS[AWAKENING])) return;

        class_3218 world = player.method_51469();
        int duration = AWAKENING_DURATION_TICKS;
        FingerOfMalevolence.ACTIVE_AWAKENINGS.put(player.method_5667(), world.method_8510() + duration);

        player.method_6092(new class_1293(class_1294.field_5904, duration, 6, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5910, duration, 7, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5907, duration, 3, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5917, duration, 2, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5913, duration, 4, false, false, true));
        player.method_6092(new class_1293(class_1294.field_5925, duration, 0, false, false, true));

        world.method_14199(class_2398.field_38908, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.5, player.method_23321(), 40, 1.8, 2.0, 1.8, 0.25);
        world.method_14199(class_2398.field_22246, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 60, 1.4, 2.2, 1.4, 0.05);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14792, class_3419.field_15248, 2.0f, 0.8f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, 0.9f, 1.5f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), FingerOfMalevolence.AWAKENING_SOUND, class_3419.field_15248, 1.8f, 1.0f);
        // The overlay runs for the whole awakening.
        applyAttackFeedback(player, duration);
    }

    /**
     * Drops the map entry, removes the six effects and the overlay, then copies field_7477 into
     * field_7478 and clears field_7479 unless field_7477 is set, before calling method_7355. This
     * undoes what tickAwakenings sets on each tick.
     */
    private static void deactivateAwakening(class_3222 player) {
        FingerOfMalevolence.ACTIVE_AWAKENINGS.remove(player.method_5667());
        player.method_6016(class_1294.field_5904);
        player.method_6016(class_1294.field_5910);
        player.method_6016(class_1294.field_5907);
        player.method_6016(class_1294.field_5917);
        player.method_6016(class_1294.field_5913);
        player.method_6016(class_1294.field_5925);
        FingerOfMalevolence.getPersistentData(player).method_10569(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY, 0);
        player.method_31549().field_7478 = player.method_31549().field_7477;
        if (!player.method_31549().field_7477) {
            player.method_31549().field_7479 = false;
        }
        player.method_7355();
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), FingerOfMalevolence.AWAKENING_SOUND, class_3419.field_15248, 1.1f, 0.8f);
    }

    /**
     * Teleports to the floor below the point the player looks at, up to 20 blocks away, or 28 when
     * awakened, then hits entities at the landing spot.
     */
    private static void malevolentStep(class_3222 player, boolean awakened) {
        if (!FingerOfMalevolence.consumeCursedEnergy(player, BASE_COSTS[MALEVOLENT_STEP])) return;

        class_3218 world = player.method_51469();
        class_243 start = player.method_19538();
        class_243 target = player.method_5745(awakened ? 28.0 : 20.0, 1.0f, false).method_17784();
        class_2338 floor = class_2338.method_49638(target);
        // Walks down one block at a time while method_26212 is false, stopping at the world's
        // bottom from method_31607, so a target in mid-air lands on the ground below it.
        while (!world.method_8320(floor).method_26212(world, floor) && floor.method_10264() > world.method_31607()) {
            floor = floor.method_10074();
        }
        // Lands at the centre of the block above the found floor.
        class_243 end = class_243.method_24953(floor.method_10084());

        spawnTeleportCut(world, start);
        world.method_43128(null, start.field_1352, start.field_1351, start.field_1350, FingerOfMalevolence.TELEPORT_SOUND, class_3419.field_15248, 1.0f, 1.15f);
        // The departure cut and sound are placed before the move and the arrival ones after, so
        // each end gets its own burst.
        player.method_5859(end.field_1352, end.field_1351, end.field_1350);
        spawnTeleportCut(world, end);
        world.method_43128(null, end.field_1352, end.field_1351, end.field_1350, FingerOfMalevolence.TELEPORT_SOUND, class_3419.field_15248, 1.0f, 0.9f);

        // Entities within 2.5 blocks of the landing spot take 10 damage, or 16 when awakened, and
        // a small upward push. The distance check trims the box query.
        for (class_1297 entity : world.method_8333(player, player.method_5829().method_1012(0.0, 0.0, 0.0).method_1014(2.0), e -> e instanceof class_1309 && e != player)) {
            if (entity.method_19538().method_1022(end) <= 2.5) {
                entity.method_5643(player.method_48923().method_48802(player), awakened ? 16.0f : 10.0f);
                entity.method_5762(0.0, 0.35, 0.0);
                entity.field_6037 = true;
            }
        }

        applyAttackFeedback(player, 20);
    }

    /**
     * On each call, goes through the domains whose owner is online: expires those at endTick,
     * draws particles, locks and debuffs victims every 10 ticks, and deals passive damage every 6
     * ticks. Domains whose owner is offline are skipped for that call.
     */
    public static void tickDomains(MinecraftServer server) {
        Iterator<Map.Entry<UUID, DomainState>> iterator = FingerOfMalevolence.ACTIVE_DOMAINS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, DomainState> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                continue;
            }
            DomainState state = entry.getValue();
            class_3218 world = player.method_51469();
            long now = world.method_8510();
            // Expiry removes the blocks, the overlay and the owner's effect, then drops the entry
            // through the iterator so the loop can continue.
            if (now >= state.endTick()) {
                removeDomainBlocks(player);
                FingerOfMalevolence.getPersistentData(player).method_10569(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY, 0);
                player.method_6016(class_1294.field_5925);
                iterator.remove();
                continue;
            }

            double radius = state.radius();
            class_2338 center = state.center();
            Random random = new Random();
            // Draws 20 random points per tick in a square of side 2 × radius around the centre, up
            // to 7 blocks high.
            for (int i = 0; i < 20; i++) {
                double x = center.method_10263() + 0.5 + (random.nextDouble() - 0.5) * radius * 2.0;
                double y = center.method_10264() + random.nextDouble() * 7.0;
                double z = center.method_10260() + 0.5 + (random.nextDouble() - 0.5) * radius * 2.0;
                world.method_14199(class_2398.field_11227, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
                world.method_14199(new class_2390(new Vector3f(0.5f, 0.0f, 0.0f), 1.4f), x, y, z, 2, 0.1, 0.1, 0.1, 0.0);
            }

            // Every 10 ticks the sound plays, mobs are pulled in, and victims are locked and
            // debuffed.
            if (now % 10L == 0L) {
                world.method_43128(null, center.method_10263() + 0.5, center.method_10264() + 2.0, center.method_10260() + 0.5, FingerOfMalevolence.DOMAIN_CUTTING_SOUND, class_3419.field_15248, 0.75f, 0.85f + random.nextFloat() * 0.25f);
                teleportMobsIntoDomain(player, center, radius);

                class_238 area = new class_238(center).method_1009(radius, 6.0, radius);
                UUID sourceEntityUuid = state.sourceEntityUuid();
                for (class_1297 entity : world.method_8333(player, area, e -> e instanceof class_1309 && e != player)) {
                    // Skips entities more than 2 blocks beyond the radius from the centre, the
                    // same bound getDomainForEntity uses.
                    if (entity.method_19538().method_1022(class_243.method_24953(center)) > radius + 2.0) continue;
                    if (entity.method_5667().equals(player.method_5667())) continue;
                    // The caster is excluded. The remaining victims are SukunaBossEntity instances
                    // in a player domain and class_1657 instances in a boss domain.
                    if (sourceEntityUuid == null || !entity.method_5667().equals(sourceEntityUuid)) {
                        boolean shouldAffect;
                        if (state.sourceIsPlayer()) {
                            shouldAffect = entity instanceof SukunaBossEntity;
                        } else {
                            shouldAffect = entity instanceof class_1657;
                        }
                        if (!shouldAffect) continue;

                        playCutSound(world, entity.method_19538(), 0.7f, 1.15f);
                        if (entity instanceof class_1309 living) {
                            // Lock and debuffs are renewed every 10 ticks, well within the 30-tick
                            // debuff length.
                            lockEntityForDomain(living);
                            applyDomainVictimEffects(living);
                            if (shouldAffect) {
                                if (state.sourceIsPlayer()) {
                                    if (living instanceof SukunaBossEntity) {
                                        living.method_6092(new class_1293(class_1294.field_5902, 10, 0, false, false, false));
                                    }
                                } else if (living instanceof class_1657 targetPlayer) {
                                    // Victims of class_1657 in a boss domain get field_7479
                                    // cleared and synced.
                                    targetPlayer.method_31549().field_7479 = false;
                                    targetPlayer.method_7355();
                                }
                            }
                        }
                    }
                }
            }

            // A second scan applies the same victim rule for passive damage, which lands only on
            // ticks divisible by 6.
            class_238 damageArea = new class_238(center).method_1009(radius, 6.0, radius);
            UUID sourceEntityUuid = state.sourceEntityUuid();
            for (class_1297 entity : world.method_8333(player, damageArea, e -> e instanceof class_1309 && e != player)) {
                if (entity.method_19538().method_1022(class_243.method_24953(center)) > radius + 2.0) continue;
                if (entity.method_5667().equals(player.method_5667())) continue;
                if (sourceEntityUuid != null && entity.method_5667().equals(sourceEntityUuid)) continue;
                boolean shouldAffect;
                if (state.sourceIsPlayer()) {
                    shouldAffect = entity instanceof SukunaBossEntity;
                } else {
                    shouldAffect = entity instanceof class_1657;
                }
                if (shouldAffect && now % DOMAIN_PASSIVE_DAMAGE_INTERVAL == 0L) {
                    // Player domains deal 3, or 4.5 when the owner is awakened. Boss domains deal
                    // 2.
                    float passiveCutDamage = state.sourceIsPlayer() ? 3.0f + (FingerOfMalevolence.ACTIVE_AWAKENINGS.containsKey(player.method_5667()) ? 1.5f : 0.0f) : 2.0f;
                    // In a boss domain, player victims take a world damage source instead of one
                    // credited to the owner.
                    if (!state.sourceIsPlayer() && entity instanceof class_1657) {
                        entity.method_5643(world.method_48963().method_48831(), passiveCutDamage);
                    } else {
                        entity.method_5643(player.method_48923().method_48802(player), passiveCutDamage);
                    }
                }
            }
        }
    }

    /**
     * On a server world, returns true when any domain owner is online and in this same world,
     * ignoring offline owners. On any other world, it returns whether any domain is stored at all.
     */
    public static boolean isAnyDomainActive(class_1937 world) {
        if (world instanceof class_3218 serverWorld) {
            for (Map.Entry<UUID, DomainState> entry : FingerOfMalevolence.ACTIVE_DOMAINS.entrySet()) {
                class_3222 owner = serverWorld.method_8503().method_3760().method_14602(entry.getKey());
                if (owner == null) continue;
                if (owner.method_37908() == world) return true;
            }
            return false;
        }
        return !FingerOfMalevolence.ACTIVE_DOMAINS.isEmpty();
    }

    /**
     * Returns the first domain, in map iteration order, whose online owner shares the entity's
     * world and whose centre lies within radius + 2 of the entity. Overlapping domains resolve to
     * whichever entry the map yields first.
     */
    private static DomainParticipant getDomainForEntity(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 serverWorld)) return null;
        for (Map.Entry<UUID, DomainState> entry : FingerOfMalevolence.ACTIVE_DOMAINS.entrySet()) {
            class_3222 owner = serverWorld.method_8503().method_3760().method_14602(entry.getKey());
            if (owner == null) continue;
            if (owner.method_37908() != entity.method_37908()) continue;
            DomainState state = entry.getValue();
            if (entity.method_19538().method_1022(class_243.method_24953(state.center())) <= state.radius() + 2.0) {
                return new DomainParticipant(owner, state);
            }
        }
        return null;
    }

    /**
     * An entity carrying the amplifier-255 effect from applyDomainVictimEffects counts as locked,
     * unless it owns the domain it stands in or is not that domain's victim type. Outside any
     * domain, the effect alone counts. Failing that, a class_1657 instance is locked when its
     * DOMAIN_LOCKED_KEY flag is set.
     */
    public static boolean isEntityLockedByAnyDomain(class_1297 entity) {
        if (!(entity instanceof class_1309 living)) return false;
        if (living.method_6059(class_1294.field_5909)) {
            class_1293 effect = living.method_6112(class_1294.field_5909);
            if (effect != null && effect.method_5578() >= 255) {
                DomainParticipant participant = getDomainForEntity(entity);
                if (participant != null) {
                    DomainState state = participant.state();
                    if (participant.owner().method_5667().equals(entity.method_5667())) return false;
                    if (state.sourceIsPlayer()) {
                        return entity instanceof SukunaBossEntity;
                    } else {
                        return entity instanceof class_1657;
                    }
                }
                return true;
            }
        }
        // The flag outlasts the effect. It is cleared by unlockPlayerDomainLock when domain blocks
        // are removed, a domain is cancelled, or forceBossDomain picks an owner.
        return entity instanceof class_1657 player && FingerOfMalevolence.getPersistentData(player).method_10577(DOMAIN_LOCKED_KEY);
    }

    /**
     * Passes null to a mob's method_5980 and -1 to a creeper's method_7005, zeroes horizontal
     * velocity while keeping only downward vertical motion, and sets DOMAIN_LOCKED_KEY on
     * class_1657 instances.
     */
    private static void lockEntityForDomain(class_1309 living) {
        if (living instanceof class_1308 mob) {
            mob.method_5980(null);
            if (mob instanceof class_1548 creeper) {
                creeper.method_7005(-1);
            }
        }
        living.method_18800(0.0, Math.min(0.0, living.method_18798().field_1351), 0.0);
        living.field_6037 = true;
        if (living instanceof class_1657 player) {
            FingerOfMalevolence.getPersistentData(player).method_10556(DOMAIN_LOCKED_KEY, true);
        }
    }

    /**
     * The first effect's type and amplifier 255 are what isEntityLockedByAnyDomain checks for, so
     * both places must change together. Two of the effects use their own 50- and 40-tick lengths.
     */
    private static void applyDomainVictimEffects(class_1309 living) {
        living.method_6092(new class_1293(class_1294.field_5909, DOMAIN_DEBUFF_DURATION_TICKS, 255, false, true, true));
        living.method_6092(new class_1293(class_1294.field_5911, DOMAIN_DEBUFF_DURATION_TICKS, 255, false, true, true));
        living.method_6092(new class_1293(class_1294.field_5916, 50, 1, false, true, true));
        living.method_6092(new class_1293(class_1294.field_5901, DOMAIN_DEBUFF_DURATION_TICKS, 255, false, true, true));
        living.method_6092(new class_1293(class_1294.field_5919, DOMAIN_DEBUFF_DURATION_TICKS, 0, false, true, true));
        living.method_6092(new class_1293(class_1294.field_38092, DOMAIN_DEBUFF_DURATION_TICKS, 0, false, true, true));
        living.method_6092(new class_1293(class_1294.field_5920, 40, 1, false, true, true));
    }

    private static void unlockPlayerDomainLock(class_3222 player) {
        FingerOfMalevolence.getPersistentData(player).method_10556(DOMAIN_LOCKED_KEY, false);
    }

    /**
     * Starts a 240-tick, radius-12 domain centred on the boss and stored under an online player.
     * The state records the boss as source, with sourceIsPlayer false and bossOwned true.
     */
    public static void forceBossDomain(class_3222 player, class_1309 boss) {
        if (!(boss.method_37908() instanceof class_3218 world)) return;
        long now = world.method_8510();
        double radius = 12.0;
        int durationTicks = 60 * 4;
        class_2338 center = class_2338.method_49638(boss.method_19538());
        class_3222 owner = null;
        // Admits the given player or anyone within 96 blocks of the boss by squared distance. The
        // first scanned candidate that is the given player, or no farther from the boss than the
        // given player, becomes the owner.
        for (class_3222 candidate : world.method_18766(serverPlayer -> serverPlayer == player || serverPlayer.method_5858(boss) <= 96.0 * 96.0)) {
            if (candidate == player) {
                owner = candidate;
                break;
            }
            if (candidate.method_5858(boss) <= candidate.method_5858(player)) {
                owner = candidate;
                break;
            }
        }
        // Falls back to the given player when no candidate qualified.
        if (owner == null) {
            owner = player;
        }
        // Clears the chosen owner's old room and overwrites any domain entry stored under that
        // owner.
        removeDomainBlocks(owner);
        buildDomainRoom(owner, center);
        FingerOfMalevolence.ACTIVE_DOMAINS.put(owner.method_5667(), new DomainState(now + durationTicks, center, radius, durationTicks, boss.method_5667(), false, true));
        // Puts the given player on the shrine pillar and the boss two blocks along +x from it.
        player.method_5859(center.method_10263() + 0.5, center.method_10264() + 2.1, center.method_10260() + 0.5);
        boss.method_5859(center.method_10263() + 2.5, center.method_10264() + 2.0, center.method_10260() + 0.5);
        owner.method_6092(new class_1293(class_1294.field_5925, durationTicks, 0, false, false, true));
        // Clears the owner's lock flag, which removeDomainBlocks skips when the owner had no
        // recorded blocks.
        unlockPlayerDomainLock(owner);
    }

    /**
     * Returns true when a bossOwned domain whose source is this boss has an online owner in the
     * same world.
     */
    public static boolean isBossOwnedDomainActive(class_1937 world, class_1309 boss) {
        if (!(world instanceof class_3218 serverWorld) || boss == null) return false;
        for (Map.Entry<UUID, DomainState> entry : FingerOfMalevolence.ACTIVE_DOMAINS.entrySet()) {
            class_3222 owner = serverWorld.method_8503().method_3760().method_14602(entry.getKey());
            if (owner == null) continue;
            if (owner.method_37908() != world) continue;
            DomainState state = entry.getValue();
            if (!state.bossOwned()) continue;
            if (state.sourceEntityUuid() != null && state.sourceEntityUuid().equals(boss.method_5667())) return true;
        }
        return false;
    }

    /**
     * Drops entries for offline players and expires those past their end tick through
     * deactivateAwakening. Otherwise it shows aura particles every 4 ticks and sets field_7478
     * true, with method_7355, on every call.
     */
    public static void tickAwakenings(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Long>> iterator = FingerOfMalevolence.ACTIVE_AWAKENINGS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            if (player == null) {
                // An offline player's entry is dropped here without the effect cleanup that
                // deactivateAwakening does.
                iterator.remove();
                continue;
            }
            long now = player.method_51469().method_8510();
            if (now >= entry.getValue()) {
                // Removed through the iterator first, so the later remove inside
                // deactivateAwakening finds no entry.
                iterator.remove();
                deactivateAwakening(player);
                continue;
            }
            class_3218 world = player.method_51469();
            if (now % 4L == 0L) {
                world.method_14199(class_2398.field_29644, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 4, 0.5, 1.0, 0.5, 0.08);
                world.method_14199(class_2398.field_11237, player.method_23317(), player.method_23318() + 0.4, player.method_23321(), 3, 0.3, 0.7, 0.3, 0.01);
            }
            player.method_31549().field_7478 = true;
            player.method_7355();
        }
    }

    /**
     * Collects class_1308 entities within the radius horizontally and 12 blocks vertically of the
     * player's current block, not of the domain centre, and spaces them on a ring around the
     * centre.
     */
    private static void teleportMobsIntoDomain(class_3222 player, class_2338 center, double radius) {
        class_3218 world = player.method_51469();
        List<class_1297> entities = world.method_8333(player, new class_238(player.method_24515()).method_1009(radius, 12.0, radius), e -> e instanceof class_1308);
        int index = 0;
        for (class_1297 entity : entities) {
            // The angle uses the index before the increment and the distance uses it after. The
            // first mob sits at 3.7 blocks and each next one 0.7 farther, capped at radius − 2:
            // with radius 11 the tenth sits at 9.
            double angle = (Math.PI * 2.0) / Math.max(1, entities.size()) * index++;
            double dist = Math.min(radius - 2.0, 3.0 + index * 0.7);
            double x = center.method_10263() + 0.5 + Math.cos(angle) * dist;
            double y = center.method_10264() + 1.0;
            double z = center.method_10260() + 0.5 + Math.sin(angle) * dist;
            entity.method_5859(x, y, z);
            entity.field_6037 = true;
        }
    }

    /**
     * Removes the blocks, the entry, the overlay, the lock flag and the owner's effect, then plays
     * a sound. Reached when the owner releases DOMAIN again.
     */
    private static void cancelDomain(class_3222 player) {
        removeDomainBlocks(player);
        FingerOfMalevolence.ACTIVE_DOMAINS.remove(player.method_5667());
        FingerOfMalevolence.getPersistentData(player).method_10569(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY, 0);
        unlockPlayerDomainLock(player);
        player.method_6016(class_1294.field_5925);
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14981, class_3419.field_15248, 1.4f, 0.7f);
    }

    /**
     * Plays three layered sounds at pos. The second and third derive volume and pitch from the
     * arguments, with volume floors of 0.4 and 0.35 and a pitch floor of 0.5.
     */
    private static void playCutSound(class_3218 world, class_243 pos, float volume, float pitch) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, FingerOfMalevolence.SUKUNA_SOUND, class_3419.field_15248, volume, pitch);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_14706, class_3419.field_15248, Math.max(0.4f, volume * 0.8f), pitch + 0.1f);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15016, class_3419.field_15248, Math.max(0.35f, volume * 0.65f), Math.max(0.5f, pitch - 0.1f));
    }

    /**
     * Builds a hollow 33×33 shell from center.y − 1 up to center.y + 11, then shrine and accent
     * blocks around and above the centre. Only positions whose state passes method_26215 are
     * filled, and each filled position is recorded so removeDomainBlocks touches only those.
     */
    private static void buildDomainRoom(class_3222 player, class_2338 center) {
        class_3218 world = player.method_51469();
        Set<class_2338> placed = new HashSet<>();
        class_2680 shell = class_2246.field_10458.method_9564();
        class_2680 shrine = class_2246.field_23874.method_9564();
        class_2680 accent = class_2246.field_10002.method_9564();

        for (int x = -DOMAIN_HALF_SIZE; x <= DOMAIN_HALF_SIZE; x++) {
            for (int z = -DOMAIN_HALF_SIZE; z <= DOMAIN_HALF_SIZE; z++) {
                for (int y = 0; y <= DOMAIN_HEIGHT; y++) {
                    boolean wall = Math.abs(x) == DOMAIN_HALF_SIZE || Math.abs(z) == DOMAIN_HALF_SIZE;
                    boolean floor = y == 0;
                    boolean roof = y == DOMAIN_HEIGHT;
                    // Interior cells are skipped, so only the walls, floor and roof are filled.
                    if (!wall && !floor && !roof) continue;
                    class_2338 pos = center.method_10069(x, y - 1, z);
                    if (world.method_8320(pos).method_26215()) {
                        world.method_8652(pos, shell, 3);
                        placed.add(pos.method_10062());
                    }
                }
            }
        }

        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                class_2338 base = center.method_10069(x, -1, z);
                if (world.method_8320(base).method_26215()) {
                    world.method_8652(base, shrine, 3);
                    placed.add(base.method_10062());
                }
            }
        }
        // Two-block pillar at the centre and the block above it. The teleport heights in
        // domainExpansion and forceBossDomain rely on it.
        for (int y = 0; y <= 1; y++) {
            class_2338 pillar = center.method_10069(0, y, 0);
            if (world.method_8320(pillar).method_26215()) {
                world.method_8652(pillar, shrine, 3);
                placed.add(pillar.method_10062());
            }
        }
        for (class_2350 direction : class_2350.class_2353.field_11062) {
            class_2338 arm = center.method_10079(direction, 2).method_10074();
            if (world.method_8320(arm).method_26215()) {
                world.method_8652(arm, accent, 3);
                placed.add(arm.method_10062());
            }
        }
        // Replaces any earlier set for this player. Both callers remove the old room first, so no
        // earlier blocks are orphaned.
        FingerOfMalevolence.DOMAIN_BLOCKS.put(player.method_5667(), placed);
    }

    /**
     * Takes and removes the player's recorded set, and does nothing, unlock included, when none is
     * recorded. Otherwise it resets each recorded position that passes method_22340 and still
     * holds one of the three domain block types, leaving positions changed since then alone.
     */
    private static void removeDomainBlocks(class_3222 player) {
        class_3218 world = player.method_51469();
        Set<class_2338> placed = FingerOfMalevolence.DOMAIN_BLOCKS.remove(player.method_5667());
        if (placed == null) return;
        // Clears DOMAIN_LOCKED_KEY for every player returned by method_18766 in this world
        // whenever any domain's blocks are removed.
        world.method_18766(p -> true).forEach(SukunaAbilities::unlockPlayerDomainLock);
        for (class_2338 pos : placed) {
            if (!world.method_22340(pos)) continue;
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10458) || state.method_27852(class_2246.field_23874) || state.method_27852(class_2246.field_10002)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
            }
        }
    }

    /**
     * Projects each living entity's mid-height point onto the ray. The point must fall strictly
     * between 0 and range along the direction and within width of the ray. direction must be
     * normalized for the dot product to be a distance. Example: a centre 10 ahead and 2 to the
     * side passes with width 3.
     */
    private static List<class_1309> getEntitiesAlongLine(class_3218 world, class_3222 player, class_243 start, class_243 direction, double range, double width) {
        List<class_1309> result = new ArrayList<>();
        for (class_1297 entity : world.method_8333(player, player.method_5829().method_1014(range), e -> e instanceof class_1309 && e != player)) {
            class_243 center = entity.method_19538().method_1031(0, entity.method_17682() * 0.5, 0);
            class_243 toEntity = center.method_1020(start);
            double dot = toEntity.method_1026(direction);
            if (dot <= 0.0 || dot >= range) continue;
            class_243 projected = start.method_1019(direction.method_1021(dot));
            if (projected.method_1022(center) <= width) {
                result.add((class_1309) entity);
            }
        }
        return result;
    }

    /**
     * Steps one block at a time from distance 1, smashing a cube of the given radius at each step.
     * With radius 1, neighbouring cubes overlap.
     */
    private static void destroyLineBlocks(class_3218 world, class_1657 player, class_243 start, class_243 direction, double range, int radius) {
        for (double d = 1.0; d < range; d += 1.0) {
            class_2338 pos = class_2338.method_49638(start.method_1019(direction.method_1021(d)));
            smashNearbyBlocks(world, pos, radius, player);
        }
    }

    /**
     * Skips positions passing method_26215, those whose method_26214 value is negative or above 8,
     * and those holding field_9987. The rest go to method_8651 with false and the player.
     */
    private static void smashNearbyBlocks(class_3218 world, class_2338 origin, int radius, class_1657 player) {
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    class_2338 pos = origin.method_10069(x, y, z);
                    class_2680 state = world.method_8320(pos);
                    if (state.method_26215() || state.method_26214(world, pos) < 0.0f || state.method_26214(world, pos) > 8.0f || state.method_27852(class_2246.field_9987)) continue;
                    world.method_8651(pos, false, player);
                }
            }
        }
    }

    /**
     * For each column inside a circle of radius spread, scans from 2 above to 2 below the impact
     * block. It places field_10036 on the first position whose block passes method_26212 and whose
     * upper neighbour passes method_26215, then moves on to the next column.
     */
    private static void igniteArea(class_3218 world, class_243 impactPos, int spread) {
        class_2338 center = class_2338.method_49638(impactPos);
        for (int dx = -spread; dx <= spread; dx++) {
            for (int dz = -spread; dz <= spread; dz++) {
                // Circle test in integer squares: spread 7 admits dx 3, dz 6 (45 ≤ 49) but not dx
                // 5, dz 5 (50).
                if (dx * dx + dz * dz > spread * spread) continue;
                for (int dy = 2; dy >= -2; dy--) {
                    class_2338 firePos = center.method_10069(dx, dy, dz);
                    class_2338 above = firePos.method_10084();
                    if (world.method_8320(above).method_26215() && world.method_8320(firePos).method_26212(world, firePos)) {
                        world.method_8501(above, class_2246.field_10036.method_9564());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Covers the same circle but checks only the impact layer, placing field_10036 there when the
     * block below qualifies. igniteArea's scan already includes that layer.
     */
    private static void scorchArea(class_3218 world, class_243 impactPos, int spread) {
        class_2338 center = class_2338.method_49638(impactPos);
        for (int dx = -spread; dx <= spread; dx++) {
            for (int dz = -spread; dz <= spread; dz++) {
                if (dx * dx + dz * dz > spread * spread) continue;
                class_2338 floor = center.method_10069(dx, -1, dz);
                class_2338 at = floor.method_10084();
                if (world.method_8320(at).method_26215() && world.method_8320(floor).method_26212(world, floor)) {
                    world.method_8501(at, class_2246.field_10036.method_9564());
                }
            }
        }
    }

    /**
     * Base cost plus perTick for each charge tick, capped at maxCost. Example: CLEAVE at 50 ticks
     * costs 10 + 17.5 = 27.5, under the cap of 30.
     */
    private static float chargedCost(int ability, int chargeTicks, float perTick, float maxCost) {
        return Math.min(maxCost, BASE_COSTS[ability] + chargeTicks * perTick);
    }

    /**
     * Uses the same formulas the abilities apply on release, with the unawakened charge caps.
     * DOMAIN charge is left unclamped, as in domainExpansion, and ids outside 0..7 give 0.
     */
    public static float getChargeCostPreview(int abilityId, int chargeTicks) {
        return switch (abilityId) {
            case DISMANTLE -> chargedCost(DISMANTLE, Math.min(chargeTicks, 40), 0.25f, 24.0f);
            case CLEAVE -> chargedCost(CLEAVE, Math.min(chargeTicks, 50), 0.35f, 30.0f);
            case SPIDERWEB -> chargedCost(SPIDERWEB, Math.min(chargeTicks, 50), 0.35f, 34.0f);
            case FIRE_ARROW -> chargedCost(FIRE_ARROW, Math.min(chargeTicks, 60), 0.35f, 38.0f);
            case DOMAIN -> Math.min(50.0f, BASE_COSTS[DOMAIN] + chargeTicks * 0.35f);
            case HEAL -> CONTINUOUS_HEAL_COST;
            case AWAKENING -> BASE_COSTS[AWAKENING];
            case MALEVOLENT_STEP -> BASE_COSTS[MALEVOLENT_STEP];
            default -> 0.0f;
        };
    }

    /**
     * Returns 0 for ids outside the table.
     */
    public static int getCooldownTicks(int abilityId) {
        return abilityId >= 0 && abilityId < ABILITY_COOLDOWNS.length ? ABILITY_COOLDOWNS[abilityId] : 0;
    }

    /**
     * Ticks left equal the cooldown minus the time since last use, floored at zero. Example:
     * CLEAVE used at 500 with now at 530 gives 60 − 30 = 30. A player with no map gets 0.
     */
    public static long getRemainingCooldown(class_3222 player, int abilityId) {
        Map<Integer, Long> map = FingerOfMalevolence.COOLDOWNS.get(player.method_5667());
        if (map == null) return 0L;
        long last = map.getOrDefault(abilityId, -2305843009213693952L);
        long remaining = getCooldownTicks(abilityId) - (player.method_51469().method_8510() - last);
        return Math.max(0L, remaining);
    }

    /**
     * Places particles at a point 0.75 ahead, 0.32 right and 0.22 down from the eyes. pulse rises
     * from 0 to 1 over the first 18 charge ticks and scales size and spread, while particle counts
     * keep growing with charge.
     */
    private static void spawnChargeVisuals(class_3222 player, int abilityId, int chargeTicks) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_243 right = new class_243(-look.field_1350, 0.0, look.field_1352).method_1029();
        class_243 up = player.method_5720().method_1036(right).method_1029();
        class_243 handPos = player.method_33571()
                .method_1019(look.method_1021(0.75))
                .method_1019(right.method_1021(0.32))
                .method_1019(up.method_1021(-0.22));

        float pulse = Math.min(1.0f, chargeTicks / 18.0f);

        switch (abilityId) {
            case DISMANTLE -> {
                for (int i = -2; i <= 2; i++) {
                    class_243 p = handPos.method_1019(right.method_1021(i * 0.08)).method_1019(look.method_1021(i * 0.04));
                    world.method_14199(new class_2390(new Vector3f(0.95f, 0.05f, 0.08f), 1.0f + pulse * 1.8f), p.field_1352, p.field_1351, p.field_1350, 1, 0.015, 0.03, 0.015, 0.0);
                }
                world.method_14199(class_2398.field_11205, handPos.field_1352, handPos.field_1351, handPos.field_1350, 2 + chargeTicks / 8, 0.08 + pulse * 0.08, 0.08, 0.08 + pulse * 0.08, 0.02);
            }
            case CLEAVE -> {
                for (int i = -5; i <= 5; i++) {
                    class_243 p = handPos.method_1019(right.method_1021(i * 0.06)).method_1019(up.method_1021(Math.abs(i) * 0.03));
                    world.method_14199(new class_2390(new Vector3f(1.0f, 0.08f, 0.08f), 1.1f + pulse * 2.0f), p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
                }
                world.method_14199(class_2398.field_11205, handPos.field_1352, handPos.field_1351, handPos.field_1350, 4 + chargeTicks / 8, 0.12, 0.12, 0.12, 0.03);
            }
            case SPIDERWEB -> {
                for (int i = 0; i < 6; i++) {
                    // Six points 60 degrees apart that rotate 18 degrees per world tick.
                    double angle = Math.toRadians((world.method_8510() * 18L + i * 60L) % 360L);
                    class_243 p = handPos.method_1031(Math.cos(angle) * (0.12 + pulse * 0.18), 0.02 * i, Math.sin(angle) * (0.12 + pulse * 0.18));
                    world.method_14199(new class_2390(new Vector3f(0.85f, 0.05f, 0.05f), 0.9f + pulse * 1.3f), p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0.0);
                }
                world.method_14199(class_2398.field_17430, handPos.field_1352, handPos.field_1351, handPos.field_1350, 1 + chargeTicks / 10, 0.09, 0.06, 0.09, 0.01);
            }
            case FIRE_ARROW -> {
                world.method_14199(class_2398.field_11240, handPos.field_1352, handPos.field_1351, handPos.field_1350, 3 + chargeTicks / 6, 0.1 + pulse * 0.12, 0.1, 0.1 + pulse * 0.12, 0.015);
                world.method_14199(new class_2390(new Vector3f(1.0f, 0.45f, 0.0f), 1.2f + pulse * 2.0f), handPos.field_1352, handPos.field_1351, handPos.field_1350, 2, 0.06, 0.06, 0.06, 0.0);
                world.method_14199(class_2398.field_11237, handPos.field_1352, handPos.field_1351, handPos.field_1350, 1 + chargeTicks / 12, 0.08, 0.08, 0.08, 0.01);
                // Flame bow arc around the hand, highest in the middle
                for (int i = 0; i < 14; i++) {
                    double bowArc = (i - 6.5) * 0.08; // -0.52 to +0.52
                    // Height 0.28 − bowArc² is 0.28 at the middle and about 0.01 at the ends.
                    class_243 p = handPos.method_1019(right.method_1021(bowArc)).method_1019(up.method_1021(0.28 - bowArc * bowArc));
                    world.method_14199(class_2398.field_11240, p.field_1352, p.field_1351, p.field_1350, 1, 0.01, 0.01, 0.01, 0);
                }
                // Nocked arrow just ahead of the hand
                class_243 arrowPos = handPos.method_1019(look.method_1021(0.35));
                world.method_14199(new class_2390(new Vector3f(1.0f, 0.8f, 0.2f), 1.6f + pulse), arrowPos.field_1352, arrowPos.field_1351, arrowPos.field_1350, 2, 0.02, 0.02, 0.08, 0);
            }
            case DOMAIN -> {
                world.method_14199(class_2398.field_11216, handPos.field_1352, handPos.field_1351, handPos.field_1350, 2 + chargeTicks / 8, 0.12 + pulse * 0.15, 0.1, 0.12 + pulse * 0.15, 0.01);
                world.method_14199(new class_2390(new Vector3f(0.35f, 0.0f, 0.0f), 1.1f + pulse * 1.7f), handPos.field_1352, handPos.field_1351, handPos.field_1350, 2, 0.08, 0.08, 0.08, 0.0);
            }
            case HEAL -> {
                world.method_14199(new class_2390(new Vector3f(0.45f, 1.0f, 0.65f), 1.0f + pulse * 1.4f), handPos.field_1352, handPos.field_1351, handPos.field_1350, 2, 0.05, 0.08, 0.05, 0.0);
                world.method_14199(class_2398.field_11207, handPos.field_1352, handPos.field_1351, handPos.field_1350, 1 + chargeTicks / 8, 0.07, 0.1, 0.07, 0.01);
            }
            default -> {}
        }
    }

    /**
     * Particle burst one block above pos, used at both ends of malevolentStep.
     */
    private static void spawnTeleportCut(class_3218 world, class_243 pos) {
        world.method_14199(class_2398.field_11227, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 4, 0.4, 0.5, 0.4, 0.0);
        world.method_14199(new class_2390(new Vector3f(0.8f, 0.0f, 0.0f), 1.5f), pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 16, 0.35, 0.8, 0.35, 0.02);
        world.method_14199(class_2398.field_11205, pos.field_1352, pos.field_1351 + 1.0, pos.field_1350, 18, 0.35, 0.6, 0.35, 0.08);
    }

    /**
     * Raises the overlay counter to durationTicks without shortening a longer one already running,
     * then calls setFallDamageImmune with 80.
     */
    private static void applyAttackFeedback(class_3222 player, int durationTicks) {
        FingerOfMalevolence.getPersistentData(player).method_10569(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY, Math.max(FingerOfMalevolence.getPersistentData(player).method_10550(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY), durationTicks));
        FingerOfMalevolence.setFallDamageImmune(player, 80);
    }
}
