// Part of the stand-in for Minecraft and Fabric: DrawContext: draws into an image the window's size.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        // A colour without alpha is opaque
        graphics.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        graphics.setFont(textRenderer.font);
        // The shadow flag is ignored: no shadow is drawn, where Minecraft draws one a pixel down
        // and right.
        graphics.drawString(text, x, y + graphics.getFontMetrics().getAscent());
        texts.add(text);
        return x + graphics.getFontMetrics().stringWidth(text);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, text.getColor() != null ? text.getColor() : color, shadow);
    }

    public BufferedImage getImage() {
        return image;
    }

    /** The texts drawn so far, in order. */
    public List<String> getTexts() {
        return texts;
    }
}
