// Part of the stand-in for Minecraft and Fabric: Entity: position, look, box, velocity (kept, never applied), age, fire and NBT.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.ZERO;
    private boolean removed;
    private boolean noGravity;
    private int fireTicks;
    private class_2561 customName;

    public class_5819 field_5974 = new class_5819();
    public int field_6008;
    public int field_6012;
    public float field_6017;
    public boolean field_6037;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> getType() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_2561 method_5476() {
        // Without a custom name this gives the translation key as literal text, while Minecraft
        // gives the type's translatable name.
        return customName != null ? customName : class_2561.method_43470(type.getTranslationKey());
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    /**
     * Only age and the fire countdown advance here; velocity, gravity and movement are never
     * applied, unlike Minecraft's tick.
     */
    public void method_5773() {
        field_6012++;
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved() {
        removed = true;
    }

    public void method_31472() {
        world.removeEntity(this);
    }

    public void method_36209() {
    }

    public void method_5837(class_3222 player) {
    }

    public void method_5742(class_3222 player) {
    }

    public class_1542 method_5775(class_1799 stack) {
        // An empty stack still makes an item entity here, while Minecraft returns null for it.
        class_1542 item = new class_1542(world, method_19538(), stack);
        world.method_8649(item);
        return item;
    }

    public void method_5639(int seconds) {
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    public boolean method_6034() {
        return true;
    }

    // Position, look and box

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(method_19538());
    }

    public float method_36454() {
        return yaw;
    }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5859(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public float method_17682() {
        return type.getDimensions().height();
    }

    public double getEyeHeight() {
        return method_17682() * 0.85;
    }

    public class_243 method_33571() {
        return method_19538().method_1031(0.0, getEyeHeight(), 0.0);
    }

    public double method_23323(double heightScale) {
        return y + method_17682() * heightScale;
    }

    public class_238 method_5829() {
        double half = type.getDimensions().width() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    /** The look along yaw and pitch: yaw 0 looks along +Z, pitch 90 straight down. */
    public class_243 method_5828(float tickDelta) {
        // The tickDelta is ignored here; Minecraft uses it to blend the last rotation with the
        // current one.
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_243 method_5720() {
        return method_5828(1.0f);
    }

    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eyes = method_33571();
        // The includeFluids flag is ignored here, while in Minecraft it decides whether fluids
        // stop the ray.
        return world.method_17742(new class_3959(eyes, eyes.method_1019(method_5828(tickDelta).method_1021(maxDistance)),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
    }

    public float method_5739(class_1297 other) {
        return (float) method_19538().method_1022(other.method_19538());
    }

    public double method_5858(class_1297 other) {
        double d = method_19538().method_1022(other.method_19538());
        return d * d;
    }

    // Velocity

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        velocity = new class_243(x, y, z);
    }

    public void method_5762(double x, double y, double z) {
        velocity = velocity.method_1031(x, y, z);
    }

    // NBT

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    /** The whole entity: its type, place, look and UUID, then its own data. */
    public class_2487 saveNbt() {
        // Position, look and UUID go under separate string and number keys here; Minecraft writes
        // Pos and Rotation lists and an int-array UUID.
        class_2487 nbt = new class_2487();
        nbt.putString("id", type.toString());
        nbt.putString("UUID", uuid.toString());
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        method_5652(nbt);
        return nbt;
    }

    public void loadNbt(class_2487 nbt) {
        uuid = UUID.fromString(nbt.getString("UUID"));
        method_5808(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"), nbt.method_10583("Yaw"), nbt.method_10583("Pitch"));
        method_5749(nbt);
    }
}
