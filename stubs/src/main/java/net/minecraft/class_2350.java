// Stand-in for Minecraft's Direction (class_2350), part of the plain host in stubs/: the four horizontal ones the mod uses.
package net.minecraft;

/** In horizontal order: 0 south (+z), 1 west, 2 north, 3 east. */
public enum class_2350 {
    SOUTH, WEST, NORTH, EAST;

    public static class_2350 method_10143(int horizontal) {
        return values()[Math.floorMod(horizontal, 4)];
    }

    /** The yaw that faces this way. */
    public float method_10144() {
        return ordinal() * 90.0f;
    }

    public int method_10146() {
        return ordinal();
    }
}
