// Part of the stand-in for Minecraft and Fabric: StatusEffect, known by its name.
package net.minecraft;

public record class_1291(String name) {
}
