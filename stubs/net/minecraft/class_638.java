// Part of the stand-in for Minecraft and Fabric: ClientWorld; its time is the server world's.
package net.minecraft;

public class class_638 extends class_1937 {
    private final class_3218 serverWorld;

    public class_638(class_3218 serverWorld) {
        super(serverWorld.method_8503(), true);
        this.serverWorld = serverWorld;
    }

    @Override
    public long method_8510() {
        return serverWorld.method_8510();
    }
}
