/*
 * Right-clicking with the item sends seven fixed chat lines to a class_3222 user when field_9236
 * is false. It then returns a class_1271 that wraps the held stack without changing it.
 * method_7851 adds four fixed tooltip lines.
 */
package ixnedor.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class SukunaGuidebookItem extends class_1792 {
	public SukunaGuidebookItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// The stack is read before the side check, so both sides return the same held stack.
		class_1799 stack = user.method_5998(hand);
		if (!world.field_9236 && user instanceof class_3222 player) {
			// The header alone gets two formats from method_27695. Every other line uses a single
			// method_27692 format.
			player.method_7353(class_2561.method_43470("=== Guidebook of Malevolence ===").method_27695(class_124.field_1079, class_124.field_1067), false);
			player.method_7353(class_2561.method_43470("Consume the Finger once to permanently unlock Sukuna powers.").method_27692(class_124.field_1061), false);
			player.method_7353(class_2561.method_43470("Cursed Energy: max 100. Regenerates after a short delay when you stop using abilities.").method_27692(class_124.field_1080), false);
			player.method_7353(class_2561.method_43470("Z Dismantle: fast ranged slash. X Cleave: heavy forward slash. C Spiderweb: large launch AoE.").method_27692(class_124.field_1061), false);
			player.method_7353(class_2561.method_43470("B Fire Arrow: explosive flame projectile. N Domain: traps targets in Malevolent Shrine. Y Heal: hold to continuously restore health.").method_27692(class_124.field_1065), false);
			player.method_7353(class_2561.method_43470("U Awakening: timed buff mode. G Malevolent Step: short-range teleport strike.").method_27692(class_124.field_1076), false);
			player.method_7353(class_2561.method_43470("Boss: phase 1 is grounded and can heal. Phase 2 awakens, gains flight, domain, teleporting, and much higher health.").method_27692(class_124.field_1079), false);
		}

		// The boolean passed is field_9236 itself, so each side builds a different result from the
		// same unchanged stack.
		return class_1271.method_29237(stack, world.field_9236);
	}

	@Override
	public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
		// Unlike the chat text, the tooltip is added whatever the side or the user.
		tooltip.add(class_2561.method_43470("Right click to read the combat guide.").method_27692(class_124.field_1065));
		tooltip.add(class_2561.method_43470("Explains cursed energy, charge scaling, boss stages, and ability damage.").method_27692(class_124.field_1061));
		tooltip.add(class_2561.method_43470("Spawned in for new players so the mod is understandable immediately.").method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43470("Use it as a quick in-inventory reference before fighting Sukuna.").method_27692(class_124.field_1079));
	}
}
