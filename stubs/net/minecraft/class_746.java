// Part of the stand-in for Minecraft and Fabric: ClientPlayerEntity; it has the server player's UUID.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(class_638 world, UUID uuid) {
        super(world, uuid);
    }
}
