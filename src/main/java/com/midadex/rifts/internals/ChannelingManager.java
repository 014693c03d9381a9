/*
 * Keeps at most one channeling state per UUID, each holding a start tick, start position, sneaking
 * flag, message and a Runnable. start overwrites any earlier entry, cancel removes it, and getAll
 * returns a read-only live view.
 */
package com.midadex.rifts.internals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_2561;

public class ChannelingManager {

    public record ChannelingState(int startTick, class_243 startPos, boolean requiresSneaking, class_2561 channelMessage, Runnable action) {
    }

    /**
     * Nothing in this class expires or runs an entry, so a state and its Runnable stay until
     * cancel or a new start for the same UUID.
     */
    private static final Map<UUID, ChannelingState> channeling = new HashMap<>();

    public static void start(UUID uuid, int startTick, class_243 startPos, boolean requiresSneaking, class_2561 message, Runnable action) {
        channeling.put(uuid, new ChannelingState(startTick, startPos, requiresSneaking, message, action));
    }

    public static void cancel(UUID uuid) {
        channeling.remove(uuid);
    }

    public static boolean isChanneling(UUID uuid) {
        return channeling.containsKey(uuid);
    }

    public static Map<UUID, ChannelingState> getAll() {
        return Collections.unmodifiableMap(channeling);
    }
}
