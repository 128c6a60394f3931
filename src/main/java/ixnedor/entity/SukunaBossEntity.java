/*
 * Runs a two-stage hostile boss whose server-side tick picks at most one ability per tick from a
 * priority chain. The choice depends on squared distance to the target, the stage, shared cooldown
 * counters, random rolls and whether a domain is active in the world through SukunaAbilities. In
 * stage one, a hit that would be lethal is cancelled and turns into stage two, which raises the
 * attribute bases and refills health. Damage from the owner of an active domain is ignored while
 * the boss stands inside that domain. A boss bar follows health and is shown only for shrine
 * spawns; stage flags and the shrine position persist through NBT.
 */
package ixnedor.entity;

import ixnedor.FingerOfMalevolence;
import ixnedor.SukunaAbilities;

import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1259;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

/**
 * The cooldown fields are tick counters that count down in the tick method, and abilityCooldown is
 * shared by every targeted attack, so one attack delays all the others.
 */
public class SukunaBossEntity extends class_1588 {
	private static final String SHRINE_POS_KEY = "ShrinePos";
	private static final String STAGE_TWO_KEY = "StageTwo";
	private static final String SPAWNED_FROM_SHRINE_KEY = "SpawnedFromShrine";
	private static final String STAGE_TRANSITIONING_KEY = "StageTransitioning";
	/**
	 * Health at or below this value in stage one forces stage two from the tick method, even when
	 * no lethal hit occurred.
	 */
	private static final float STAGE_TWO_THRESHOLD = 20F;
	private static final float STAGE_TWO_HEALTH = 125F;
	private static final float STAGE_ONE_HEALTH = 50F;

	/**
	 * Bar progress is set every server tick from health divided by max health, so it tracks either
	 * stage's maximum.
	 */
	private final class_3213 bossBar = new class_3213(this.method_5476(), class_1259.class_1260.field_5784, class_1259.class_1261.field_5795);
	private int abilityCooldown = 30;
	private int healCooldown = 0;
	private int musicCooldown = 0;
	private int domainCooldown = 0;
	private int transformationCooldown = 0;
	private int teleportCooldown = 0;
	private class_2338 shrinePos;
	private boolean stageTwo = false;
	private boolean spawnedFromShrine = false;
	/**
	 * Raised only by the damage handler just before it calls enterStageTwo, which clears it again;
	 * it keeps a second lethal hit during that call from restarting the transition.
	 */
	private boolean stageTransitioning = false;

	public SukunaBossEntity(class_1299<? extends class_1588> type, class_1937 world) {
		super(type, world);
		this.field_6194 = 60;
		this.bossBar.method_5406(true);
	}

	public static class_5132.class_5133 createAttributes() {
		return class_1588.method_26918()
				.method_26868(class_5134.field_23716, STAGE_ONE_HEALTH)
				.method_26868(class_5134.field_23719, 0.28D)
				.method_26868(class_5134.field_23721, 6D)
				.method_26868(class_5134.field_23717, 40D)
				.method_26868(class_5134.field_23718, 0.45D)
				.method_26868(class_5134.field_23724, 4D)
				.method_26868(class_5134.field_23725, 2D);
	}

	/**
	 * Two spawn reasons are accepted without conditions; any other reason must pass the height and
	 * light test below.
	 */
	public static boolean canSpawn(class_1299<SukunaBossEntity> type, class_5425 world, class_3730 spawnReason, class_2338 pos, class_5819 random) {
		if (spawnReason == class_3730.field_16465 || spawnReason == class_3730.field_16461) {
			return true;
		}

		// Accepted when the block height is no more than 8 below the world's reported level and
		// the light value is at most 8; for example, with a level of 63, y = 55 passes and y = 54
		// fails.
		return pos.method_10264() >= world.method_8615() - 8 && world.method_22335(pos, 0) <= 8;
	}

	@Override
	protected void method_5959() {
		this.field_6201.method_6277(0, new class_1347(this));
		this.field_6201.method_6277(1, new class_1366(this, 1.15D, false));
		this.field_6201.method_6277(2, new class_1394(this, 0.9D));
		this.field_6201.method_6277(3, new class_1361(this, class_1657.class, 12.0F));
		this.field_6201.method_6277(4, new class_1376(this));
		this.field_6185.method_6277(1, new class_1399(this));
		this.field_6185.method_6277(2, new class_1400(this, class_1657.class, true));
	}

