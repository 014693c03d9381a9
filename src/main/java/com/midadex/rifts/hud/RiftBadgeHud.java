package com.midadex.rifts.hud;

import com.midadex.rifts.RiftsClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * In-game rift-key badge: the spinning rift with the open-rifts key drawn over it.
 * Hidden while the HUD is hidden, while the badge editor is open, or when the
 * key is unbound.
 */
@Environment(EnvType.CLIENT)
public final class RiftBadgeHud {

    private RiftBadgeHud() {}

    public static void render(class_332 ctx, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        // No player means no world to draw over.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        // The editor draws its own badge at the unsaved drag position; drawing here too would show
        // a second one at the stored spot.
        if (client.field_1755 instanceof RiftBadgeEditScreen) {
            return;
        }

        class_2561 label = keyLabel(false);
        if (label == null) {
            return;
        }

        int x = RiftBadgeConfig.pixelX(ctx.method_51421());
        int y = RiftBadgeConfig.pixelY(ctx.method_51443());
        RiftBadgeRenderer.render(ctx, x, y, label);
    }

    /** The open-rifts key's display name, or {@code null} when the badge should stay hidden. */
    static class_2561 keyLabel(boolean placeholder) {
        class_304 key = RiftsClient.riftKey;
        // Unbound key: the HUD hides the badge, while the editor gets "?" so it can still be
        // placed.
        if (key == null || key.method_1415()) {
            return placeholder ? class_2561.method_43470("?") : null;
        }
        return key.method_16007();
    }
}
