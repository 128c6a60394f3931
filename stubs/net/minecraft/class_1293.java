// Part of the stand-in for Minecraft and Fabric: StatusEffectInstance; its duration counts down every tick.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration;
    private final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public int method_5578() {
        return amplifier;
    }

    public class_1291 getEffect() {
        return effect;
    }

    /** Counts one tick down; false once the effect has ended. */
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect.name() + " " + amplifier + " (" + duration + " ticks)";
    }
}