	@Override
	public void method_5773() {
		super.method_5773();
		if (this.method_37908().field_9236) {
			return;
		}

		// The value stays between 0 and 1 while health is within max; for example, 25 of 50 gives
		// 0.5.
		this.bossBar.method_5408(this.method_6032() / this.method_6063());
		this.bossBar.method_5413(this.method_5476());
		if (this.musicCooldown > 0) {
			this.musicCooldown--;
		}

		// Plays only for shrine spawns, at most once per 2000 ticks, to each server player whose
		// squared distance is within 96 squared, meaning 96 blocks.
		if (this.spawnedFromShrine && this.musicCooldown <= 0) {
			for (class_3222 player : ((class_3218) this.method_37908()).method_18766(serverPlayer -> serverPlayer.method_5858(this) <= 96.0D * 96.0D)) {
				this.method_37908().method_43128(
						null, player.method_23317(), player.method_23318(), player.method_23321(), FingerOfMalevolence.BOSS_MUSIC, class_3419.field_15247, 1.0F, 1.0F
				);
			}
			this.musicCooldown = 2000;
		}

		// Ambient particles every fourth tick of the entity's age, which keeps packet volume down.
		if (this.field_6012 % 4 == 0) {
			class_3218 world = (class_3218) this.method_37908();
			world.method_14199(
					new class_2390(new org.joml.Vector3f(0.6F, 0F, 0F), 1.3F), this.method_23317(), this.method_23323(0.7D), this.method_23321(),
					3, 0.35D, 0.7D, 0.35D, 0.0D
			);
			world.method_14199(
					class_2398.field_11251, this.method_23317(), this.method_23323(0.7D), this.method_23321(),
					2, 0.25D, 0.4D, 0.25D, 0.01D
			);
		}

		class_1309 target = this.method_5968();
		if (target == null || !target.method_5805()) {
			return;
		}

		// While abilities are blocked, horizontal motion is zeroed and vertical speed is clamped
		// to zero or below, so the boss can only fall, and the cooldowns stay frozen because the
		// return comes before they are decremented.
		if (!SukunaAbilities.canEntityUseAbilities(this)) {
			this.method_18800(0.0D, Math.min(0.0D, this.method_18798().field_1351), 0.0D);
			this.field_6037 = true;
			return;
		}

		boolean bossDomainActive = SukunaAbilities.isBossOwnedDomainActive(this.method_37908(), this);
		if (this.abilityCooldown > 0) {
			this.abilityCooldown--;
		}
		if (this.healCooldown > 0) {
			this.healCooldown--;
		}
		if (this.domainCooldown > 0) {
			this.domainCooldown--;
		}
		if (this.transformationCooldown > 0) {
			this.transformationCooldown--;
		}
		if (this.teleportCooldown > 0) {
			this.teleportCooldown--;
		}

		// Lets a boss that was worn down by small hits reach stage two without the lethal-hit path
		// in the damage handler.
		if (!this.stageTwo && this.method_6032() <= STAGE_TWO_THRESHOLD) {
			this.enterStageTwo();
		}

		// Gravity is turned off in stage two, and vertical speed rises by 0.08 per tick up to a
		// cap of 0.35 whenever the target is more than one block higher, so the boss follows
		// flying or climbing players.
		if (this.stageTwo) {
			this.method_5875(true);
			if (target.method_23318() > this.method_23318() + 1.0) {
				this.method_18800(this.method_18798().field_1352, Math.min(0.35D, this.method_18798().field_1351 + 0.08D), this.method_18798().field_1350);
			}
		}

		// Squared distance: the thresholds 9, 36 and 64 mean 3, 6 and 8 blocks.
		double distance = this.method_5858(target);
		// Branch order sets priority: the transformation comes first, then the domain, teleport,
		// long-range, mid-range and close-range attacks. The transformation waits until the boss
		// no longer carries the effect that it and every successful hit apply.
		if (this.stageTwo && this.transformationCooldown <= 0 && !this.method_6059(class_1294.field_5904) && !SukunaAbilities.isAnyDomainActive(this.method_37908())) {
			this.useAwakeningTransformation();
			this.transformationCooldown = 440;
			this.abilityCooldown = Math.max(this.abilityCooldown, 18);
		} else if (this.stageTwo && this.domainCooldown <= 0 && distance > 9.0D && !SukunaAbilities.isAnyDomainActive(this.method_37908())) {
			this.useDomainExpansion();
			this.domainCooldown = 360;
			this.abilityCooldown = 24;
		} else if (this.stageTwo && distance > 64.0D && this.abilityCooldown <= 0 && this.teleportCooldown <= 0 && (!SukunaAbilities.isAnyDomainActive(this.method_37908()) || bossDomainActive)) {
			this.malevolentStepTo(target);
			this.abilityCooldown = 18;
			this.teleportCooldown = 100;
		} else if (distance > 36.0D && this.abilityCooldown <= 0 && (!SukunaAbilities.isAnyDomainActive(this.method_37908()) || bossDomainActive)) {
			// In stage two the first test short-circuits, giving a 45% chance of the fire arrow;
			// in stage one both rolls must pass, which gives 0.55 × 0.45 ≈ 24.75%.
			if ((this.stageTwo || this.field_5974.method_43057() < 0.55F) && this.field_5974.method_43057() < 0.45F) {
				this.useFireArrow(target);
				this.abilityCooldown = 44;
			} else {
				this.useDismantle(target);
				this.abilityCooldown = 20;
			}
		} else if (distance > 9.0D && this.abilityCooldown <= 0 && (!SukunaAbilities.isAnyDomainActive(this.method_37908()) || bossDomainActive)) {
			// Between 3 and 6 blocks, stage two rolls 35% for the fire arrow, and stage one rolls
			// 45% for the spiderweb; otherwise both fall back to cleave.
			if (this.stageTwo && this.field_5974.method_43057() < 0.35F) {
				this.useFireArrow(target);
				this.abilityCooldown = 32;
			} else if (!this.stageTwo && this.field_5974.method_43057() < 0.45F) {
				this.useSpiderweb(target);
				this.abilityCooldown = 26;
			} else {
				this.useCleave(target);
				this.abilityCooldown = 20;
			}
		} else if (distance <= 9.0D && this.abilityCooldown <= 0 && (!SukunaAbilities.isAnyDomainActive(this.method_37908()) || bossDomainActive)) {
			if (!this.stageTwo && this.field_5974.method_43057() < 0.30F) {
				this.useSpiderweb(target);
				this.abilityCooldown = 24;
			} else {
				this.useCleave(target);
				this.abilityCooldown = 18;
			}
		}

		// Healing is checked after the attack chain and only in stage one, once health drops to
		// 45% of max (22.5 of 50), with its own 280-tick cooldown.
		if (!this.stageTwo && this.healCooldown <= 0 && this.method_6032() <= this.method_6063() * 0.45F && (!SukunaAbilities.isAnyDomainActive(this.method_37908()) || bossDomainActive)) {
			this.useReverseCursedTechnique();
			this.healCooldown = 280;
		}
	}

