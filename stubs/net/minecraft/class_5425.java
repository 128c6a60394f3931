// Part of the stand-in for Minecraft and Fabric: ServerWorldAccess.
package net.minecraft;

public interface class_5425 {
    int method_8615();

    int method_22335(class_2338 pos, int ambientDarkness);
}
