/*
 * Draws a rift as a textured square above its block position, turned with the camera and lit at
 * full brightness. render returns early when there is no world or player, when the rift is in
 * another dimension, or when it has no position. Otherwise it builds a camera-relative transform,
 * picks an animation frame from world time, and writes four vertices into the buffer for the
 * texture.
 */
package com.midadex.rifts.renderer;

import com.midadex.rifts.internals.Rift;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_7833;

import org.joml.Matrix4f;

/**
 * Renders a rift as an animated, camera-facing, full-bright quad.
 */
@Environment(EnvType.CLIENT)
public class RiftRenderer {

    /**
     * Holds four animation frames side by side horizontally, each a quarter of the u range.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("rifts", "textures/entity/rift/rift.png");

    public static void render(WorldRenderContext context, Rift rift) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || client.field_1724 == null) return;
        // Only render rifts in the player's current dimension

            if (!rift.dimension().equals(client.field_1687.method_27983().method_29177())) return;

            class_2338 pos = rift.pos();
            if (pos == null) return;




            class_243 cameraPos = context.camera().method_19326();
            class_4587 matrices = context.matrixStack();
            matrices.method_22903();
            // The position is taken relative to the camera. The +0.5 centres the square on the
            // block in x and z, and the +1.5 in y lifts its centre one and a half blocks above the
            // block's base.
            matrices.method_22904(
                    pos.method_10263() + 0.5 - cameraPos.field_1352,
                    pos.method_10264() + 1 + 0.5 - cameraPos.field_1351,
                    pos.method_10260() + 0.5 - cameraPos.field_1350
            );
            class_4184 camera = context.camera();
            matrices.method_22907(class_7833.field_40716.rotationDegrees(-camera.method_19330()));
            matrices.method_22907(class_7833.field_40714.rotationDegrees(camera.method_19329()));

            // Scale
            matrices.method_22905(2.0f, 2.0f, 2.0f);


            long time = client.field_1687.method_8510();
            // Each frame lasts four ticks. For example, time 37 gives 37 / 4 = 9 and 9 % 4 = 1, so
            // u runs from 0.25 to 0.5.
            int frame = (int)((time / 4) % 4); // 4 frames, 4 ticks per frame
            float uStart = frame * 0.25f;
            float uEnd = uStart + 0.25f;

            Matrix4f mat = matrices.method_23760().method_23761();
            class_4597.class_4598 consumers =
                    client.method_22940().method_23000();
            class_4588 vc = consumers.getBuffer(
                    class_1921.method_23580(TEXTURE)
            );

            // With the scale of 2 applied above, the square spans 3 units on each side.
            float s = 0.75f; // half-size of the rift quad

            // 15728880 is full block and sky light
            vc.method_22918(mat, -s, -s, 0).method_1336(255, 255, 255, 255).method_22913(uStart, 1f)
                    .method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 0, 1);
            // v is 1 on the lower edge and 0 on the upper one, so the frame stands upright.
            vc.method_22918(mat, s, -s, 0).method_1336(255, 255, 255, 255).method_22913(uEnd, 1f)
                    .method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 0, 1);
            vc.method_22918(mat, s, s, 0).method_1336(255, 255, 255, 255).method_22913(uEnd, 0f)
                    .method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 0, 1);
            vc.method_22918(mat, -s, s, 0).method_1336(255, 255, 255, 255).method_22913(uStart, 0f)
                    .method_22922(class_4608.field_21444).method_60803(15728880).method_22914(0, 0, 1);

            // Pairs with the method_22903 call made before the translation, so these transforms
            // stay out of later users of the shared stack.
            matrices.method_22909();
        }

}
