// Part of the stand-in for Minecraft and Fabric: EntityAttribute.
package net.minecraft;

public record class_1320(String name) {
}
