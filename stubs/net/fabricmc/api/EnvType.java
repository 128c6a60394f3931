// Part of the stand-in for Minecraft and Fabric: EnvType.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
