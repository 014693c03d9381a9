/*
 * Shared static store of home and forward rifts, holding at most one of each kind per player UUID.
 * The player mixin writes through the set and remove methods and reads when saving NBT; both
 * getters return read-only views of the live maps.
 */
package com.midadex.rifts.internals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RiftManager {

    private static final Map<UUID, Rift> homeRifts = new HashMap<>();
    private static final Map<UUID, Rift> forwardRifts = new HashMap<>();

    public static void setHome(UUID uuid, Rift rift) {
        homeRifts.put(uuid, rift);
    }

    public static void setForward(UUID uuid, Rift rift) {
        forwardRifts.put(uuid, rift);
    }

    public static void removeHome(UUID uuid) {
        homeRifts.remove(uuid);
    }

    public static void removeForward(UUID uuid) {
        forwardRifts.remove(uuid);
    }

    public static Map<UUID, Rift> getHomeRifts() {
        return Collections.unmodifiableMap(homeRifts);
    }

    public static Map<UUID, Rift> getForwardRifts() {
        return Collections.unmodifiableMap(forwardRifts);
    }
}
