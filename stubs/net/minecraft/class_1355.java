// Part of the stand-in for Minecraft and Fabric: GoalSelector, goals kept by priority.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class class_1355 {
    private final List<Map.Entry<Integer, class_1352>> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(Map.entry(priority, goal));
        goals.sort(Comparator.comparing(Map.Entry::getKey));
    }

    /** Runs the goals in priority order until one acts. */
    public void tick() {
        for (Map.Entry<Integer, class_1352> goal : goals) {
            if (goal.getValue().run()) {
                return;
            }
        }
    }
}
