/*
 * Announces one rift to clients: forward chooses the forward map over the home map, and player,
 * pos, dim and dir become the Rift that ClientRiftManager.update builds. The codec order is
 * forward, player, pos, dim, dir, unlike Rift's pos, direction, dimension; each codec's field
 * order has to match its own record's constructor.
 */
package com.midadex.rifts.internals;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RiftSyncPacket(
        boolean forward,
        UUID    player,
        class_2338  pos,
        class_2960  dim,
        int         dir
) implements class_8710 {
    public static final class_8710.class_9154<RiftSyncPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655("rifts", "rift_sync"));
    public static final class_9139<class_9129, RiftSyncPacket> CODEC =
            class_9139.method_56906(
                    class_9135.field_48547,       RiftSyncPacket::forward,
                    class_4844.field_48453,       RiftSyncPacket::player,
                    class_2338.field_48404,       RiftSyncPacket::pos,
                    class_2960.field_48267,       RiftSyncPacket::dim,
                    class_9135.field_49675,       RiftSyncPacket::dir,
                    RiftSyncPacket::new
            );
    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
