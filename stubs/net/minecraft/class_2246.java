// Part of the stand-in for Minecraft and Fabric: Blocks: air, fire, bedrock, the three blocks of the domain room, and stone for the floor.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = block(0.0f);
    public static final class_2248 field_10036 = block(0.0f);
    public static final class_2248 field_9987 = block(-1.0f);
    public static final class_2248 field_10458 = block(2.0f);
    public static final class_2248 field_23874 = block(2.0f);
    public static final class_2248 field_10002 = block(2.0f);
    public static final class_2248 STONE = block(1.5f);

    private static class_2248 block(float hardness) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.hardness = hardness;
        return new class_2248(settings);
    }
}
