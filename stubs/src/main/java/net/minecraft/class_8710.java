// Stand-in for Minecraft's CustomPayload (class_8710), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** A payload type's id. */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
