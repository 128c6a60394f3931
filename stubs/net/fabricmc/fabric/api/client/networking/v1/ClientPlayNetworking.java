// Part of the stand-in for Minecraft and Fabric: ClientPlayNetworking: a packet goes to the server's receiver, with the server player who is the client player.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    public static void send(class_2960 channelName, class_2540 buf) {
        class_310 client = class_310.method_1551();
        MinecraftServer server = client.field_1687.method_8503();
        class_3222 player = server.method_3760().method_14602(client.field_1724.method_5667());
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.getReceiver(channelName);
        if (receiver != null && player != null) {
            receiver.receive(server, player, new class_3244(player), buf, new PacketSender() { });
        }
    }
}
