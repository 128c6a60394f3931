// Part of the stand-in for Minecraft and Fabric: EntityModel.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
