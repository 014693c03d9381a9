/*
 * Payload carrying whole lists of home and forward rifts in one message. Each list is coded with
 * Rift.PACKET_CODEC passed through method_56433(class_9135.method_56363()), home list first and
 * then forward list, matching the constructor order that RiftBulkSyncPacket::new expects.
 */
package com.midadex.rifts.internals;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RiftBulkSyncPacket(
        List<Rift> homeRifts,
        List<Rift> forwardRifts
) implements class_8710 {
    public static final class_8710.class_9154<RiftBulkSyncPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("rifts", "rift_bulk_sync"));
    public static final class_9139<class_9129, RiftBulkSyncPacket> CODEC = class_9139.method_56435(
            Rift.PACKET_CODEC.method_56433(class_9135.method_56363()),
            RiftBulkSyncPacket::homeRifts,
            Rift.PACKET_CODEC.method_56433(class_9135.method_56363()),
            RiftBulkSyncPacket::forwardRifts,
            RiftBulkSyncPacket::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
