// Stand-in for Minecraft's PacketCodecs (class_9135), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class class_9135 {
    public static final class_9139<class_2540, Boolean> field_48547 =
            class_9139.of(buf -> buf.readByte() != 0, (buf, value) -> buf.writeByte(value ? 1 : 0));
    public static final class_9139<class_2540, Integer> field_49675 =
            class_9139.of(class_2540::readVarInt, class_2540::writeVarInt);

    /** Turns an element codec into a list codec: the size, then each element. */
    public static <B extends class_2540, V> Function<class_9139<B, V>, class_9139<B, List<V>>> method_56363() {
        return element -> class_9139.of(
                buf -> {
                    int size = buf.readVarInt();
                    List<V> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) list.add(element.decode(buf));
                    return list;
                },
                (buf, list) -> {
                    buf.writeVarInt(list.size());
                    for (V value : list) element.encode(buf, value);
                });
    }
}