	@SuppressWarnings("null")
	private void enterStageTwo() {
		// Both the tick threshold and the damage handler can call this method, so the guard keeps
		// the bonuses from being applied twice.
		if (this.stageTwo) {
			return;
		}

		this.stageTwo = true;
		this.stageTransitioning = false;
		this.method_5996(class_5134.field_23716).method_6192(STAGE_TWO_HEALTH);
		this.method_5996(class_5134.field_23721).method_6192(7.5D);
		this.method_5996(class_5134.field_23724).method_6192(5D);
		// Health is set after the max-health base is raised; otherwise it would be capped at the
		// old stage-one maximum.
		this.method_6033(STAGE_TWO_HEALTH);
		this.useAwakeningTransformation();
		this.abilityCooldown = Math.max(this.abilityCooldown, 30);
		this.method_37908().method_43128(
				null,
				this.method_23317(),
				this.method_23318(),
				this.method_23321(),
				FingerOfMalevolence.AWAKENING_SOUND,
				class_3419.field_15251,
				1.8F,
				0.95F
		);
		this.method_37908().method_43128(
				null,
				this.method_23317(),
				this.method_23318(),
				this.method_23321(),
				class_3417.field_14792,
				class_3419.field_15251,
				1.2F,
				0.90F
		);

		if (this.method_37908() instanceof class_3218 world) {
			world.method_14199(
					class_2398.field_11236,
					this.method_23317(),
					this.method_23323(0.8D),
					this.method_23321(),
					6,
					0.45D,
					0.7D,
					0.45D,
					0.02D
			);
			world.method_14199(
					new class_2390(new org.joml.Vector3f(0.8F, 0F, 0F), 1.8F),
					this.method_23317(),
					this.method_23323(0.9D),
					this.method_23321(),
					40,
					0.8D,
					1.0D,
					0.8D,
					0.02D
			);
		}
	}

