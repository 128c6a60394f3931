// Part of the stand-in for Minecraft and Fabric: ParticleTypes.
package net.minecraft;

/**
 * Each type is only a distinct object with no registered id, so identity alone tells them apart
 * here.
 */
public class class_2398 {
    public static final class_2400 field_11205 = new class_2400();
    public static final class_2400 field_11207 = new class_2400();
    public static final class_2400 field_11216 = new class_2400();
    public static final class_2400 field_11221 = new class_2400();
    public static final class_2400 field_11227 = new class_2400();
    public static final class_2400 field_11236 = new class_2400();
    public static final class_2400 field_11237 = new class_2400();
    public static final class_2400 field_11239 = new class_2400();
    public static final class_2400 field_11240 = new class_2400();
    public static final class_2400 field_11251 = new class_2400();
    public static final class_2400 field_17430 = new class_2400();
    public static final class_2400 field_22246 = new class_2400();
    public static final class_2400 field_29644 = new class_2400();
    public static final class_2400 field_38908 = new class_2400();
}
