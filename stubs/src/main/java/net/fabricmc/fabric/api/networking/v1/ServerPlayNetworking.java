// Stand-in for Fabric API's ServerPlayNetworking, part of the plain host in stubs/: payloads to and from players.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.Host;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id.id(), handler);
        return true;
    }

    /** Encodes the payload; only the local client's player gets it, the others' copies are dropped. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 arrived = PayloadTypeRegistry.playS2C().travel(payload);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            ClientPlayNetworking.receive(arrived);
        }
    }

    /** A payload from the player's client, already decoded. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        Host.show("[server] received " + payload.method_56479().id() + " from " + player.name);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() {
            return player.field_13995;
        }
    }
}
