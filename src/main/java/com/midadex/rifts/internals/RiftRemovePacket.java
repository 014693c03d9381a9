/*
 * Tells clients to drop one rift: forward selects the forward map over the home map, and owner
 * names whose entry goes. The codec writes the boolean and then the UUID, and rebuilds with the
 * canonical constructor; ClientRiftManager.remove applies it.
 */
package com.midadex.rifts.internals;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RiftRemovePacket(
        boolean forward,
        UUID owner
) implements class_8710 {
    public static final class_8710.class_9154<RiftRemovePacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("rifts", "rift_remove"));

    public static final class_9139<class_9129, RiftRemovePacket> CODEC =
            class_9139.method_56435(
                    class_9135.field_48547,   RiftRemovePacket::forward,
                    class_4844.field_48453, RiftRemovePacket::owner,
                    RiftRemovePacket::new
            );

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
