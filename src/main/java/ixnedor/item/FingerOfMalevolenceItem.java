/*
 * Consuming the item through method_7861 unlocks powers and plays effects for a class_3222 user,
 * and only when world.field_9236 is false. FingerOfMalevolence removes any boss, unlocks the
 * powers and removes the boss again. The item then plays SUKUNA_SOUND at the player and, if the
 * world is a class_3218, spawns layered particles around them. The returned stack always comes
 * from the superclass, and method_7851 appends seven fixed tooltip lines.
 */
package ixnedor.item;

import ixnedor.FingerOfMalevolence;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

import org.joml.Vector3f;

public class FingerOfMalevolenceItem extends class_1792 {
	public FingerOfMalevolenceItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {

		// On any other side or user type, nothing below runs and the method only defers to the
		// superclass.
		if (!world.field_9236 && user instanceof class_3222 player) {
			// The despawn check runs both before and after unlockSukunaPower, so it sees the
			// player's state on each side of the unlock.
			FingerOfMalevolence.despawnBossIfPlayerHasFinger(player);
			FingerOfMalevolence.unlockSukunaPower(player);
			FingerOfMalevolence.despawnBossIfPlayerHasFinger(player);

			world.method_43128(
					null,
					player.method_23317(),
					player.method_23318(),
					player.method_23321(),
					FingerOfMalevolence.SUKUNA_SOUND,
					class_3419.field_15248,
					1.5F,
					0.8F
			);

			if (world instanceof class_3218 serverWorld) {
				// One particle option is built here and reused for all 120 ring points.
				class_2390 darkRed = new class_2390(new Vector3f(0.6F, 0.0F, 0.05F), 2.0F);

				// Five concentric rings of dust around the player, 24 points each
				for (int ring = 0; ring < 5; ring++) {
					// Ring 0 has a radius of 1 block and ring 4 has a radius of 5 blocks.
					double radius = 1.0 + ring;
					for (int i = 0; i < 24; i++) {
						// Steps of 15 degrees over 24 points cover 0 to 345 degrees, so 360 is
						// never repeated. For example, i = 6 gives 90 degrees, which places the
						// point at the player's x and at z plus the radius.
						double angle = Math.toRadians(i * 15);
						// Each point emits 2 particles with a small spread that is taller on the
						// vertical axis, which gives 240 ring particles in total.
						serverWorld.method_14199(
								darkRed,
								player.method_23317() + Math.cos(angle) * radius,
								player.method_23318() + 1.0,
								player.method_23321() + Math.sin(angle) * radius,
								2,
								0.1,
								0.3,
								0.1,
								0.0
						);
					}
				}

				// The 80-particle burst is centred at chest height, one block above the feet, with
				// a spread of 1.5 on every axis.
				serverWorld.method_14199(
						class_2398.field_11240,
						player.method_23317(),
						player.method_23318() + 1.0,
						player.method_23321(),
						80,
						1.5,
						1.5,
						1.5,
						0.1
				);

				// This burst is anchored at the feet and uses a vertical spread of 2.0, so it
				// rises along the player's height.
				serverWorld.method_14199(
						class_2398.field_11237,
						player.method_23317(),
						player.method_23318(),
						player.method_23321(),
						60,
						1.0,
						2.0,
						1.0,
						0.05
				);

				// A single particle with no spread and no speed marks the player's centre.
				serverWorld.method_14199(
						class_2398.field_11221,
						player.method_23317(),
						player.method_23318() + 1.0,
						player.method_23321(),
						1,
						0.0,
						0.0,
						0.0,
						0.0
				);
			}
		}

		// The superclass decides the returned stack on both sides, whether or not the effects ran.
		return super.method_7861(stack, world, user);
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		// The lines are fixed text and do not depend on the stack, world or context.
		tooltip.add(class_2561.method_43470("A cursed finger of Ryomen Sukuna").method_27692(class_124.field_1079));
		tooltip.add(class_2561.method_43470("Consume once to permanently unlock Sukuna powers.").method_27692(class_124.field_1061));
		tooltip.add(class_2561.method_43470("Z/X/C/B charge while held before release.").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("N can be charged for a larger longer domain, then pressed again to cancel.").method_27692(class_124.field_1079));
		tooltip.add(class_2561.method_43470("Hold Y to continuously heal while cursed energy lasts.").method_27692(class_124.field_1060));
		tooltip.add(class_2561.method_43470("Tap U for a 120 second awakening with major buffs and flight.").method_27692(class_124.field_1076));
		tooltip.add(class_2561.method_43470("Press G for Malevolent Step teleportation.").method_27692(class_124.field_1061));
	}
}
