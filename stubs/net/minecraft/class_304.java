// Part of the stand-in for Minecraft and Fabric: KeyBinding: held or not, and the presses not yet taken.
package net.minecraft;

public class class_304 {
    private final int code;
    private final String category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public void setPressed(boolean pressed) {
        // Counts a press here; in Minecraft, setPressed only sets the held flag.
        if (pressed && !this.pressed) {
            timesPressed++;
        }
        this.pressed = pressed;
    }

    public int getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }
}
