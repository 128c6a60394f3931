/*
 * Draws the boss entity using a model built from a fixed model layer, one texture in the mod's
 * namespace and a shadow radius of 0.55.
 */
package ixnedor;

import ixnedor.entity.SukunaBossEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class SukunaBossRenderer extends class_927<SukunaBossEntity, class_572<SukunaBossEntity>> {
    private static final class_2960 TEXTURE = new class_2960(FingerOfMalevolence.MOD_ID, "textures/entity/sukuna_boss.png");

    public SukunaBossRenderer(class_5617.class_5618 ctx) {
        super(ctx, new class_572<>(ctx.method_32167(class_5602.field_27638)), 0.55f);
    }

    @Override
    public class_2960 method_3931(SukunaBossEntity entity) {
        // Every boss instance gets the same texture regardless of its state.
        return TEXTURE;
    }
}
