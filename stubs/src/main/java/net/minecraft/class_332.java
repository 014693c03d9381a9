// Stand-in for Minecraft's DrawContext (class_332), part of the plain host in stubs/: GUI draws, recorded in the frame.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.Locale;
import org.joml.Vector3f;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    public void method_51452() {
        vertexConsumers.method_22993();
    }

    /** Records the region of the texture and where its corners land after the matrix. */
    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        record(String.format(Locale.ROOT, "texture %s corners %s %s %s %s uv %.0f,%.0f %dx%d of %dx%d%s", texture,
                at(x, y), at(x + width, y), at(x + width, y + height), at(x, y + height),
                u, v, regionWidth, regionHeight, textureWidth, textureHeight,
                RenderSystem.blend ? " blend " + RenderSystem.blendFunc : ""));
    }

    /**
     * Records the centre point as given, unlike the game, which moves the text left by half its
     * width and draws it with a shadow.
     */
    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        record(String.format("text '%s' centred at %s color %06X", text, at(centerX, y), color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        record(String.format("border %s to %s color %08X", at(x, y), at(x + width, y + height), color));
    }

    /**
     * Keeps the corners in the order given, unlike the game's fill, which first swaps them so the
     * smaller coordinates come first.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record(String.format("fill %s to %s color %08X", at(x1, y1), at(x2, y2), color));
    }

    private String at(float x, float y) {
        Vector3f point = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        return String.format(Locale.ROOT, "(%.1f,%.1f)", point.x, point.y);
    }

    private void record(String draw) {
        class_310.method_1551().drawn.add(draw);
    }
}
