// Stand-in for Minecraft's TextRenderer (class_327), part of the plain host in stubs/: 6 px a character.
package net.minecraft;

import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_327 {
    public int method_27525(class_2561 text) {
        return text.toString().length() * 6;
    }

    public void method_37296(String text, float x, float y, int color, int outlineColor, Matrix4f matrix,
                             class_4597 vertexConsumers, int light) {
        Vector3f at = matrix.transformPosition(x, y, 0, new Vector3f());
        Vector3f scale = matrix.getScale(new Vector3f());
        class_310.method_1551().drawn.add(String.format(Locale.ROOT, "text '%s' at %.1f,%.1f scale %.2f outlined light %d",
                text, at.x, at.y, scale.x, light));
    }
}
