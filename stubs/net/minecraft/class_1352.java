// Part of the stand-in for Minecraft and Fabric: Goal; only target goals do anything here.
package net.minecraft;

public class class_1352 {
    /** Picks a target for its mob; false when it has none. */
    public boolean run() {
        return false;
    }
}
