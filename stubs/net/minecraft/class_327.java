// Part of the stand-in for Minecraft and Fabric: TextRenderer, a small Java2D font.
package net.minecraft;

import java.awt.Font;

public class class_327 {
    public final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 8);
}
