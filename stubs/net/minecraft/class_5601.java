// Part of the stand-in for Minecraft and Fabric: EntityModelLayer.
package net.minecraft;

public record class_5601(String name) {
}
