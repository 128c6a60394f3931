// Part of the stand-in for Minecraft and Fabric: ItemEntity, a dropped stack.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.EMPTY;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, class_243 pos, class_1799 stack) {
        this(class_1299.ITEM, world);
        this.stack = stack;
        method_5859(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        // Only the item id is saved, so the count is lost; Minecraft saves the whole stack.
        nbt.putString("Item", String.valueOf(class_7923.field_41178.getId(stack.getItem())));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        stack = new class_1799(class_7923.field_41178.get(new class_2960(nbt.getString("Item"))));
    }

    public class_1799 getStack() {
        return stack;
    }
}
