// Part of the stand-in for Minecraft and Fabric: LivingEntity: attributes, health, damage and death, status effects and hands.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private class_1309 attacker;
    private class_1799 mainHand = class_1799.EMPTY;
    private class_1799 offHand = class_1799.EMPTY;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132.class_5133 defaults = FabricDefaultAttributeRegistry.get(type);
        (defaults != null ? defaults : createLivingAttributes()).values()
                .forEach((attribute, value) -> attributes.put(attribute, new class_1324(value)));
        health = method_6063();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0);
    }

    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(class_1320 attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? 0.0 : instance.getValue();
    }

    // Health, damage and death

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return (float) getAttributeValue(class_5134.field_23716);
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0f, Math.min(method_6063(), health));
    }

    public void method_6025(float amount) {
        if (health > 0.0f) {
            method_6033(health + amount);
        }
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0f;
    }

    /**
     * Armor, resistance and the hurt cooldown do not apply here, and death removes the entity at
     * once, while Minecraft first plays a 20-tick death animation.
     */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
        }
        method_6033(health - amount);
        if (health <= 0.0f) {
            method_6099(source, 0, true);
            method_37908().removeEntity(this);
        }
        return true;
    }

    /** The last living entity that hurt this one. */
    public class_1309 getAttacker() {
        return attacker;
    }

    protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {
    }

    public void method_6005(double strength, double x, double z) {
        // Knockback resistance and the upward push on the ground are left out here, and Minecraft
        // applies both.
        class_243 push = new class_243(x, 0.0, z).method_1029().method_1021(strength);
        class_243 velocity = method_18798();
        method_18800(velocity.field_1352 / 2.0 - push.field_1352, velocity.field_1351, velocity.field_1350 / 2.0 - push.field_1350);
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    // Status effects

    public boolean method_6092(class_1293 effect) {
        // Any effect already there is replaced outright here; Minecraft keeps the stronger or
        // longer one.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public boolean method_6016(class_1291 effect) {
        return effects.remove(effect) != null;
    }

    public Collection<class_1293> getStatusEffects() {
        return effects.values();
    }

    public boolean method_6086() {
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        List<class_1291> ended = new ArrayList<>();
        effects.forEach((effect, instance) -> {
            // Effects only count down here; their per-tick effects, which Minecraft applies, never
            // run.
            if (!instance.tick()) {
                ended.add(effect);
            }
        });
        ended.forEach(effects::remove);
    }

    // Hands

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.MAIN_HAND ? mainHand : offHand;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.MAIN_HAND) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }

    // NBT: health and the attributes' base values

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        attributes.forEach((attribute, instance) -> nbt.putDouble("Attribute " + attribute.name(), instance.getValue()));
        nbt.method_10548("Health", health);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        attributes.forEach((attribute, instance) -> {
            if (nbt.method_10545("Attribute " + attribute.name())) {
                instance.method_6192(nbt.getDouble("Attribute " + attribute.name()));
            }
        });
        method_6033(nbt.method_10583("Health"));
    }
}
