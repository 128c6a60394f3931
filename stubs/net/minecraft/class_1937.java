// Part of the stand-in for Minecraft and Fabric: World: blocks in a map (air where unset), entities in a list, and the time.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    private final MinecraftServer server;
    private final Map<Long, class_2680> blocks = new HashMap<>();
    private final List<class_1297> entities = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();
    protected long time;

    public class_1937(MinecraftServer server, boolean isClient) {
        this.server = server;
        this.field_9236 = isClient;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8510() {
        return time;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    // Blocks

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos.method_10063(), class_2246.field_10124.method_9564());
    }

    /**
     * flags are ignored and true always comes back; Minecraft gives false when the state is
     * unchanged.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            blocks.remove(pos.method_10063());
        } else {
            blocks.put(pos.method_10063(), state);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        // No items drop here whatever drop says; Minecraft drops the block's loot when it is true.
        return blocks.remove(pos.method_10063()) != null;
    }

    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return method_22352(pos, drop);
    }

    public boolean method_22340(class_2338 pos) {
        return true;
    }

    public int method_31607() {
        // Fixed here; in Minecraft the bottom depends on the dimension.
        return -64;
    }

    public int method_8615() {
        return 63;
    }

    /** 15 by day, 0 by night (from 13000 in each day of 24000 ticks). */
    public int method_22335(class_2338 pos, int ambientDarkness) {
        // Light and ambientDarkness are ignored here; Minecraft reads the light stored at pos.
        return method_8510() % 24000L < 13000L ? 15 : 0;
    }

    /** Walks the segment in small steps to the first block that is not air. */
    public class_3965 method_17742(class_3959 context) {
        class_243 step = context.end().method_1020(context.start());
        double length = step.method_1033();
        // Steps of 0.05 can miss a block clipped only at a corner; Minecraft checks each block
        // crossed, by shape.
        for (double d = 0.0; d <= length; d += 0.05) {
            class_243 point = context.start().method_1019(step.method_1021(length == 0.0 ? 0.0 : d / length));
            if (!method_8320(class_2338.method_49638(point)).method_26215()) {
                return new class_3965(class_239.class_240.BLOCK, point);
            }
        }
        return new class_3965(class_239.class_240.field_1333, context.end());
    }

    // Entities

    public List<class_1297> getEntities() {
        return entities;
    }

    /** Adds an entity; it and the players start tracking each other. */
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        for (class_1297 other : List.copyOf(entities)) {
            if (other != entity && other instanceof class_3222 player) {
                entity.method_5837(player);
            }
            if (other != entity && entity instanceof class_3222 player) {
                other.method_5837(player);
            }
        }
        return true;
    }

    /** Removes an entity: the players stop tracking it, then it is told it was removed. */
    public void removeEntity(class_1297 entity) {
        if (!entities.remove(entity)) {
            return;
        }
        entity.setRemoved();
        for (class_1297 other : List.copyOf(entities)) {
            if (other instanceof class_3222 player) {
                entity.method_5742(player);
            }
            if (entity instanceof class_3222 player) {
                other.method_5742(player);
            }
        }
        entity.method_36209();
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return method_8390(class_1297.class, box, entity -> entity != except && predicate.test(entity));
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    // Sounds are not played here

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }
}
