// Part of the stand-in for Minecraft and Fabric: Item; eating a food item uses one of the stack up.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_4174 food;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.food = settings.food;
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Always passes, even for food, which Minecraft starts eating here.
        return class_1271.pass(user.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_1937 world, List<class_2561> tooltip, class_1836 context) {
    }

    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (food != null) {
            // Only one is taken from the stack: no hunger is restored here.
            stack.decrement();
        }
        return stack;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public class_4174 getFood() {
        return food;
    }

    @Override
    public class_1792 asItem() {
        return this;
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_4174 food;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }
    }
}
