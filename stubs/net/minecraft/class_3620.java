// Part of the stand-in for Minecraft and Fabric: MapColor.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16009 = new class_3620();
}
