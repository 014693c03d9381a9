// Stand-in for Minecraft's BlockPos (class_2338), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

/** The components are the x, y and z getters the mod calls. */
public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static final class_9139<class_2540, class_2338> field_48404 = class_9139.of(
            buf -> new class_2338(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()),
            (buf, pos) -> {
                buf.writeVarInt(pos.method_10263);
                buf.writeVarInt(pos.method_10264);
                buf.writeVarInt(pos.method_10260);
            });

    /** The block's centre. */
    public class_243 method_46558() {
        return new class_243(method_10263 + 0.5, method_10264 + 0.5, method_10260 + 0.5);
    }

    /** The centre of the block's bottom face. */
    public class_243 method_61082() {
        return class_243.method_24953(this);
    }

    @Override
    public String toString() {
        return "(" + method_10263 + ", " + method_10264 + ", " + method_10260 + ")";
    }
}
