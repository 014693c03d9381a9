// Stand-in for Minecraft's OverlayTexture (class_4608), part of the plain host in stubs/; only what the rifts mod reads.
package net.minecraft;

public final class class_4608 {
    public static final int field_21444 = 10 << 16;
}
