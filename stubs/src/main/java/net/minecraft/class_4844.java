// Stand-in for Minecraft's Uuids (class_4844), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.UUID;

public final class class_4844 {
    public static final class_9139<class_2540, UUID> field_48453 = class_9139.of(
            buf -> new UUID(buf.readLong(), buf.readLong()),
            (buf, uuid) -> {
                buf.writeLong(uuid.getMostSignificantBits());
                buf.writeLong(uuid.getLeastSignificantBits());
            });
}
