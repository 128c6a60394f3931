// Part of the stand-in for Minecraft and Fabric: ItemStack, an item and a count.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1792 item;
    private int count;

    public class_1799(class_1935 item) {
        this.item = item == null ? null : item.asItem();
        this.count = item == null ? 0 : 1;
    }

    public boolean method_31574(class_1792 item) {
        return count > 0 && this.item == item;
    }

    public class_1792 getItem() {
        // An empty stack gives null here, where Minecraft gives air.
        return count > 0 ? item : null;
    }

    public void decrement() {
        count = Math.max(0, count - 1);
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.getId(getItem());
        return count > 0 ? count + " " + id : "empty";
    }
}
