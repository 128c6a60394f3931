// Part of the stand-in for Minecraft and Fabric: Hand.
package net.minecraft;

public enum class_1268 {
    MAIN_HAND,
    OFF_HAND
}
