// Part of the stand-in for Minecraft and Fabric: BlockView.
package net.minecraft;

public interface class_1922 {
}
