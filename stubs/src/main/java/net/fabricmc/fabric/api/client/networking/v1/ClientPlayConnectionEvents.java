// Stand-in for Fabric API's ClientPlayConnectionEvents, part of the plain host in stubs/.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>();

    public interface Disconnect {
        /** The stand-in has no network handler, so handler is null. */
        void onPlayDisconnect(Object handler, class_310 client);
    }
}
