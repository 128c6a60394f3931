// Part of the stand-in for Minecraft and Fabric: ServerWorld: its entities tick, and the time goes on.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    public class_3218(MinecraftServer server) {
        super(server, false);
    }

    /** Particles are not shown here. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        // Minecraft returns how many players the particles went to; here it is always 0.
        return 0;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : getEntities()) {
            if (entity instanceof class_3222 player && predicate.test(player)) {
                players.add(player);
            }
        }
        return players;
    }

    public void tickEntities() {
        for (class_1297 entity : new ArrayList<>(getEntities())) {
            if (!entity.isRemoved()) {
                entity.method_5773();
            }
        }
    }

    public void tickTime() {
        time++;
    }
}