	@SuppressWarnings("resource")
	private void useDismantle(class_1309 target) {
		class_3218 world = (class_3218) this.method_37908();
		class_243 start = this.method_33571();
		// Unit vector from the boss's eye position to the middle of the target's height.
		class_243 look = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D).method_1020(start).method_1029();
		// The beam reaches two blocks past the target, up to a limit of 24 or 30; for example, a
		// target 10 blocks away gives a range of 12, drawn as 28 particle points spaced 0.4 apart
		// starting at 1.
		double range = Math.min(this.stageTwo ? 30.0D : 24.0D, this.method_5739(target) + 2.0D);

		for (double d = 1.0D; d < range; d += 0.4D) {
			class_243 p = start.method_1019(look.method_1021(d));
			world.method_14199(new class_2390(new org.joml.Vector3f(0.9F, 0.05F, 0.05F), 1.3F), p.field_1352, p.field_1351, p.field_1350, 2, 0.05D, 0.05D, 0.05D, 0.0D);
		}

		// Hits every other living entity inside the box spanned by the beam's ends, widened by 1.4
		// or 2, and not only the target, then knocks each one along the beam's horizontal
		// direction.
		for (class_1297 entity : world.method_8333(this, new class_238(start, start.method_1019(look.method_1021(range))).method_1014(this.stageTwo ? 2.0D : 1.4D), e -> e instanceof class_1309 other && other != this)) {
			entity.method_5643(this.method_48923().method_48812(this), this.stageTwo ? 10.0F : 6.5F);
			entity.method_5762(look.field_1352 * 0.6D, 0.12D, look.field_1350 * 0.6D);
			entity.field_6037 = true;
		}

