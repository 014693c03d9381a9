// Stand-in for Fabric API's WorldRenderContext, part of the plain host in stubs/: the camera and matrices of a frame.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

public record WorldRenderContext(class_4184 camera, class_4587 matrixStack) {
}
