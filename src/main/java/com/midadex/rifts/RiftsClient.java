/*
 * Runs the client side. It loads the badge config, registers the rift and HUD-edit key bindings,
 * and sends an empty RiftKeyPacket when the rift key is pressed, leaving the choice of action to
 * the server. ClientRiftManager is kept in step with the server's bulk, single and remove packets
 * and is cleared on disconnect. Every known rift is rendered after entities each frame, and the
 * badge HUD and erase hint are driven by the HUD callback and the client tick.
 */
package com.midadex.rifts;

import com.midadex.rifts.hud.RiftBadgeConfig;
import com.midadex.rifts.hud.RiftBadgeEditScreen;
import com.midadex.rifts.hud.RiftBadgeHud;
import com.midadex.rifts.hud.RiftEraseHint;
import com.midadex.rifts.internals.ClientRiftManager;
import com.midadex.rifts.internals.Rift;
import com.midadex.rifts.internals.RiftBulkSyncPacket;
import com.midadex.rifts.internals.RiftKeyPacket;
import com.midadex.rifts.internals.RiftRemovePacket;
import com.midadex.rifts.internals.RiftSyncPacket;
import com.midadex.rifts.renderer.RiftRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class RiftsClient implements ClientModInitializer {

	/**
	 * Kept in a static field, unlike editHudKey, which is only a local captured by the tick
	 * lambda.
	 */
	public static class_304 riftKey;

	@Override
	public void onInitializeClient() {
		RiftBadgeConfig.load();

		// Both keys start unbound
		riftKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.rifts.rift",
				class_3675.field_16237.method_1444(),
				"key.categories.rifts"
		));

		class_304 editHudKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.rifts.edit_hud",
				class_3675.field_16237.method_1444(),
				"key.categories.rifts"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Using if instead of while sends at most one packet per tick; the server also ignores
			// presses while a channel is running.
			if (riftKey.method_1436() && client.field_1724 != null) {
				ClientPlayNetworking.send(new RiftKeyPacket());
			}
			// Every queued press is drained; presses made while either null check fails are
			// consumed without opening the screen.
			while (editHudKey.method_1436()) {
				if (client.field_1724 != null && client.field_1755 == null) {
					client.method_1507(new RiftBadgeEditScreen());
				}
			}
			RiftEraseHint.tick(client);
		});

		HudRenderCallback.EVENT.register(RiftBadgeHud::render);
		WorldRenderEvents.AFTER_ENTITIES.register(context -> {
			// Home and forward rifts are drawn through the same renderer, one loop per map.
			for (Rift rift : ClientRiftManager.getHomeRifts().values()) {
				RiftRenderer.render(context, rift);
			}
			for (Rift rift : ClientRiftManager.getForwardRifts().values()) {
				RiftRenderer.render(context, rift);
			}
			class_310.method_1551().method_22940().method_23000().method_22993();
		});

		// Clearing on disconnect keeps one server's rifts from showing after joining another; the
		// bulk packet on the next join refills the manager.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientRiftManager.clear());

		ClientPlayNetworking.registerGlobalReceiver(RiftBulkSyncPacket.ID, (payload, context) -> {
			// Each receiver defers its work through the client's execute, so ClientRiftManager is
			// changed on the client thread that renders from it.
			context.client().execute(() -> {
				ClientRiftManager.updateAll(payload);
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(RiftSyncPacket.ID, (payload, context) -> {
			context.client().execute(() -> {
				ClientRiftManager.update(payload);
			});
		});

		ClientPlayNetworking.registerGlobalReceiver(RiftRemovePacket.ID, (payload, context) -> {
			context.client().execute(() -> {
				// The hint is told before removal, while the rift is still held in
				// ClientRiftManager.
				RiftEraseHint.onRiftRemoved(context.client(), payload);
				ClientRiftManager.remove(payload);
			});
		});
	}
}
