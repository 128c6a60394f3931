// Part of the stand-in for Minecraft and Fabric: PacketByteBuf, over a Netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public int readInt() {
        return parent.readInt();
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public ByteBuf writeInt(int value) {
        return parent.writeInt(value);
    }

    public ByteBuf writeBoolean(boolean value) {
        return parent.writeBoolean(value);
    }
}
