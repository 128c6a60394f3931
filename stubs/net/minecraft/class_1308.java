// Part of the stand-in for Minecraft and Fabric: MobEntity: goals, a target, and the target goals run each tick unless its AI is off.
package net.minecraft;

public class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    public int field_6194;
    private class_1309 target;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public boolean method_5987() {
        return false;
    }

    @Override
    public boolean method_6034() {
        return super.method_6034() && !method_5987();
    }

    protected class_3414 method_5994() {
        return null;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5987()) {
            field_6185.tick();
        }
    }
}
