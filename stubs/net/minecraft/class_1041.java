// Part of the stand-in for Minecraft and Fabric: Window, at its scaled size.
package net.minecraft;

public class class_1041 {
    /**
     * Fixed at 427 by 240 here, unlike Minecraft, where the scaled size follows the window and the
     * GUI scale.
     */
    public int method_4486() {
        return 427;
    }

    public int method_4502() {
        return 240;
    }
}
