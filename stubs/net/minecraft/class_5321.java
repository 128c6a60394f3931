// Part of the stand-in for Minecraft and Fabric: RegistryKey.
package net.minecraft;

public record class_5321<T>(class_2960 id) {
}
