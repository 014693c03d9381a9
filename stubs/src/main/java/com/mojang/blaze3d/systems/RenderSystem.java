// Stand-in for Minecraft's RenderSystem, part of the plain host in stubs/: the blend state that draws record.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static boolean blend;
    public static String blendFunc = "none";

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
        blendFunc = "src_alpha, one_minus_src_alpha";
    }

    public static void disableBlend() {
        blend = false;
    }
}
