// Part of the stand-in for Minecraft and Fabric: FabricBlockSettings.
package net.fabricmc.fabric.api.object.builder.v1.block;

import java.util.function.ToIntFunction;

import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_3620;
import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    public static FabricBlockSettings create() {
        return new FabricBlockSettings();
    }

    public FabricBlockSettings mapColor(class_3620 color) {
        return this;
    }

    /**
     * Resistance is ignored here, and so are color, tool need, sound and light below; Minecraft
     * keeps them all.
     */
    public FabricBlockSettings strength(float hardness, float resistance) {
        this.hardness = hardness;
        return this;
    }

    public FabricBlockSettings requiresTool() {
        return this;
    }

    public FabricBlockSettings sounds(class_2498 soundGroup) {
        return this;
    }

    public FabricBlockSettings luminance(ToIntFunction<class_2680> luminance) {
        return this;
    }
}
