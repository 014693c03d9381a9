package com.midadex.rifts.hud;

import com.midadex.rifts.internals.ClientRiftManager;
import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftRemovePacket;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Shows a hint on how to erase a rift the first few times the player keeps
 * looking at one of their own rifts — until they have erased one themselves
 * while sneaking.
 */
@Environment(EnvType.CLIENT)
public final class RiftEraseHint {

    /** Squared distance from the rift's block center within which the hint can appear. */
    private static final double ERASE_RANGE_SQ = 16.0;

    /** Largest allowed distance, in blocks, between the look ray and the rift's center. */
    private static final double AIM_TOLERANCE = 1.2;

    /** Ticks of continuous looking, so a glance can't trigger it. */
    private static final int DWELL_TICKS = 15;

    /** Ticks between hints — 10 minutes. */
    private static final int COOLDOWN_TICKS = 12_000;

    /**
     * After six hints they stop for good, even if erasing was never learned.
     */
    private static final int MAX_HINTS = 6;

    /**
     * Dwell counts consecutive qualifying ticks; cooldown counts down regardless.
     */
    private static int dwell;
    private static int cooldown;

    private RiftEraseHint() {}

    public static void tick(class_310 client) {
        // Decremented before any early return so the cooldown keeps running in menus or away from
        // rifts.
        if (cooldown > 0) {
            cooldown--;
        }

        class_746 player = client.field_1724;
        // Any open screen breaks the dwell, so looking must be continuous in game.
        if (player == null || client.field_1687 == null || client.field_1755 != null) {
            dwell = 0;
            return;
        }
        if (RiftBadgeConfig.eraseLearned() || RiftBadgeConfig.eraseHintsShown() >= MAX_HINTS) {
            dwell = 0;
            return;
        }

        Boolean home = lookedAtOwnRift(client, player);
        // no hint while already sneaking
        if (home == null || player.method_5715()) {
            dwell = 0;
            return;
        }

        // The 15th consecutive tick is the first that can show a hint; dwell keeps growing during
        // cooldown, so a player still looking gets it the tick the cooldown ends.
        if (++dwell < DWELL_TICKS || cooldown > 0) {
            return;
        }

        // The key's current display name, passed into the translation.
        class_2561 key = client.field_1690.field_1832.method_16007();
        String id = home ? "info.rifts.hint.erase.home" : "info.rifts.hint.erase.destination";
        client.field_1705.method_1758(class_2561.method_43469(id, key), false);
        RiftBadgeConfig.recordEraseHintShown();
        cooldown = COOLDOWN_TICKS;
        dwell = 0;
    }

    /**
     * A rift was removed. If it belonged to the player and they were sneaking,
     * they've learned the gesture and the hint retires permanently.
     */
    public static void onRiftRemoved(class_310 client, RiftRemovePacket packet) {
        class_746 player = client.field_1724;
        // Only the player's own rifts removed while sneaking count as learning.
        if (player != null && player.method_5715() && player.method_5667().equals(packet.owner())) {
            RiftBadgeConfig.markEraseLearned();
        }
    }

    /**
     * {@code null} when not looking at any of the player's rifts; otherwise
     * whether the looked-at rift is their home rift (vs. a destination).
     */
    private static Boolean lookedAtOwnRift(class_310 client, class_746 player) {
        class_2960 dim = client.field_1687.method_27983().method_29177();
        Rift home = ClientRiftManager.getHomeRifts().get(player.method_5667());
        Rift forward = ClientRiftManager.getForwardRifts().get(player.method_5667());

        // Home is checked first, so it wins when both rifts line up.
        if (isLookingAt(player, home, dim)) {
            return Boolean.TRUE;
        }
        if (isLookingAt(player, forward, dim)) {
            return Boolean.FALSE;
        }
        return null;
    }

    private static boolean isLookingAt(class_746 player, Rift rift, class_2960 dim) {
        if (rift == null || rift.pos() == null || !dim.equals(rift.dimension())) {
            return false;
        }
        // Cheap range check before the aim math.
        if (player.method_5707(rift.pos().method_46558()) > ERASE_RANGE_SQ) {
            return false;
        }

        // one block above the block center, so looking at the rift's middle counts
        class_243 target = rift.pos().method_46558().method_1031(0.0, 1.0, 0.0);
        class_243 toTarget = target.method_1020(player.method_33571());
        class_243 look = player.method_5828(1.0f);

        // Projection of the offset onto the unit look vector; zero or negative means the target is
        // beside or behind the player.
        double along = toTarget.method_1026(look);
        if (along <= 0.0) {
            return false;
        }
        // Squared perpendicular distance by Pythagoras: offset length² 10 and along 3 give 10 - 9
        // = 1, within 1.2² = 1.44.
        double missSq = toTarget.method_1027() - along * along;
        return missSq <= AIM_TOLERANCE * AIM_TOLERANCE;
    }
}
