// Part of the stand-in for Minecraft and Fabric: RevengeGoal: targets the last living attacker.
package net.minecraft;

public class class_1399 extends class_1352 {
    private final class_1314 mob;
    private final Class<?>[] noRevengeTypes;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        this.mob = mob;
        this.noRevengeTypes = noRevengeTypes;
    }

    @Override
    public boolean run() {
        // Retargets on each run while the attacker lives; the game's goal waits for a fresh hit.
        class_1309 attacker = mob.getAttacker();
        if (attacker == null || !attacker.method_5805()) {
            return false;
        }
        for (Class<?> type : noRevengeTypes) {
            if (type.isInstance(attacker)) {
                return false;
            }
        }
        mob.method_5980(attacker);
        return true;
    }
}
