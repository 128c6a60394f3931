// Part of the stand-in for Minecraft and Fabric: BossBar: a name and a percent.
package net.minecraft;

public class class_1259 {
    private class_2561 name;
    private float percent = 1.0f;
    private boolean darkenSky;

    public class_1259(class_2561 name) {
        this.name = name;
    }

    public class_1259 method_5406(boolean darkenSky) {
        this.darkenSky = darkenSky;
        return this;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    /**
     * Prints the name and a whole percent, 0.25 giving 25%, unlike the game's Object toString.
     */
    @Override
    public String toString() {
        return name.getString() + " " + Math.round(percent * 100.0f) + "%";
    }

    public enum class_1260 {
        field_5784
    }

    public enum class_1261 {
        field_5795
    }
}
