// Part of the stand-in for Minecraft and Fabric: PlayerAbilities.
package net.minecraft;

public class class_1656 {
    public boolean field_7477;
    public boolean field_7478;
    public boolean field_7479;
}
