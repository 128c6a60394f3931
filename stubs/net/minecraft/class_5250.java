// Part of the stand-in for Minecraft and Fabric: MutableText, a literal with its formatting.
package net.minecraft;

public class class_5250 implements class_2561 {
    private final String text;
    private Integer color;

    public class_5250(String text) {
        this.text = text;
    }

    /**
     * Keeps only the color; Minecraft's text also keeps bold, italic and other styles.
     */
    public class_5250 method_27692(class_124 formatting) {
        if (formatting.getColor() != null) {
            color = formatting.getColor();
        }
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public Integer getColor() {
        return color;
    }
}
