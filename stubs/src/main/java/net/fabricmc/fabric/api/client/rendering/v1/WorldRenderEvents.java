// Stand-in for Fabric API's WorldRenderEvents, part of the plain host in stubs/.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = new Event<>();

    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
