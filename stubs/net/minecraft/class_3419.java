// Part of the stand-in for Minecraft and Fabric: SoundCategory.
package net.minecraft;

public enum class_3419 {
    field_15245,
    field_15247,
    field_15248,
    field_15251
}
