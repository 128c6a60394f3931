// Part of the stand-in for Minecraft and Fabric: DefaultParticleType.
package net.minecraft;

public class class_2400 implements class_2394 {
}
