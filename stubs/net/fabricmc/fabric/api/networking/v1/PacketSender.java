// Part of the stand-in for Minecraft and Fabric: PacketSender, the way back to the sender; nothing here answers.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
