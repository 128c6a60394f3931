// Part of the stand-in for Minecraft and Fabric: LookAtEntityGoal, which moves or looks and so does nothing here.
package net.minecraft;

public class class_1361 extends class_1352 {
    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
    }
}
