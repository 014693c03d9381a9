/*
 * Payload with no fields, identified as rifts:rift_key. Its codec is built around one shared
 * instance made at class load, so the message carries only its type.
 */
package com.midadex.rifts.internals;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record RiftKeyPacket() implements class_8710 {
    public static final class_8710.class_9154<RiftKeyPacket> ID = new class_8710.class_9154<>(class_2960.method_60655("rifts", "rift_key"));
    public static final class_9139<class_2540, RiftKeyPacket> CODEC = class_9139.method_56431(new RiftKeyPacket());
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
