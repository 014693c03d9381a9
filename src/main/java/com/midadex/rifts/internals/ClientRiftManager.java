/*
 * Client-side mirror of home and forward rifts, kept in two maps keyed by owner UUID, so each
 * player has at most one rift of each kind. updateAll merges a bulk snapshot, update replaces one
 * entry from a RiftSyncPacket, remove drops one from a RiftRemovePacket, and clear empties both
 * maps.
 */
package com.midadex.rifts.internals;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ClientRiftManager {

    private static final Map<UUID, Rift> homeRifts = new HashMap<>();
    private static final Map<UUID, Rift> forwardRifts = new HashMap<>();

    public static Map<UUID, Rift> getHomeRifts() {
        return Collections.unmodifiableMap(homeRifts);
    }

    public static Map<UUID, Rift> getForwardRifts() {
        return Collections.unmodifiableMap(forwardRifts);
    }

    public static void clear() {
        homeRifts.clear();
        forwardRifts.clear();
    }

    /**
     * Merges instead of replacing: entries absent from the packet stay, so clear has to run first
     * if the snapshot should become the whole state.
     */
    public static void updateAll(RiftBulkSyncPacket p) {
        p.homeRifts()    .forEach(r -> homeRifts.put(r.player(), r));
        p.forwardRifts() .forEach(r -> forwardRifts.put(r.player(), r));
    }

    public static void update(RiftSyncPacket p) {
        if (p.forward()) {
            forwardRifts.put(p.player(),
                    new Rift(p.player(), p.pos(), p.dir(), p.dim()));
        } else {
            homeRifts.put(p.player(),
                    new Rift(p.player(), p.pos(), p.dir(), p.dim()));
        }
    }

    public static void remove(RiftRemovePacket p) {
        if (p.forward()) {
            forwardRifts.remove(p.owner());
        } else {
            homeRifts.remove(p.owner());
        }
    }
}
