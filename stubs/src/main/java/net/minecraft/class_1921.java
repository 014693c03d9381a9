// Stand-in for Minecraft's RenderLayer (class_1921), part of the plain host in stubs/: a layer is its texture.
package net.minecraft;

public record class_1921(class_2960 texture) {
    public static class_1921 method_23580(class_2960 texture) {
        return new class_1921(texture);
    }
}
