/*
 * Immutable rift: owner UUID, block position, an Integer direction and a dimension id.
 * PACKET_CODEC writes and reads the four fields in declaration order and rebuilds the record
 * through the canonical constructor.
 */
package com.midadex.rifts.internals;

import java.util.UUID;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_4844;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record Rift(UUID player, class_2338 pos, Integer direction, class_2960 dimension) {
    public static final class_9139<class_2540, Rift> PACKET_CODEC =
            class_9139.method_56905(
                    class_4844.field_48453, Rift::player,
                    class_2338.field_48404, Rift::pos,
                    class_9135.field_49675,  Rift::direction,
                    class_2960.field_48267, Rift::dimension,
                    Rift::new
            );
}
