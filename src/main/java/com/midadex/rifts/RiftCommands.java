/*
 * Decides which rift action a player's request triggers and queues it as a timed channel instead
 * of acting at once. The /rift command and the key packet receiver in Rifts both end up in
 * handleRiftAction. It reads the player's own home and destination rifts through the RiftMaker
 * cast and scans every online player for a nearby foreign home rift. It then picks one of four
 * actions in priority order and hands it to ChannelingManager.start as a deferred runnable, so
 * nothing happens until the server tick loop completes the channel.
 */
package com.midadex.rifts;

import com.midadex.rifts.internals.ChannelingManager;
import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftMaker;
import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class RiftCommands {

    /**
     * Returning 0 when the source has no player, such as the console, reports failure to the
     * dispatcher; 1 reports success.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("rift")
                .executes(ctx -> {
                    class_3222 player = ctx.getSource().method_44023();
                    if (player == null) return 0;
                    handleRiftAction(player, ctx.getSource().method_9211());
                    return 1;
                })
        );
    }

    public static void handleRiftAction(class_3222 player, MinecraftServer server) {
        UUID uuid = player.method_5667();
        // Requests from a player who is already channeling are ignored, so repeated presses never
        // restart the timer.
        if (ChannelingManager.isChanneling(uuid)) return;

        // The cast requires every player object to implement RiftMaker, or it throws
        // ClassCastException.
        RiftMaker riftMaker = (RiftMaker) player;
        Rift homeRift = riftMaker.getHomeRift();
        Rift destRift = riftMaker.getDestinationRift();

        // Each rift's dimension is compared with this id, so a rift at matching coordinates in
        // another dimension never counts as near.
        class_2960 playerDim = player.method_37908().method_27983().method_29177();

        // Near own home rift: within 6 blocks (squared distance 36.0)
        boolean nearHome = (homeRift != null && playerDim.equals(homeRift.dimension())
                && player.method_5707(homeRift.pos().method_46558()) <= 36.0);

        // Closest other player's home rift within 6 blocks whose owner has a destination rift
        class_3222 nearbyOther = null;
        // Starting at Double.MAX_VALUE lets the first qualifying player win, and the strict <
        // keeps the earlier-listed player on ties; others at squared distances 25 and 9 give the
        // one at 9.
        double closestDistSq = Double.MAX_VALUE;
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p == player) continue;
            Rift pHome = ((RiftMaker) p).getHomeRift();
            if (pHome == null || !playerDim.equals(pHome.dimension())) continue;
            double d = player.method_5707(pHome.pos().method_46558());
            // Owners without a destination rift are skipped, since the resulting action sends the
            // player to that owner's destination.
            if (d <= 36.0 && ((RiftMaker) p).getDestinationRift() != null) {
                if (d < closestDistSq) {
                    closestDistSq = d;
                    nearbyOther = p;
                }
            }
        }

        // The tick loop cancels the channel if the player drifts more than squared distance 0.01
        // from startPos and runs it 80 ticks after startTick; false means sneaking is not
        // required.
        class_243 startPos = player.method_19538();
        int startTick = server.method_3780();

        // Priority is own destination when at own home, then a nearby player's destination, then
        // travel home, then create a home; a player standing at a home with no destination and
        // nobody near falls through to going home.
        if (nearHome && destRift != null) {
            ChannelingManager.start(uuid, startTick, startPos, false,
                    class_2561.method_43471("info.rifts.key.proceeding.destination"),
                    () -> riftMaker.goDestinationRift());
        } else if (nearbyOther != null) {
            // Copied into a final local because nearbyOther is reassigned in the loop and so
            // cannot be captured by the lambda.
            class_3222 target = nearbyOther;
            ChannelingManager.start(uuid, startTick, startPos, false,
                    class_2561.method_43469("info.rifts.key.proceeding.other", target.method_5477()),
                    () -> riftMaker.goOtherDestinationRift(target));
        } else if (homeRift != null) {
            ChannelingManager.start(uuid, startTick, startPos, false,
                    class_2561.method_43471("info.rifts.key.proceeding.home"),
                    () -> riftMaker.goHomeRift());
        } else {
            // Position, facing value and dimension are captured now, so the runnable uses where
            // the player stood when the channel began.
            class_2338 currentBlockPos = player.method_24515();
            int dir = player.method_5735().method_10146();
            ChannelingManager.start(uuid, startTick, startPos, false,
                    class_2561.method_43471("info.rifts.key.creating.home"),
                    () -> riftMaker.createHomeRift(currentBlockPos, playerDim, dir));
        }
    }
}
