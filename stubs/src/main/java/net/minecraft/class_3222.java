// Stand-in for Minecraft's ServerPlayerEntity (class_3222), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** The bed or respawn anchor; none until one is set. */
    public class_2338 spawnPointPos;
    public class_5321<class_1937> spawnPointDimension = class_1937.field_25179;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name, class_243.method_24953(world.method_43126()));
        this.field_13995 = server;
    }

    public class_2338 method_26280() {
        return spawnPointPos;
    }

    public class_5321<class_1937> method_26281() {
        return spawnPointDimension;
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
