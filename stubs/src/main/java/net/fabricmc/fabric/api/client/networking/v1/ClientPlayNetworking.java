// Stand-in for Fabric API's ClientPlayNetworking, part of the plain host in stubs/: payloads of the local client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import standin.Host;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id.id(), handler);
        return true;
    }

    /** Encodes the payload and hands it to the server as coming from the local player. */
    public static void send(class_8710 payload) {
        class_8710 arrived = PayloadTypeRegistry.playC2S().travel(payload);
        class_310 client = class_310.method_1551();
        ServerPlayNetworking.receive(client.server.method_3760().method_14602(client.field_1724.method_5667()), arrived);
    }

    /** A payload from the server, already decoded. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        Host.show("[client] received " + payload.method_56479().id() + " " + payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
