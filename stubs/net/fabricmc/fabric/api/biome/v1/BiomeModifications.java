// Part of the stand-in for Minecraft and Fabric: BiomeModifications: the natural spawn entries.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_1311;

public final class BiomeModifications {
    private record SpawnEntry(Predicate<BiomeSelectionContext> selector, class_1299<?> type) {
    }

    private static final List<SpawnEntry> SPAWNS = new ArrayList<>();

    public static void addSpawn(Predicate<BiomeSelectionContext> selector, class_1311 spawnGroup, class_1299<?> entityType, int weight, int minGroupSize, int maxGroupSize) {
        SPAWNS.add(new SpawnEntry(selector, entityType));
    }

    /** Whether the type spawns naturally in the overworld's biomes. */
    public static boolean spawnsInOverworld(class_1299<?> entityType) {
        return SPAWNS.stream().anyMatch(entry -> entry.type() == entityType && entry.selector().test(() -> true));
    }
}
