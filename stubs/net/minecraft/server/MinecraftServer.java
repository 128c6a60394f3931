// Part of the stand-in for Minecraft and Fabric: MinecraftServer, one world and its players; a tick runs the queued tasks, the entities and END_SERVER_TICK.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 world = new class_3218(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 getOverworld() {
        return world;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        world.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        // Time advances last here; Minecraft advances it before entities tick.
        world.tickTime();
    }
}
