// Part of the stand-in for Minecraft and Fabric: PlayerEntity: abilities, spectator mode and the messages it was sent.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_1657 extends class_1309 {
    private final class_1656 abilities = new class_1656();
    private final List<String> messages = new ArrayList<>();
    private boolean spectator;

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

    public boolean method_7325() {
        return spectator;
    }

    /** Puts the player in spectator mode, who may fly and is flying, or back out of it, as a game mode change does. */
    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
        abilities.field_7478 = spectator;
        abilities.field_7479 = spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        messages.add((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Every message sent so far, in order. */
    public List<String> getMessages() {
        return messages;
    }
}
