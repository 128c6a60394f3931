// Part of the stand-in for Minecraft and Fabric: ServerBossBar: the players who see it.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
    private static final List<class_3213> ALL = new ArrayList<>();
    private final Set<class_3222> players = new LinkedHashSet<>();

    public class_3213(class_2561 name, class_1260 color, class_1261 style) {
        super(name);
        ALL.add(this);
    }

    public void method_14088(class_3222 player) {
        players.add(player);
    }

    public void method_14089(class_3222 player) {
        players.remove(player);
    }

    public void method_14094() {
        players.clear();
    }

    /** The bars the player sees. */
    public static List<class_3213> seenBy(class_3222 player) {
        return ALL.stream().filter(bar -> bar.players.contains(player)).toList();
    }
}
