// Stand-in for Minecraft's VertexConsumer (class_4588), part of the plain host in stubs/: vertices after the matrix,
// recorded as quads when drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    private final class_1921 layer;
    private final List<StringBuilder> vertices = new ArrayList<>();

    public class_4588(class_1921 layer) {
        this.layer = layer;
    }

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f at = matrix.transformPosition(x, y, z, new Vector3f());
        vertices.add(new StringBuilder(String.format(Locale.ROOT, "(%.2f %.2f %.2f)", at.x, at.y, at.z)));
        return this;
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return append(String.format(" rgba %d,%d,%d,%d", red, green, blue, alpha));
    }

    public class_4588 method_22913(float u, float v) {
        return append(String.format(Locale.ROOT, " uv %.2f,%.2f", u, v));
    }

    /**
     * This stub drops the overlay here and the normal below, while Minecraft's consumer stores
     * both with the vertex.
     */
    public class_4588 method_22922(int overlay) {
        return this;
    }

    public class_4588 method_60803(int light) {
        return append(" light " + light);
    }

    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    private class_4588 append(String part) {
        vertices.get(vertices.size() - 1).append(part);
        return this;
    }

    void draw() {
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            class_310.method_1551().drawn.add("quad " + layer.texture() + ": " + String.join(" | ", vertices.subList(i, i + 4)));
        }
        vertices.clear();
    }
}
