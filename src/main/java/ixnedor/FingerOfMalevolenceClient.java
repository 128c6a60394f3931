/*
 * Registers the boss renderer, eight key bindings, a client tick handler and a HUD callback, all
 * on the client side. On each tick, six chargeable keys add to per-ability hold counters in
 * HOLD_TICKS and send a packet on every held tick, then one more on release. Two other keys send a
 * single packet per press. The same tick also forces third person while the player's persistent
 * data reports a non-domain charge, and restores the earlier view when the charge ends. The HUD
 * reads that persistent data, HOLD_TICKS and the shared COOLDOWNS map to draw the energy bar, cost
 * preview, cooldown slots and domain forecast.
 */
package ixnedor;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_5498;
import org.lwjgl.glfw.GLFW;

/**
 * Bindings are static so that the tick lambda and the static helpers can reach them without an
 * instance.
 */
@Environment(EnvType.CLIENT)
public class FingerOfMalevolenceClient implements ClientModInitializer {
    private static class_304 dismantleKey;
    private static class_304 cleaveKey;
    private static class_304 spiderwebKey;
    private static class_304 fireArrowKey;
    private static class_304 domainKey;
    private static class_304 healKey;
    private static class_304 awakeningKey;
    private static class_304 malevolentStepKey;
    /**
     * Maps an ability id to the number of consecutive ticks its key has been held; a zero or
     * absent entry means not charging. tickChargeKey writes it and renderHud reads it.
     */
    private static final Map<Integer, Integer> HOLD_TICKS = new HashMap<>();
    /**
     * Holds the view that was active before third person was forced, so it can be put back; null
     * when nothing is forced.
     */
    private static class_5498 previousPerspective = null;
    /**
     * Only the change between unforced and forced saves or restores a view, so the forced view
     * never overwrites the saved one.
     */
    private static boolean forcedThirdPerson = false;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(FingerOfMalevolence.SUKUNA_BOSS, SukunaBossRenderer::new);
        String category = "Sukuna Abilities";

