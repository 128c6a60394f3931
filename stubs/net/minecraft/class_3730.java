// Part of the stand-in for Minecraft and Fabric: SpawnReason: two reasons other than a natural spawn, and NATURAL.
package net.minecraft;

public enum class_3730 {
    field_16461,
    field_16465,
    NATURAL
}
