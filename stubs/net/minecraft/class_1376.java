// Part of the stand-in for Minecraft and Fabric: LookAroundGoal, which moves or looks and so does nothing here.
package net.minecraft;

public class class_1376 extends class_1352 {
    public class_1376(class_1308 mob) {
    }
}
