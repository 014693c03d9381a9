// Stand-in for Minecraft's TeleportTarget (class_5454), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.function.Consumer;

public record class_5454(class_3218 world, class_243 pos, class_243 velocity, float yaw, float pitch,
                         Consumer<class_1297> afterTeleport) {
    /** Does nothing after the teleport. */
    public static final Consumer<class_1297> field_52246 = entity -> { };
}
