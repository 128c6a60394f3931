// Part of the stand-in for Minecraft and Fabric: SoundEvents, the vanilla sounds the mod plays.
package net.minecraft;

/**
 * Each sound's id path here is its field name, unlike Minecraft, whose sound ids are dotted event
 * names.
 */
public class class_3417 {
    public static final class_3414 field_14688 = class_3414.method_47908(new class_2960("minecraft", "field_14688"));
    public static final class_3414 field_14706 = class_3414.method_47908(new class_2960("minecraft", "field_14706"));
    public static final class_3414 field_14792 = class_3414.method_47908(new class_2960("minecraft", "field_14792"));
    public static final class_3414 field_14865 = class_3414.method_47908(new class_2960("minecraft", "field_14865"));
    public static final class_3414 field_14981 = class_3414.method_47908(new class_2960("minecraft", "field_14981"));
    public static final class_3414 field_15013 = class_3414.method_47908(new class_2960("minecraft", "field_15013"));
    public static final class_3414 field_15016 = class_3414.method_47908(new class_2960("minecraft", "field_15016"));
    public static final class_3414 field_15045 = class_3414.method_47908(new class_2960("minecraft", "field_15045"));
    public static final class_3414 field_15136 = class_3414.method_47908(new class_2960("minecraft", "field_15136"));
    public static final class_3414 field_15152 = class_3414.method_47908(new class_2960("minecraft", "field_15152"));
}
