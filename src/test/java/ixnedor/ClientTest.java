/*
 * Checks the client side through the Launcher: render writes the HUD to a PNG and returns the text
 * it drew, and the view mode is read from the client options. Pixel colours are sampled at fixed
 * points, so these tests depend on the HUD layout.
 */
package ixnedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.minecraft.class_5498;
import org.junit.jupiter.api.Test;
import standin.Launcher;

/** Jobs 10, 11 and 12: the HUD, the view while charging and the boss's renderer, through the client as the mod joins them. */
class ClientTest {
    private static final String PNG = "target/hud.png";

    private static class_5498 view(Launcher launcher) {
        // Reads the current class_5498 value from the client options, compared below against its
        // constants.
        return launcher.getClient().field_1690.method_31044();
    }

    private static int red(int argb) {
        // Bits 16 to 23 of an ARGB pixel; the hue check compares them with bits 8 to 15.
        return argb >> 16 & 255;
    }

    @Test
    void hudShowsEnergyCostCooldownsDomainAndHue() throws IOException {
        Launcher launcher = AbilitiesTest.powered("press Z", "wait 10");
        // Ten ticks into Z the text shows full energy, a pending cost of 8 and Z's 0; pixel
        // 118,167 is redder than 30,167 and 200,100 is fully transparent, with no hue yet.
        assertTrue(launcher.run("render " + PNG).endsWith("text drawn: CE 100/100 | Cost -8 | Z | 0 | X | C | B | N | Y | U | G"));
        BufferedImage charging = ImageIO.read(new File(PNG));
        assertTrue(red(charging.getRGB(118, 167)) > red(charging.getRGB(30, 167)) + 50, "the cost is a red part of the bar");
        assertEquals(0, charging.getRGB(200, 100));

        launcher.run("release Z");
        launcher.run("wait 2");
        // Two ticks after release energy reads 91, Z shows 1, and a visible hue with more red than
        // green covers 200,100.
        assertTrue(launcher.run("render " + PNG).contains("CE 91/100 | Z | 1"), "the bar and Z's cooldown");
        int hue = ImageIO.read(new File(PNG)).getRGB(200, 100);
        assertTrue(hue >>> 24 > 0 && red(hue) > (hue >> 8 & 255), "a red hue after the attack");

        launcher.run("press N");
        launcher.run("wait 12");
        assertTrue(launcher.run("render " + PNG).contains("Domain charge: 0.6s | Duration: 12s  Range: 14"));
        launcher.run("release N");
        launcher.run("wait 2");
    }

    @Test
    void chargingSwitchesToThirdPersonAndBack() {
        Launcher launcher = AbilitiesTest.powered("press X", "wait 5");
        // field_26665 while charging, field_26664 once released.
        assertEquals(class_5498.field_26665, view(launcher));
        launcher.run("release X");
        launcher.run("wait 2");
        assertEquals(class_5498.field_26664, view(launcher));
    }

    @Test
    void bossRendererNamesTheShippedTexture() {
        assertEquals("texture " + Launcher.MOD_ID + ":textures/entity/sukuna_boss.png loaded (64x64)", new Launcher().run("texture"));
    }

    @Test
    void withoutPowersNothingIsDrawnAndTheViewStays() throws IOException {
        Launcher launcher = new Launcher();
        launcher.run("hand finger");
        launcher.run("press Z");
        launcher.run("wait 10");
        // Handed but not eaten: no text, every pixel 0, and the view stays field_26664.
        assertTrue(launcher.run("render " + PNG).endsWith("text drawn: "));
        BufferedImage image = ImageIO.read(new File(PNG));
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                assertEquals(0, image.getRGB(x, y));
            }
        }
        assertEquals(class_5498.field_26664, view(launcher));
        launcher.run("release Z");
        launcher.run("wait 2");
    }

    @Test
    void domainChargeLeavesTheViewAndTheEarlierViewComesBack() {
        Launcher launcher = AbilitiesTest.powered();
        // Starting from THIRD_PERSON_FRONT shows release restores the view held before the charge,
        // not a fixed one; N's charge leaves the view alone.
        launcher.getClient().field_1690.method_31043(class_5498.THIRD_PERSON_FRONT);
        launcher.run("press Y");
        launcher.run("wait 5");
        assertEquals(class_5498.field_26665, view(launcher));
        launcher.run("release Y");
        launcher.run("wait 2");
        assertEquals(class_5498.THIRD_PERSON_FRONT, view(launcher));
        launcher.run("press N");
        launcher.run("wait 5");
        assertEquals(class_5498.THIRD_PERSON_FRONT, view(launcher));
        launcher.run("release N");
        launcher.run("wait 2");
    }
}
