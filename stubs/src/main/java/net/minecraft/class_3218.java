// Stand-in for Minecraft's ServerWorld (class_3218), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public final class_2338 spawnPos = new class_2338(0, 64, 0);
    /** Chunks loaded so far, as "x,z". */
    public final Set<String> loadedChunks = new HashSet<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(server, key);
    }

    /** Loads the chunk that holds the block. */
    public void method_22350(class_2338 pos) {
        loadedChunks.add((pos.method_10263() >> 4) + "," + (pos.method_10260() >> 4));
    }

    public class_2338 method_43126() {
        return spawnPos;
    }
}
