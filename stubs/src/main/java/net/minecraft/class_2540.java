// Stand-in for Minecraft's PacketByteBuf (class_2540), part of the plain host in stubs/: the bytes a payload travels as.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final byte[] in;
    private int readAt;

    /** An empty buffer to write into. */
    public class_2540() {
        this(new byte[0]);
    }

    /** A buffer to read the given bytes from. */
    public class_2540(byte[] bytes) {
        this.in = bytes;
    }

    public byte[] written() {
        return out.toByteArray();
    }

    public int unread() {
        return in.length - readAt;
    }

    public void writeByte(int value) {
        out.write(value);
    }

    public int readByte() {
        if (readAt >= in.length) throw new IndexOutOfBoundsException("Read past the end of the packet");
        return in[readAt++] & 0xFF;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    /**
     * Keeps reading bytes for as long as their high bit is set, unlike the game, which throws once
     * a VarInt passes five bytes.
     */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        int b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | readByte();
        return value;
    }

    public void writeString(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        out.writeBytes(bytes);
    }

    /**
     * Has no length limit, unlike the game, which throws on strings longer than its maximum.
     */
    public String readString() {
        byte[] bytes = new byte[readVarInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) readByte();
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
