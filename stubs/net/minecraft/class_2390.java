// Part of the stand-in for Minecraft and Fabric: DustParticleEffect.
package net.minecraft;

import org.joml.Vector3f;

/**
 * The scale is kept as given; Minecraft clamps it to between 0.01 and 4.
 */
public record class_2390(Vector3f color, float scale) implements class_2394 {
}
