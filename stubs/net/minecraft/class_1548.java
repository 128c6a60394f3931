// Part of the stand-in for Minecraft and Fabric: CreeperEntity.
package net.minecraft;

public class class_1548 extends class_1588 {
    private int fuseSpeed;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public void method_7005(int fuseSpeed) {
        this.fuseSpeed = fuseSpeed;
    }
}
