// Part of the stand-in for Minecraft and Fabric: SwimGoal, which moves or looks and so does nothing here.
package net.minecraft;

public class class_1347 extends class_1352 {
    public class_1347(class_1308 mob) {
    }
}
