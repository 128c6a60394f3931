// Part of the stand-in for Minecraft and Fabric: PlayerEntity: abilities and the messages it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final List<String> messages = new ArrayList<>();

    public class_1657(class_1937 world, UUID uuid) {
        super(class_1299.PLAYER, world);
        setUuid(uuid);
    }

    @Override
    public double getEyeHeight() {
        return 1.62;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public void method_7355() {
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Every message sent so far, in order. */
    public List<String> getMessages() {
        return messages;
    }
}
