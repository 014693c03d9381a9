/*
 * Mixes rift behaviour into class_1657 and implements RiftMaker on it. Two hooks at the tail of
 * method_5749 and method_5652 load and save each player's home and destination rifts under six NBT
 * keys, going through RiftManager. createHomeRift and createDestinationRift either store the rift
 * and broadcast a RiftSyncPacket via syncRift, or, when pos or dimension is null, remove it and
 * broadcast a RiftRemovePacket via removeRift. The three go methods find a target world, load the
 * target chunk, move the player with method_5731, then bring the vehicle and nearby owned pets;
 * going home records the departure point as the destination, going to the destination clears it.
 */
package com.midadex.rifts.mixin;

import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftMaker;
import com.midadex.rifts.internals.RiftManager;
import com.midadex.rifts.internals.RiftRemovePacket;
import com.midadex.rifts.internals.RiftSyncPacket;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_6025;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerMixin implements RiftMaker {

    /**
     * Destination keys feed RiftManager's forward map, so destination and forward name the same
     * rift throughout.
     */
    private static final String NBT_HOME_POS  = "riftHomePos";
    private static final String NBT_HOME_DIM  = "riftHomeDim";
    private static final String NBT_HOME_DIR  = "riftHomeDir";
    private static final String NBT_DEST_POS  = "riftDestPos";
    private static final String NBT_DEST_DIM  = "riftDestDim";
    private static final String NBT_DEST_DIR  = "riftDestDir";

    /**
     * Runs after the base method_5749 has read its own data; a missing or malformed entry leaves
     * that player's RiftManager entry untouched, so an earlier entry is neither replaced nor
     * cleared.
     */
    @Inject(at = @At("TAIL"), method = "method_5749")
    public void readCustomDataFromNbt$rifts(class_2487 nbt, CallbackInfo ci) {
        // Casting through Object lets the compiler accept the pattern test, since PlayerMixin does
        // not extend class_1657 in source; the test also binds player for the rest of the method.
        if (!((Object) this instanceof class_1657 player)) return;

        // 11 is the int array tag type
        if (nbt.method_10573(NBT_HOME_POS, 11)) {
            int[] hp = nbt.method_10561(NBT_HOME_POS);
            // Only a three-element array is accepted, read as x, y, z in the order the write hook
            // stores them; for example [10, 64, -3] becomes position (10, 64, -3).
            if (hp.length == 3) {
                // A null id from method_12829 skips the home rift entirely.
                class_2960 hd = class_2960.method_12829(nbt.method_10558(NBT_HOME_DIM));
                if (hd != null) {
                    // Stored straight into RiftManager with no packet sent, unlike syncRift.
                    RiftManager.setHome(player.method_5667(),
                            new Rift(player.method_5667(),
                                    new class_2338(hp[0], hp[1], hp[2]),
                                    nbt.method_10550(NBT_HOME_DIR),
                                    hd));
                }
            }
        }

        // Same checks as the home block, filling the forward map.
        if (nbt.method_10573(NBT_DEST_POS, 11)) {
            int[] dp = nbt.method_10561(NBT_DEST_POS);
            if (dp.length == 3) {
                class_2960 dd = class_2960.method_12829(nbt.method_10558(NBT_DEST_DIM));
                if (dd != null) {
                    RiftManager.setForward(player.method_5667(),
                            new Rift(player.method_5667(),
                                    new class_2338(dp[0], dp[1], dp[2]),
                                    nbt.method_10550(NBT_DEST_DIR),
                                    dd));
                }
            }
        }
    }
    /**
     * Appends rift entries after the base method_5652 writes its data; a kind of rift the player
     * lacks gets no keys, which the read hook treats as nothing to load.
     */
    @Inject(at = @At("TAIL"), method = "method_5652")
    public void writeCustomDataToNbt$rifts(class_2487 nbt, CallbackInfo ci) {
        if (!((Object) this instanceof class_1657 player)) return;

        Rift home = RiftManager.getHomeRifts().get(player.method_5667());
        Rift dest = RiftManager.getForwardRifts().get(player.method_5667());

        if (home != null) {
            // Saved as [x, y, z] so the read hook's three-element check accepts it back.
            class_2338 hp = home.pos();
            nbt.method_10539(NBT_HOME_POS,
                    new int[]{ hp.method_10263(), hp.method_10264(), hp.method_10260() });
            // The dimension id goes out in string form and is parsed back with method_12829 on
            // load.
            nbt.method_10582(NBT_HOME_DIM,
                    home.dimension().toString());
            // The Integer direction is unboxed here; rifts built in this mixin always take it from
            // an int.
            nbt.method_10569(NBT_HOME_DIR, home.direction());
        }

        if (dest != null) {
            class_2338 dp = dest.pos();
            nbt.method_10539(NBT_DEST_POS,
                    new int[]{ dp.method_10263(), dp.method_10264(), dp.method_10260() });
            nbt.method_10582(NBT_DEST_DIM,
                    dest.dimension().toString());
            nbt.method_10569(NBT_DEST_DIR, dest.direction());
        }
    }
    /**
     * A null pos or dimension means delete: the home rift is removed and a RiftRemovePacket is
     * broadcast, and direction is ignored. Otherwise the rift is stored and broadcast through
     * syncRift.
     */
    @Override
    public void createHomeRift(class_2338 pos, class_2960 dimension, int direction) {
        if (!((Object) this instanceof class_1657 player)) return;
        if(pos != null && dimension != null) {
            syncRift(new Rift(player.method_5667(),pos,direction, dimension), false);

        }
        else{
            removeRift(false);
        }
    }
    /**
     * Same contract for the forward rift: goHomeRift passes the departure point to set it, and
     * goDestinationRift passes nulls to clear it after travel.
     */
    @Override
    public void createDestinationRift(class_2338 pos, class_2960 dimension, int direction) {
        if (!((Object) this instanceof class_1657 player)) return;
        if(pos != null && dimension != null) {
            syncRift(new Rift(player.method_5667(),pos,direction,dimension), true);

        }
        else{
            removeRift(true);
        }
    }
    /**
     * Returns null when the player has no home rift; goHomeRift then keeps its fallback target.
     */
    @Override
    public Rift getHomeRift() {
        if (!((Object) this instanceof class_1657 player)) return null;
        return RiftManager.getHomeRifts().get(player.method_5667());
    }
    @Override
    public Rift getDestinationRift() {
        if (!((Object) this instanceof class_1657 player)) return null;
        return RiftManager.getForwardRifts().get(player.method_5667());
    }
    /**
     * The vehicle is moved before method_5873 is called with what method_5731 returns, a new entity
     * in another dimension, and pets go to the same destPos.
     */
    private static void teleportCompanions(
            class_3222 player,
            List<class_1297> pets,
            class_1297 vehicle,
            class_3218 destWorld,
            class_243 destPos) {
        if (vehicle != null) {
            class_1297 moved = vehicle.method_5731(new class_5454(destWorld, destPos, class_243.field_1353,
                    vehicle.method_36454(), vehicle.method_36455(), class_5454.field_52246));
            // If method_5731 returns null, no remount is attempted.
            if (moved != null) player.method_5873(moved, true);
        }
        // The result of each pet's method_5731 is discarded, and each pet keeps its own
        // method_36454 and method_36455 angles.
        for (class_1297 pet : pets) {
            pet.method_5731(new class_5454(destWorld, destPos, class_243.field_1353,
                    pet.method_36454(), pet.method_36455(), class_5454.field_52246));
        }
    }

    /**
     * Searches the player's current world (method_51469) in a class_238 around origin widened by
     * method_1014(8.0) for entities that are class_6025 and whose method_6139 equals the player's
     * UUID. The current vehicle is excluded so teleportCompanions does not move it twice. It has
     * to run before the player moves, because the search uses the player's present world.
     */
    private static List<class_1297> collectPets(class_3222 player, class_2338 origin) {
        class_1297 vehicle = player.method_5854();
        return player.method_51469().method_8390(
                class_1297.class,
                new class_238(origin).method_1014(8.0),
                e -> e instanceof class_6025 t
                        && player.method_5667().equals(t.method_6139())
                        && e != vehicle
        );
    }

    /**
     * The target is chosen in steps: sp.method_26280() and method_26281() first; if that position
     * is null, field_25179's world and its method_43126 position; a home rift, when present,
     * overrides both.
     */
    @Override
    public void goHomeRift() {
        if (!((Object) this instanceof class_1657 player)) return;
        // Returns early unless method_37908() is a class_3218, the world type the rest of the
        // method works with.
        if (!(player.method_37908() instanceof class_3218)) return;

        // Origin block and dimension are captured before the move, since afterwards they would
        // describe the target; they become the new destination rift.
        class_2338 originPos = player.method_24515();
        class_2960 originDim = player.method_37908().method_27983().method_29177();

        Rift home = getHomeRift();
        class_3222 sp = (class_3222) player;

        class_2338     targetPos = sp.method_26280();
        class_5321<class_1937> targetDim = sp.method_26281();

        if (targetPos == null) {
            targetDim = class_1937.field_25179;
            targetPos = sp.field_13995.method_3847(targetDim).method_43126();
        }

        if (home != null) {
            targetPos = home.pos();
            targetDim = class_5321.method_29179(
                    class_7924.field_41223, home.dimension());
        }

        class_3218 targetWorld = sp.field_13995.method_3847(targetDim);
        if (targetWorld == null) return;

        // Make sure the destination chunk is loaded
        targetWorld.method_22350(targetPos);
        // Converted with method_61082 here, whereas the two destination paths use
        // class_243.method_24953 on the position.
        class_243 destVec = targetPos.method_61082();

        // The fourth argument is the home rift direction mapped through
        // class_2350.method_10143(...).method_10144(), or the player's own method_36454 when there
        // is no home rift; pitch always carries over from method_36455.
        class_5454 tp = new class_5454(targetWorld, destVec, class_243.field_1353,
                home != null ?
                        class_2350.method_10143(home.direction()).method_10144() : player.method_36454(),
                player.method_36455(),
                class_5454.field_52246);

        // Vehicle and pets are read before the player moves; collectPets searches around originPos
        // in the old world, and teleportCompanions moves them only after the player.
        class_1297        vehicle = player.method_5854();
        List<class_1297>  pets    = collectPets(sp, originPos);

        player.method_5731(tp);
        teleportCompanions(sp, pets, vehicle, targetWorld, destVec);
        // The facing is read after method_5731 has run, not at the origin.
        createDestinationRift(originPos,originDim, player.method_5735().method_10146());
    }
    /**
     * Without a destination rift, the error.rifts.no.destination message is shown to the player
     * and nothing moves. Otherwise player, vehicle and pets go to the rift, and
     * createDestinationRift(null, null, 0) then removes it and broadcasts a RiftRemovePacket, so
     * each destination is used once. If the rift's world is not found, the method returns silently
     * and the rift is kept.
     */
    @Override
    public void goDestinationRift() {
        if (!((Object) this instanceof class_1657 player)) return;
        Rift dest = getDestinationRift();
        class_3222 sp = (class_3222) player;

        if (dest == null) {
            player.method_7353(
                    class_2561.method_43471("error.rifts.no.destination"), true);
            return;
        }
        class_5321<class_1937> destDim = class_5321.method_29179(
                class_7924.field_41223, dest.dimension());
        class_3218 targetWorld = sp.field_13995.method_3847(destDim);
        if (targetWorld == null) return;

        // Make sure the destination chunk is loaded
        targetWorld.method_22350(dest.pos());
        class_243 destVec = class_243.method_24953(dest.pos());

        class_5454 tp = new class_5454(targetWorld, destVec, class_243.field_1353,
                class_2350.method_10143(dest.direction()).method_10144(),
                player.method_36455(),
                class_5454.field_52246);

        class_1297        vehicle = player.method_5854();
        // Pets are gathered around the player's current block, where the trip starts.
        List<class_1297>  pets    = collectPets(sp, player.method_24515());

        player.method_5731(tp);
        teleportCompanions(sp, pets, vehicle, targetWorld, destVec);
        // Reached only after method_5731 has been called; the early returns leave the rift in
        // place.
        createDestinationRift(null, null, 0);
    }
    /**
     * Sends this player, with vehicle and pets, to another player's destination rift, read through
     * a RiftMaker cast on otherplayer. Unlike goDestinationRift it leaves that rift in place, sets
     * no rift of its own, and returns silently when the other player has none.
     */
    @Override
    public void goOtherDestinationRift(class_3222 otherplayer) {
        if (!((Object) this instanceof class_1657 player)) return;
        // Both bindings are used: sp for the server lookup and pet search, player for the move and
        // angles.
        if (!((Object) this instanceof class_3222 sp)) return;

        Rift dest = ((RiftMaker)otherplayer).getDestinationRift();
        if (dest == null) { return; }

        class_5321<class_1937> destDim = class_5321.method_29179(
                class_7924.field_41223, dest.dimension());
        class_3218 targetWorld = sp.field_13995.method_3847(destDim);
        if (targetWorld == null) return;

        // Make sure the destination chunk is loaded
        targetWorld.method_22350(dest.pos());
        class_243 destVec = class_243.method_24953(dest.pos());

        class_5454 tp = new class_5454(targetWorld, destVec, class_243.field_1353,
                class_2350.method_10143(dest.direction()).method_10144(),
                player.method_36455(),
                class_5454.field_52246);

        class_1297        vehicle = player.method_5854();
        List<class_1297>  pets    = collectPets(sp, player.method_24515());

        player.method_5731(tp);
        teleportCompanions(sp, pets, vehicle, targetWorld, destVec);
    }
    /**
     * Stores the rift under this player's UUID, then sends a RiftSyncPacket to each player in
     * server.method_3760().method_14571(), where ClientRiftManager.update applies it. The packet's
     * UUID comes from this player, not from rift.player().
     */
    public void syncRift(Rift rift, boolean forward) {
        if (!((Object) this instanceof class_1657 player)) return;

        MinecraftServer server = player.method_5682();
        // Store the rift
        if (forward) RiftManager.setForward(player.method_5667(), rift);
        else       RiftManager.setHome   (player.method_5667(), rift);

        // Broadcast
        for (class_3222 p : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(p,
                    new RiftSyncPacket(
                            forward,
                            player.method_5667(),
                            rift.pos(),
                            rift.dimension(),
                            rift.direction()
                    )
            );
        }
    }

    /**
     * Mirror of syncRift: drops the entry from RiftManager and sends a RiftRemovePacket with the
     * same forward flag to each listed player. The packet goes out even when no such rift existed.
     */
    public void removeRift(boolean forward) {
        if (!((Object) this instanceof class_1657 player)) return;

        MinecraftServer server = player.method_5682();
        if (forward) RiftManager.removeForward(player.method_5667());
        else       RiftManager.removeHome   (player.method_5667());

        for (class_3222 p : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(
                    p,
                    new RiftRemovePacket(forward, player.method_5667())
            );
        }
    }
}
