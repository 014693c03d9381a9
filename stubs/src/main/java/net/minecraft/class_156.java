// Stand-in for Minecraft's Util (class_156), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public final class class_156 {
    /** Milliseconds of a monotonic clock. */
    public static long method_658() {
        return System.nanoTime() / 1_000_000L;
    }
}
