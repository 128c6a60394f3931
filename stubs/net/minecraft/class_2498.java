// Part of the stand-in for Minecraft and Fabric: BlockSoundGroup.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_29033 = new class_2498();
}
