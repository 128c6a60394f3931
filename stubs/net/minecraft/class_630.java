// Part of the stand-in for Minecraft and Fabric: ModelPart.
package net.minecraft;

public class class_630 {
}
