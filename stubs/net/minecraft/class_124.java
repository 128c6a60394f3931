// Part of the stand-in for Minecraft and Fabric: Formatting, with the colour a text takes.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55),
    field_1061(0xFF5555),
    field_1065(0xFFAA00),
    field_1067(null),
    field_1076(0xFF55FF),
    field_1079(0xAA0000),
    field_1080(0xAAAAAA);

    private final Integer color;

    class_124(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return color;
    }
}
