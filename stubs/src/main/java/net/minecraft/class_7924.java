// Stand-in for Minecraft's RegistryKeys (class_7924), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

public final class class_7924 {
    /** The registry of worlds (dimensions). */
    public static final class_5321<Object> field_41223 =
            new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", "dimension"));
}
