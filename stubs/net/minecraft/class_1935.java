// Part of the stand-in for Minecraft and Fabric: ItemConvertible.
package net.minecraft;

public interface class_1935 {
    class_1792 asItem();
}
