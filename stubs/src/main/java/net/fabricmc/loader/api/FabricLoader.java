// Stand-in for Fabric Loader's FabricLoader, part of the plain host in stubs/; only what the rifts mod calls.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import standin.Loader;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the run folder. */
    public Path getConfigDir() {
        return Loader.runDir().resolve("config");
    }
}
