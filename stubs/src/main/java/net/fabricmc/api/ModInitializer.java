// Stand-in for Fabric Loader's ModInitializer, part of the plain host in stubs/: the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
