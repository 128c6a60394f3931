// Part of the stand-in for Minecraft and Fabric: EntityType: a group, a factory and dimensions.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = class_2378.method_10230(class_7923.field_41177,
            new class_2960("minecraft", "player"), new class_1299<>(class_1311.MISC, null, class_4048.method_18385(0.6f, 1.8f)));
    public static final class_1299<class_1542> ITEM = class_2378.method_10230(class_7923.field_41177,
            new class_2960("minecraft", "item"), new class_1299<>(class_1311.MISC, class_1542::new, class_4048.method_18385(0.25f, 0.25f)));

    private final class_1311 spawnGroup;
    private final class_4049<T> factory;
    private final class_4048 dimensions;

    public class_1299(class_1311 spawnGroup, class_4049<T> factory, class_4048 dimensions) {
        this.spawnGroup = spawnGroup;
        this.factory = factory;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public class_1311 getSpawnGroup() {
        return spawnGroup;
    }

    public class_4048 getDimensions() {
        return dimensions;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41177.getId(this);
        return "entity." + id.namespace() + "." + id.path();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
