/*
 * Wires the server side: the four packet types, the /rift command, and a receiver that runs the
 * key packet through the same handleRiftAction as the command. An end-of-tick handler advances
 * every channel in ChannelingManager. It cancels a channel on movement or released sneak and runs
 * its stored action after 80 ticks. It then starts erase channels for sneaking players near their
 * own rifts. On join, a player gets a bulk snapshot of all rifts, and every other online player
 * gets that player's rifts one packet at a time.
 */
package com.midadex.rifts;

import com.midadex.rifts.internals.ChannelingManager;
import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftBulkSyncPacket;
import com.midadex.rifts.internals.RiftKeyPacket;
import com.midadex.rifts.internals.RiftMaker;
import com.midadex.rifts.internals.RiftManager;
import com.midadex.rifts.internals.RiftRemovePacket;
import com.midadex.rifts.internals.RiftSyncPacket;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Rifts implements ModInitializer {

	public static final String MOD_ID = "rifts";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Three server-to-client types and one client-to-server type; RiftsClient registers
		// receivers for the same IDs.
		PayloadTypeRegistry.playS2C().register(RiftSyncPacket.ID, RiftSyncPacket.CODEC);
		PayloadTypeRegistry.playS2C().register(RiftRemovePacket.ID, RiftRemovePacket.CODEC);
		PayloadTypeRegistry.playS2C().register(RiftBulkSyncPacket.ID, RiftBulkSyncPacket.CODEC);
		PayloadTypeRegistry.playC2S().register(RiftKeyPacket.ID, RiftKeyPacket.CODEC);

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			RiftCommands.register(dispatcher);
		});

		// The packet carries no data; receiving it does the same as typing /rift, scheduled
		// through the server's executor.
		ServerPlayNetworking.registerGlobalReceiver(RiftKeyPacket.ID, (packet, context) -> {
			context.server().execute(() -> {
				RiftCommands.handleRiftAction(context.player(), context.server());
			});
		});

		// Tick handling for channeling
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			int currentTick = server.method_3780();
			// Finished or aborted channels are collected here and removed after the loop, so the
			// map being walked is not changed mid-iteration by the cancel calls.
			java.util.List<UUID> toRemove = new java.util.ArrayList<>();

			for (Map.Entry<UUID, ChannelingManager.ChannelingState> entry : ChannelingManager.getAll().entrySet()) {
				UUID uuid = entry.getKey();
				ChannelingManager.ChannelingState state = entry.getValue();
				class_3222 player = server.method_3760().method_14602(uuid);

				// A channel whose player is no longer in the server's player list is dropped
				// without a message.
				if (player == null) {
					toRemove.add(uuid);
					continue;
				}

				// Check movement or sneaking
				boolean moved = player.method_5707(state.startPos()) > 0.01;
				// Only erase channels, started with true, require sneaking; key channels ignore
				// the sneak state.
				boolean stopped = state.requiresSneaking() ? !player.method_5715() : false;

				if (moved || stopped) {
					player.method_7353(class_2561.method_43471("info.rifts.key.cancelled"), true);
					toRemove.add(uuid);
					continue;
				}

				// Update action bar
				player.method_7353(state.channelMessage(), true);

				// 4 seconds = 80 ticks
				if (currentTick - state.startTick() >= 80) {
					// Fires once currentTick - startTick reaches 80, so a channel started on tick
					// 1000 runs on tick 1080.
					state.action().run();
					toRemove.add(uuid);
				}
			}

			// cancel removes the entry both for completed and for aborted channels.
			toRemove.forEach(ChannelingManager::cancel);

			// Handle erasing logic
			for (class_3222 player : server.method_3760().method_14571()) {
				UUID uuid = player.method_5667();
				// Channeling players are skipped, so an erase channel is not restarted on every
				// tick while the player keeps sneaking.
				if (ChannelingManager.isChanneling(uuid)) continue;

				if (player.method_5715()) {
					RiftMaker riftMaker = (RiftMaker) player;
					class_2960 playerDim = player.method_37908().method_27983().method_29177();

					Rift homeRift = riftMaker.getHomeRift();
					// A missing rift or one in another dimension gets Double.MAX_VALUE, which can
					// never pass the 16.0 check of 4 blocks.
					double homeDistSq = (homeRift != null && playerDim.equals(homeRift.dimension())) ? player.method_5707(homeRift.pos().method_46558()) : Double.MAX_VALUE;

					Rift destRift = riftMaker.getDestinationRift();
					double destDistSq = (destRift != null && playerDim.equals(destRift.dimension())) ? player.method_5707(destRift.pos().method_46558()) : Double.MAX_VALUE;

					boolean nearHome = homeDistSq <= 16.0;
					boolean nearDest = destDistSq <= 16.0;

					if (nearHome || nearDest) {
						class_243 startPos = player.method_19538();
						// When both rifts are within 4 blocks the closer one is erased, and home
						// wins ties; home at 9 and destination at 4 erases the destination.
						if (nearHome && (!nearDest || homeDistSq <= destDistSq)) {
							ChannelingManager.start(uuid, currentTick, startPos, true,
									class_2561.method_43471("info.rifts.erase.home"),
									() -> {
										// Erasing is done by calling the create method with a null
										// position and dimension.
										riftMaker.createHomeRift(null, null, 0);
										player.method_7353(class_2561.method_43471("info.rifts.erased.home"), true);
									});
						} else {
							ChannelingManager.start(uuid, currentTick, startPos, true,
									class_2561.method_43471("info.rifts.erase.destination"),
									() -> {
										riftMaker.createDestinationRift(null, null, 0);
										player.method_7353(class_2561.method_43471("info.rifts.erased.destination"), true);
									});
						}
					}
				}
			}
		});

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.field_14140;
			// The values are copied into new lists for the packet instead of being passed as views
			// of the manager's maps.
			java.util.List<Rift> home = new java.util.ArrayList<>(RiftManager.getHomeRifts().values());
			java.util.List<Rift> forward = new java.util.ArrayList<>(RiftManager.getForwardRifts().values());
			ServerPlayNetworking.send(player, new RiftBulkSyncPacket(home, forward));

			// Sync all of this player's rifts to other players
			Rift homeRift = RiftManager.getHomeRifts().get(player.method_5667());
			// The boolean first argument of RiftSyncPacket marks the rift kind: false for home,
			// true for forward.
			Rift forwardRift = RiftManager.getForwardRifts().get(player.method_5667());
			for (class_3222 other : server.method_3760().method_14571()) {
				if (other == player) continue;
				if (homeRift != null) ServerPlayNetworking.send(other, new RiftSyncPacket(false, player.method_5667(), homeRift.pos(), homeRift.dimension(), homeRift.direction()));
				if (forwardRift != null) ServerPlayNetworking.send(other, new RiftSyncPacket(true, player.method_5667(), forwardRift.pos(), forwardRift.dimension(), forwardRift.direction()));
			}
		});

		LOGGER.info("I feel a Rift between us.");
	}
}
