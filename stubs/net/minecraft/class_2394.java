// Part of the stand-in for Minecraft and Fabric: ParticleEffect.
package net.minecraft;

public interface class_2394 {
}