        // The default keys Z, X, C, B, N, Y, U, G appear in the same order as the HUD's label
        // array, so a changed default leaves those labels stale.
        dismantleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.dismantle", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Z, category));
        cleaveKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.cleave", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, category));
        spiderwebKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.spiderweb", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, category));
        fireArrowKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.fire_arrow", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, category));
        domainKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.domain", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, category));
        healKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.heal", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Y, category));
        awakeningKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.awakening", class_3675.class_307.field_1668, GLFW.GLFW_KEY_U, category));
        malevolentStepKey = KeyBindingHelper.registerKeyBinding(new class_304("key.finger_of_malevolence.malevolent_step", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player entity, no keys are polled and no packets are sent.
            if (client.field_1724 == null) return;
            // Chargeable abilities report hold progress every tick and fire on release
            tickChargeKey(dismantleKey, SukunaAbilities.DISMANTLE);
            tickChargeKey(cleaveKey, SukunaAbilities.CLEAVE);
            tickChargeKey(spiderwebKey, SukunaAbilities.SPIDERWEB);
            tickChargeKey(fireArrowKey, SukunaAbilities.FIRE_ARROW);
            tickChargeKey(domainKey, SukunaAbilities.DOMAIN);
            tickChargeKey(healKey, SukunaAbilities.HEAL);
            while (awakeningKey.method_1436()) sendAbility(SukunaAbilities.AWAKENING, 0, false);
            while (malevolentStepKey.method_1436()) sendAbility(SukunaAbilities.MALEVOLENT_STEP, 0, false);
            // Runs after the key packets, but it reads the synced persistent data, so the view
            // follows the charge state the data reports rather than local key state.
            updateChargePerspective(client);
        });
        HudRenderCallback.EVENT.register(this::renderHud);
    }

    /**
     * Example: holding for 3 ticks sends (id,1,true), (id,2,true), (id,3,true); the first released
     * tick sends (id,3,false) and resets the count. An idle key with a zero count sends nothing.
     */
    private static void tickChargeKey(class_304 key, int abilityId) {
        boolean pressed = key.method_1434();
        int current = HOLD_TICKS.getOrDefault(abilityId, 0);
        if (pressed) {
            current++;
            HOLD_TICKS.put(abilityId, current);
            sendAbility(abilityId, current, true);
        } else if (current > 0) {
            sendAbility(abilityId, current, false);
            // The reset comes after the send so that the release packet carries the full hold
            // count.
            HOLD_TICKS.put(abilityId, 0);
        }
    }

    /**
     * Wire layout is int ability id, int charge ticks, boolean holding; the receiving side must
     * read the fields in this order.
     */
    private static void sendAbility(int abilityId, int chargeTicks, boolean holding) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(abilityId);
        buf.writeInt(chargeTicks);
        buf.writeBoolean(holding);
        ClientPlayNetworking.send(FingerOfMalevolence.ABILITY_PACKET_ID, buf);
    }

    // Switches to third person while charging (except the domain), restoring the previous view afterwards
    private static void updateChargePerspective(class_310 client) {
        boolean shouldForce = false;
        if (client.field_1724 != null) {
            // A negative charging id means no charge is in progress, which the check below relies
            // on.
            int chargingAbility = FingerOfMalevolence.getPersistentData(client.field_1724).method_10550(FingerOfMalevolence.CHARGING_ABILITY_KEY);
            shouldForce = FingerOfMalevolence.getPersistentData(client.field_1724).method_10577(FingerOfMalevolence.THIRD_PERSON_CHARGE_KEY) && chargingAbility >= 0 && chargingAbility != SukunaAbilities.DOMAIN;
        }
        // The current view is saved only when entering the forced state.
        if (shouldForce && !forcedThirdPerson) {
            previousPerspective = client.field_1690.method_31044();
            client.field_1690.method_31043(class_5498.field_26665);
            forcedThirdPerson = true;
        } else if (!shouldForce && forcedThirdPerson) {
            // If nothing was saved, a fixed fallback perspective is applied instead of null.
            client.field_1690.method_31043(previousPerspective == null ? class_5498.field_26664 : previousPerspective);
            previousPerspective = null;
            forcedThirdPerson = false;
        }
    }

    private void renderHud(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        // Nothing at all is drawn until the power-unlocked flag is set.
        if (!FingerOfMalevolence.getPersistentData(client.field_1724).method_10577(FingerOfMalevolence.POWER_UNLOCKED_KEY)) return;

        // The overlay is drawn first, so the bar and text appear on top of it.
        renderAttackHueOverlay(context, tickDelta, client);

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        int x = 18;
        int y = height - 78;
        float energy = 100.0f;
        if (client.field_1724 != null) {
            energy = FingerOfMalevolence.getPersistentData(client.field_1724).method_10583(FingerOfMalevolence.CURSED_ENERGY_KEY);
            // A missing key also reads as zero, so the key's presence tells a stored zero apart
            // from "never set", and the "never set" case shows a full bar.
            if (energy <= 0.0f && !FingerOfMalevolence.getPersistentData(client.field_1724).method_10545(FingerOfMalevolence.CURSED_ENERGY_KEY)) {
                energy = 100.0f;
            }
        }
        context.method_25294(x, y, x + 104, y + 10, 0x90000000);
        // Fill width is floor(102 × energy/100) inside a 104-wide frame with a 1-pixel border;
        // energy 50 gives 51 pixels.
        context.method_25294(x + 1, y + 1, x + 1 + class_3532.method_15375(102.0f * (energy / 100.0f)), y + 9, 0xaa7a0011);
        context.method_51439(client.field_1772, class_2561.method_43470("CE " + class_3532.method_15375(energy) + "/100").method_27692(class_124.field_1061), x + 4, y - 10, 0xffffff, false);

        int chargingAbility = FingerOfMalevolence.getPersistentData(client.field_1724).method_10550(FingerOfMalevolence.CHARGING_ABILITY_KEY);
        int chargeTicks = FingerOfMalevolence.getPersistentData(client.field_1724).method_10550(FingerOfMalevolence.CHARGE_TICKS_KEY);
        if (chargingAbility >= 0 && chargeTicks > 0) {
            float previewCost = SukunaAbilities.getChargeCostPreview(chargingAbility, chargeTicks);
            // The part the cost would spend is shaded from the post-cost width to the current fill
            // end. With energy 80 and cost 30 the strip spans 51 to 81, since 102×0.5 is 51 and
            // floor(81.6) is 81.
            int previewWidth = class_3532.method_15375(102.0f * class_3532.method_15363((energy - previewCost) / 100.0f, 0.0f, 1.0f));
            context.method_25294(x + 1 + previewWidth, y + 1, x + 1 + class_3532.method_15375(102.0f * (energy / 100.0f)), y + 9, 0x88ff2222);
            context.method_51439(client.field_1772, class_2561.method_43470("Cost -" + class_3532.method_15375(previewCost)).method_27692(class_124.field_1079), x + 110, y - 2, 0xffffff, false);
        }

        int cooldownY = y + 18;
        String[] labels = {"Z", "X", "C", "B", "N", "Y", "U", "G"};
        // Indexes line up with labels; slot i sits at x+16i, a 14-pixel square with a 2-pixel gap.
        int[] ids = {0, 1, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < labels.length; i++) {
            int bx = x + i * 16;
            context.method_25294(bx, cooldownY, bx + 14, cooldownY + 14, 0xaa111111);
            context.method_51433(client.field_1772, labels[i], bx + 4, cooldownY + 3, 0xffffff, false);
            int held = HOLD_TICKS.getOrDefault(ids[i], 0);
            // Integer division by 20 shows whole seconds held, so it reads 0 for the first 19
            // ticks.
            if (held > 0) context.method_51433(client.field_1772, Integer.toString(held / 20), bx, cooldownY - 9, 0xff5555, false);
            // Far-past default so abilities never used count as off cooldown
            long last = FingerOfMalevolence.COOLDOWNS.getOrDefault(client.field_1724.method_5667(), Map.of()).getOrDefault(ids[i], -2305843009213693952L);
            // Cooldown left is the cooldown minus (world time − last use). With no world, elapsed
            // counts as 0 and the full cooldown shows. A 100-tick cooldown used 40 ticks ago shows
            // "3.0".
            long remaining = SukunaAbilities.getCooldownTicks(ids[i]) - (client.field_1687 == null ? 0 : client.field_1687.method_8510() - last);
            if (remaining > 0) context.method_51433(client.field_1772, String.format("%.1f", remaining / 20.0f), bx - 1, cooldownY + 17, 0xff7777, false);
        }

        int domainHold = HOLD_TICKS.getOrDefault(SukunaAbilities.DOMAIN, 0);
        if (domainHold > 0) {
            // Forecast comes from the local hold count: 60 held ticks shows "3.0s", duration
            // 8+20=28 s and range 11+15=26.
            int predictedSeconds = 8 + (domainHold / 3);
            int predictedRange = 11 + (domainHold / 4);
            context.method_51433(client.field_1772, "Domain charge: " + (domainHold / 20.0f) + "s", width / 2 - 70, 22, 0xff5555, false);
            context.method_51433(client.field_1772, "Duration: " + predictedSeconds + "s  Range: " + predictedRange, width / 2 - 70, 34, 0xffffff, false);
        }
    }

    private void renderAttackHueOverlay(class_332 context, float tickDelta, class_310 client) {
        int overlayTicks = FingerOfMalevolence.getPersistentData(client.field_1724).method_10550(FingerOfMalevolence.VISUAL_OVERLAY_TICKS_KEY);
        if (overlayTicks <= 0) return;
        // Subtracting tickDelta makes the fade move smoothly between ticks rather than stepping
        // once per tick.
        float duration = overlayTicks - tickDelta;
        // Alpha falls with the remaining ticks and is capped at 0.35, so counts of about 18 or
        // more draw at full strength; 10 ticks with delta 0.5 gives 0.19.
        float alpha = class_3532.method_15363(duration / 50.0f, 0.0f, 0.35f);
        if (alpha <= 0.01f) return;
        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();
        // Alpha is scaled to 0–255 and shifted into the top byte over a fixed RGB; the vignette is
        // 0.08 more opaque, capped at 0.45, so alpha 0.35 gives 89 for the tint and 109 for the
        // vignette.
        int tint = ((int) (alpha * 255.0f) << 24) | 0x660000;
        int vignette = ((int) (Math.min(alpha + 0.08f, 0.45f) * 255.0f) << 24) | 0x2a0000;
        context.method_25294(0, 0, width, height, tint);
        // Band thickness is one eighth of the smaller screen side, at least 24; a 480×270 window
        // gives 33. The four bands overlap, so the corners are drawn twice.
        int edge = Math.max(24, Math.min(width, height) / 8);
        context.method_25294(0, 0, width, edge, vignette);
        context.method_25294(0, height - edge, width, height, vignette);
        context.method_25294(0, 0, edge, height, vignette);
        context.method_25294(width - edge, 0, width, height, vignette);
    }
}
