// Stand-in for Minecraft's InputUtil (class_3675), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);

    /** A key; the component is its code getter. */
    public record class_306(int method_1444) {
    }
}
