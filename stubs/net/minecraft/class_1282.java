// Part of the stand-in for Minecraft and Fabric: DamageSource; its attacker, if any.
package net.minecraft;

public record class_1282(String name, class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }
}
