// Part of the stand-in for Minecraft and Fabric: MinecraftClient, the one client: its world, player, options, window and text renderer.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();

    public final class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_746 field_1724;
    public final class_327 field_1772 = new class_327();

    public class_310(class_638 world, class_746 player) {
        this.field_1687 = world;
        this.field_1724 = player;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void tick() {
        // Only the end event fires; Fabric also fires START_CLIENT_TICK.
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame of the HUD. */
    public class_332 renderHud() {
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0.0f);
        return context;
    }
}
