// Part of the stand-in for Minecraft and Fabric: EntityHitResult.
package net.minecraft;

public class class_3966 extends class_239 {
    public class_3966(class_1297 entity) {
        super(class_240.ENTITY, entity.method_19538());
    }
}
