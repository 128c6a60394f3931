// Part of the stand-in for Minecraft and Fabric: MeleeAttackGoal, which moves or looks and so does nothing here.
package net.minecraft;

public class class_1366 extends class_1352 {
    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
    }
}
