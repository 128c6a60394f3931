// Part of the stand-in for Minecraft and Fabric: EntityModelLayers.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27638 = new class_5601("field_27638");
}
