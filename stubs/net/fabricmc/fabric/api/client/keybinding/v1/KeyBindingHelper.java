// Part of the stand-in for Minecraft and Fabric: KeyBindingHelper: every key binding a mod made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> KEYS = new ArrayList<>();

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        KEYS.add(keyBinding);
        return keyBinding;
    }

    public static List<class_304> getKeyBindings() {
        return Collections.unmodifiableList(KEYS);
    }
}
