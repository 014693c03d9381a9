// Stand-in for Fabric API's PayloadTypeRegistry, part of the plain host in stubs/: the codec of each payload id.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();

    private final Map<class_2960, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        codecs.put(id.id(), codec);
    }

    /** Encodes the payload into bytes with its id's codec and decodes them, as the other side receives it. */
    @SuppressWarnings("unchecked")
    public class_8710 travel(class_8710 payload) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(id);
        if (codec == null) throw new IllegalArgumentException("Unknown custom packet payload: " + id);
        class_9129 out = new class_9129();
        codec.encode(out, payload);
        class_9129 in = new class_9129(out.written());
        class_8710 arrived = codec.decode(in);
        if (in.unread() > 0) throw new IllegalStateException(in.unread() + " bytes left over in " + id);
        return arrived;
    }
}
