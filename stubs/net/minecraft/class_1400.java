// Part of the stand-in for Minecraft and Fabric: ActiveTargetGoal: targets the nearest living entity of its class within the follow range.
package net.minecraft;

import java.util.Comparator;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    private final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    @Override
    public boolean run() {
        double range = mob.getAttributeValue(class_5134.field_23717);
        T nearest = mob.method_37908().method_8390(targetClass, mob.method_5829().method_1014(range),
                        entity -> entity != mob && entity.method_5805() && entity.method_5739(mob) <= range)
                .stream().min(Comparator.comparingDouble(entity -> entity.method_5858(mob))).orElse(null);
        if (nearest == null) {
            return false;
        }
        mob.method_5980(nearest);
        return true;
    }
}
