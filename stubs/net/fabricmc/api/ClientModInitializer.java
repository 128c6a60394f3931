// Part of the stand-in for Minecraft and Fabric: ClientModInitializer, the client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
