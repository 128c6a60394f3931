// Part of the stand-in for Minecraft and Fabric: ServerPlayNetworkHandler, the server side of a player's connection.
package net.minecraft;

public record class_3244(class_3222 player) {
}
