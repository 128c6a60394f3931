// Part of the stand-in for Minecraft and Fabric: TooltipContext.
package net.minecraft;

public interface class_1836 {
}
