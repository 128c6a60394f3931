// Part of the stand-in for Minecraft and Fabric: ModInitializer, the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
