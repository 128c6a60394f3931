// Part of the stand-in for Minecraft and Fabric: BiomeSelectionContext: where a biome lies.
package net.fabricmc.fabric.api.biome.v1;

public interface BiomeSelectionContext {
    boolean isInOverworld();
}
