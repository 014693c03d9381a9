package com.midadex.rifts.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

/**
 * Draws the rift-key badge: the animated rift texture, slowly spinning,
 * with the bound key's name drawn over it.
 */
@Environment(EnvType.CLIENT)
public final class RiftBadgeRenderer {

    /** Badge footprint in GUI pixels. */
    public static final int SIZE = 26;

    private static final class_2960 TEXTURE = class_2960.method_60655("rifts", "textures/entity/rift/rift.png");
    /**
     * The sheet holds 4 frames of 64 px side by side, 256 x 64 in all.
     */
    private static final int FRAMES = 4;
    private static final int FRAME_PX = 64;
    private static final long FRAME_MS = 200;

    /** Degrees per second. */
    private static final float SPIN = 6.0f;

    /** Share of the badge width the key label may fill before it is scaled down. */
    private static final float INNER_SHARE = 0.6f;

    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private static final int OUTLINE_COLOR = 0xFF12061A;

    private RiftBadgeRenderer() {}

    /** Draws the badge with its top-left corner at {@code x}/{@code y}. */
    public static void render(class_332 ctx, int x, int y, class_2561 keyLabel) {
        long now = class_156.method_658();
        float centerX = x + SIZE / 2.0f;
        float centerY = y + SIZE / 2.0f;

        // Advances every 200 ms, one cycle per 800 ms; at now = 1,250 ms, 1250 / 200 = 6 and 6 % 4
        // = frame 2.
        int frame = (int) ((now / FRAME_MS) % FRAMES);
        // 360,000 ms at 6°/s is 2160°, exactly six turns, so the wrap is seamless and the float
        // stays small; 90,000 ms gives 540°.
        float degrees = (now % 360_000L) / 1000.0f * SPIN;

        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        // Moved to the center before rotating so the spin is about the badge's middle; the texture
        // is then drawn from -SIZE/2.
        matrices.method_46416(centerX, centerY, 0.0f);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(degrees));

        // Blending lets the texture's transparent pixels show what is behind.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // side-by-side frames in the sheet, so the u-offset is the frame's pixel column
        ctx.method_25293(TEXTURE,
                -SIZE / 2, -SIZE / 2, SIZE, SIZE,
                frame * FRAME_PX, 0.0f, FRAME_PX, FRAME_PX,
                FRAMES * FRAME_PX, FRAME_PX);
        RenderSystem.disableBlend();

        // Popped before the label so the text does not spin.
        matrices.method_22909();

        if (keyLabel != null) {
            renderKey(ctx, centerX, centerY, keyLabel);
        }
    }

    private static void renderKey(class_332 ctx, float centerX, float centerY, class_2561 keyLabel) {
        class_327 font = class_310.method_1551().field_1772;
        // long key names are shrunk to fit, down to half size
        int width = font.method_27525(keyLabel);
        // Example: a 30 px label gives 15.6 / 30 = 0.52; 40 px gives 0.39, raised to 0.5 below.
        // Math.max avoids dividing by zero for an empty label.
        float fit = Math.min(1.0f, (SIZE * INNER_SHARE) / Math.max(1, width));
        fit = class_3532.method_15363(fit, 0.5f, 1.0f);

        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        // z = 100 lifts the text above the texture.
        matrices.method_46416(centerX, centerY, 100.0f);
        matrices.method_22905(fit, fit, 1.0f);
        // full-bright light level
        font.method_37296(keyLabel.method_30937(), -width / 2.0f, -3.5f, TEXT_COLOR, OUTLINE_COLOR,
                matrices.method_23760().method_23761(), ctx.method_51450(), 15728880);
        ctx.method_51452();
        matrices.method_22909();
    }
}
