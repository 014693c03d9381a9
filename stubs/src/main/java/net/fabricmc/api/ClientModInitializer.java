// Stand-in for Fabric Loader's ClientModInitializer, part of the plain host in stubs/: the client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