		world.method_8396(null, this.method_24515(), FingerOfMalevolence.SUKUNA_SOUND, class_3419.field_15251, 1.2F, 0.9F);
	}

	private void useCleave(class_1309 target) {
		class_3218 world = (class_3218) this.method_37908();
		// Computed from feet positions, so the lunge uses only the horizontal part scaled by 0.45,
		// plus a small fixed lift.
		class_243 toward = target.method_19538().method_1020(this.method_19538()).method_1029();
		this.method_5762(toward.field_1352 * 0.45D, 0.06D, toward.field_1350 * 0.45D);
		this.field_6037 = true;
		target.method_5643(this.method_48923().method_48812(this), this.stageTwo ? 12.0F : 7.5F);
		target.method_6092(new class_1293(class_1294.field_5911, 40, 0, false, true, true));
		world.method_14199(class_2398.field_11227, target.method_23317(), target.method_23323(0.6D), target.method_23321(), 6, 0.4D, 0.4D, 0.4D, 0.0D);
		world.method_8396(null, target.method_24515(), class_3417.field_14706, class_3419.field_15251, 1.0F, 0.75F);
	}

	private void useSpiderweb(class_1309 target) {
		class_3218 world = (class_3218) this.method_37908();
		double radius = 5.5D;
		class_243 pos = target.method_19538();

		// 16 spokes 22.5 degrees apart cover the full circle, and each spoke has 10 points from
		// 0.5 to 5.0 blocks.
		for (int i = 0; i < 16; i++) {
			double angle = Math.toRadians(i * 22.5D);
			for (double d = 0.5D; d < radius; d += 0.5D) {
				world.method_14199(new class_2390(new org.joml.Vector3f(0.85F, 0.06F, 0.06F), 1.0F), pos.field_1352 + Math.cos(angle) * d, pos.field_1351 + 0.1D, pos.field_1350 + Math.sin(angle) * d, 1, 0.03D, 0.01D, 0.03D, 0.0D);
			}
		}

		// The area is the target's bounding box grown by the 5.5 radius, so it is a square region
		// and not the drawn circle; each hit entity gets an upward push.
		for (class_1297 entity : world.method_8333(this, target.method_5829().method_1014(radius), e -> e instanceof class_1309 other && other != this)) {
			entity.method_5643(this.method_48923().method_48812(this), this.stageTwo ? 8.0F : 6.0F);
			entity.method_5762(0.0D, 0.4D, 0.0D);
			entity.field_6037 = true;
		}
	}

	private void useFireArrow(class_1309 target) {
		class_3218 world = (class_3218) this.method_37908();
		// Aimed at the target's mid-height, and the box below extends 4 blocks horizontally and 2
		// vertically from that point.
		class_243 impact = target.method_19538().method_1031(0.0D, target.method_17682() * 0.5D, 0.0D);
		world.method_14199(class_2398.field_11240, impact.field_1352, impact.field_1351, impact.field_1350, 60, 1.6D, 1.0D, 1.6D, 0.08D);
		world.method_14199(class_2398.field_11236, impact.field_1352, impact.field_1351, impact.field_1350, 8, 0.8D, 0.6D, 0.8D, 0.0D);

		// Each living entity in the box except the boss takes damage and is set on fire with a
		// value of 4.
		for (class_1297 entity : world.method_8333(this, new class_238(impact.field_1352 - 4.0D, impact.field_1351 - 2.0D, impact.field_1350 - 4.0D, impact.field_1352 + 4.0D, impact.field_1351 + 2.0D, impact.field_1350 + 4.0D), e -> e instanceof class_1309 other && other != this)) {
			entity.method_5643(this.method_48923().method_48812(this), this.stageTwo ? 13.0F : 8.5F);
			entity.method_5639(4);
		}

		world.method_43128(null, impact.field_1352, impact.field_1351, impact.field_1350, FingerOfMalevolence.FLAME_ARROW_SOUND, class_3419.field_15251, 1.2F, 0.95F);
	}

	private void useReverseCursedTechnique() {
		// The amount is capped by the missing health, so the boss never goes above max health; at
		// 20 of 50, it heals 8.
		this.method_6025(Math.min(8.0F, this.method_6063() - this.method_6032()));
		((class_3218) this.method_37908()).method_14199(class_2398.field_11207, this.method_23317(), this.method_23323(0.8D), this.method_23321(), 24, 0.5D, 0.8D, 0.5D, 0.04D);
	}

	private void useAwakeningTransformation() {
		// 120 seconds at 20 ticks per second; one effect is removed first, then three are applied
		// with amplifiers 2, 1 and 0, without particles.
		int duration = 20 * 120;
		this.method_6016(class_1294.field_5907);
		this.method_6092(new class_1293(class_1294.field_5904, duration, 2, false, false, true));
		this.method_6092(new class_1293(class_1294.field_5910, duration, 1, false, false, true));
		this.method_6092(new class_1293(class_1294.field_5925, duration, 0, false, false, true));
		this.method_37908().method_43128(
				null,
				this.method_23317(),
				this.method_23318(),
				this.method_23321(),
				FingerOfMalevolence.AWAKENING_SOUND,
				class_3419.field_15251,
				1.6F,
				1.0F
		);
	}

	private void useDomainExpansion() {
		// Only a server player target can receive a forced domain; for any other target, nothing
		// happens, while the caller in tick still sets the domain cooldown.
		if (this.method_5968() instanceof class_3222 player) {
			SukunaAbilities.forceBossDomain(player, this);
		}
	}

	private void malevolentStepTo(class_1309 target) {
		class_3218 world = (class_3218) this.method_37908();
		// Subtracting 1.5 times the target's look vector places the boss 1.5 blocks behind where
		// the target is facing, at the target's feet height.
		class_243 dest = target.method_19538().method_1020(target.method_5828(1.0F).method_1021(1.5D));
		world.method_14199(class_2398.field_11227, this.method_23317(), this.method_23323(0.7D), this.method_23321(), 4, 0.3D, 0.5D, 0.3D, 0.0D);
		// Particles are spawned both before and after the move, so they appear at the old spot and
		// at the new one.
		this.method_5859(dest.field_1352, target.method_23318(), dest.field_1350);
		world.method_14199(class_2398.field_11227, this.method_23317(), this.method_23323(0.7D), this.method_23321(), 4, 0.3D, 0.5D, 0.3D, 0.0D);
		world.method_8396(null, this.method_24515(), FingerOfMalevolence.TELEPORT_SOUND, class_3419.field_15251, 1.0F, 1.0F);
	}

	public void setShrinePos(class_2338 shrinePos) {
		this.shrinePos = shrinePos;
	}

	public void setSpawnedFromShrine(boolean spawnedFromShrine) {
		this.spawnedFromShrine = spawnedFromShrine;
	}

	public boolean wasSpawnedFromShrine() {
		return this.spawnedFromShrine;
	}

	@SuppressWarnings("null")
	public void vanishBecauseOfFinger(class_3222 player) {
		// The effects and sound appear only on a server world, but the entity is discarded in
		// either case.
		if (this.method_37908() instanceof class_3218 world) {
			world.method_14199(class_2398.field_11251, this.method_23317(), this.method_23323(0.8D), this.method_23321(), 25, 0.5D, 0.9D, 0.5D, 0.03D);
			world.method_14199(class_2398.field_11227, this.method_23317(), this.method_23323(0.8D), this.method_23321(), 8, 0.6D, 0.8D, 0.6D, 0.0D);
			world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), FingerOfMalevolence.TELEPORT_SOUND, class_3419.field_15251, 1.1F, 0.75F);
		}

		if (player != null) {
			// The message goes to the player's action bar; a null player just skips it.
			player.method_7353(class_2561.method_43470("The foe vanishes before the bearer of the finger."), true);
		}

		this.method_31472();
	}


	@SuppressWarnings("null")
	@Override
	public boolean method_5643(net.minecraft.class_1282 source, float amount) {
		if (!this.method_37908().field_9236) {
			// Ignore damage from a domain owner while inside that owner's domain
			for (Map.Entry<UUID, SukunaAbilities.DomainState> entry : FingerOfMalevolence.ACTIVE_DOMAINS.entrySet()) {
				SukunaAbilities.DomainState state = entry.getValue();
				class_3222 owner = this.method_5682().method_3760().method_14602(entry.getKey());
				// The boss must be within the domain radius plus a 2-block margin of its center,
				// in the owner's world, and the attacker's UUID must be the owner's key; an
				// offline owner never matches.
				if (owner != null
						&& this.method_37908() == owner.method_37908()
						&& this.method_19538().method_1022(class_243.method_24953(state.center())) <= state.radius() + 2.0D
						&& source.method_5529() != null
						&& source.method_5529().method_5667().equals(entry.getKey())) {
					return false;
				}
			}
		}

		// A stage-one hit that would reach zero health is cancelled instead of applied, and the
		// transition itself runs only on the server.
		if (!this.stageTwo && !this.stageTransitioning && amount > 0 && this.method_6032() > 0 && this.method_6032() - amount <= 0) {
			if (!this.method_37908().field_9236) {
				this.stageTransitioning = true;
				this.field_6008 = 0;
				// Keeps the boss alive at 1 health or more until enterStageTwo raises it to 125,
				// and resetting field_6008 to 0 first lets the next hit land at once.
				this.method_6033(Math.max(1, this.method_6032()));
				this.enterStageTwo();
			}
			return false;
		}

		boolean hurt = super.method_5643(source, amount);
		if (hurt && !this.method_37908().field_9236) {
			// Each hit that lands gives a 40-tick level-0 effect, which also holds back the
			// transformation branch in tick until the effect wears off.
			this.method_6092(new class_1293(class_1294.field_5904, 40, 0, false, false, true));
		}

		return hurt;
	}

	@Override
	public boolean method_5987() {
		// Treated as immobile when super says so, or when a domain locks the boss, except when the
		// active domain is the boss's own.
		return super.method_5987() || SukunaAbilities.isEntityLockedByAnyDomain(this) && !SukunaAbilities.isBossOwnedDomainActive(this.method_37908(), this);
	}

	@Override
	public boolean method_6034() {
		// These two overrides keep the superclass answer but veto it while a foreign domain locks
		// the boss; a domain owned by the boss never blocks it.
		return super.method_6034() && (!SukunaAbilities.isEntityLockedByAnyDomain(this) || SukunaAbilities.isBossOwnedDomainActive(this.method_37908(), this));
	}

	@Override
	public boolean method_6086() {
		return super.method_6086() && (!SukunaAbilities.isEntityLockedByAnyDomain(this) || SukunaAbilities.isBossOwnedDomainActive(this.method_37908(), this));
	}

	@Override
	protected void method_6099(net.minecraft.class_1282 source, int lootingMultiplier, boolean allowDrops) {
		super.method_6099(source, lootingMultiplier, allowDrops);
		// Adds one finger item on top of whatever the superclass drops, regardless of the looting
		// value.
		this.method_5775(new class_1799(FingerOfMalevolence.FINGER_OF_MALEVOLENCE_ITEM));
	}

	@Override
	protected net.minecraft.class_3414 method_5994() {
		return FingerOfMalevolence.SUKUNA_SOUND;
	}

	@Override
	protected net.minecraft.class_3414 method_6011(net.minecraft.class_1282 source) {
		return class_3417.field_14688;
	}

	@Override
	protected net.minecraft.class_3414 method_6002() {
		return class_3417.field_15136;
	}

	@Override
	public void method_5652(class_2487 nbt) {
		super.method_5652(nbt);
		if (this.shrinePos != null) {
			// The shrine position is stored as a packed long and written only when set; the read
			// side checks that the key exists.
			nbt.method_10544(SHRINE_POS_KEY, this.shrinePos.method_10063());
		}
		nbt.method_10556(STAGE_TWO_KEY, this.stageTwo);
		nbt.method_10556(SPAWNED_FROM_SHRINE_KEY, this.spawnedFromShrine);
		nbt.method_10556(STAGE_TRANSITIONING_KEY, this.stageTransitioning);
	}

	@Override
	public void method_5749(class_2487 nbt) {
		super.method_5749(nbt);
		if (nbt.method_10545(SHRINE_POS_KEY)) {
			this.shrinePos = class_2338.method_10092(nbt.method_10537(SHRINE_POS_KEY));
		}
		this.stageTwo = nbt.method_10577(STAGE_TWO_KEY);
		this.spawnedFromShrine = nbt.method_10577(SPAWNED_FROM_SHRINE_KEY);
		this.stageTransitioning = nbt.method_10577(STAGE_TRANSITIONING_KEY);
		// Attribute bases are restored from the stage flag after loading. Cooldown counters are
		// not saved and start again from their field values.
		if (this.stageTwo) {
			this.method_5996(class_5134.field_23716).method_6192(STAGE_TWO_HEALTH);
			this.method_5996(class_5134.field_23721).method_6192(7.5D);
			this.method_5996(class_5134.field_23724).method_6192(5D);
		} else {
			this.method_5996(class_5134.field_23716).method_6192(STAGE_ONE_HEALTH);
			this.method_5996(class_5134.field_23721).method_6192(6D);
			this.method_5996(class_5134.field_23724).method_6192(4D);
		}
	}

	@Override
	public void method_5665(class_2561 name) {
		super.method_5665(name);
		this.bossBar.method_5413(this.method_5476());
	}

	@SuppressWarnings("null")
	@Override
	public void method_5837(class_3222 player) {
		super.method_5837(player);
		if (this.spawnedFromShrine) {
			// Only shrine spawns show the bar to players who begin tracking the boss.
			this.bossBar.method_14088(player);
		}
	}

	@SuppressWarnings("null")
	@Override
	public void method_5742(class_3222 player) {
		super.method_5742(player);
		// Removal from the bar runs for every player who stops tracking, which has no effect if
		// the player was never added.
		this.bossBar.method_14089(player);
	}

	@Override
	public void method_36209() {
		super.method_36209();
		// Clears every viewer when the entity is removed, so no bar stays on screen.
		this.bossBar.method_14094();
	}
}
