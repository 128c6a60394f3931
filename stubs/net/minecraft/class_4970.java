// Part of the stand-in for Minecraft and Fabric: AbstractBlock, with its settings and its state.
package net.minecraft;

public class class_4970 {
    protected final class_2251 settings;

    public class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_1269.field_5811;
    }

    public static class class_2251 {
        protected float hardness;
    }

    public static class class_4971 {
        private final class_2248 block;

        public class_4971(class_2248 block) {
            this.block = block;
        }

        public class_2248 getBlock() {
            return block;
        }

        public boolean method_26215() {
            return block == class_2246.field_10124;
        }

        public boolean method_27852(class_2248 block) {
            return this.block == block;
        }

        /**
         * Every block but air and one other counts as solid, where Minecraft decides from the
         * block's settings and shape.
         */
        public boolean method_26212(class_1922 world, class_2338 pos) {
            return !method_26215() && block != class_2246.field_10036;
        }

        public float method_26214(class_1922 world, class_2338 pos) {
            return block.settings.hardness;
        }
    }
}
