// Stand-in for Fabric API's ServerPlayConnectionEvents, part of the plain host in stubs/.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    public interface Join {
        /** The stand-in sends through ServerPlayNetworking, so sender is null. */
        void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
    }
}
