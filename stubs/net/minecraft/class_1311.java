// Part of the stand-in for Minecraft and Fabric: SpawnGroup.
package net.minecraft;

public enum class_1311 {
    field_6302,
    MISC
}
