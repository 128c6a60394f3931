// Part of the stand-in for Minecraft and Fabric: WanderAroundFarGoal, which moves or looks and so does nothing here.
package net.minecraft;

public class class_1394 extends class_1352 {
    public class_1394(class_1314 mob, double speed) {
    }
}
