/*
 * Lets the player drag the rift-key badge around a full-screen editor and stores where it ends up
 * in RiftBadgeConfig. On setup the badge's pixel position is derived from the stored fractions for
 * the current screen size. A left press over the badge starts a drag and records the grab offset.
 * Drag events move a local pixel position, clamped to the margins, and release converts it back to
 * fractions through setPixel. Closing commits any drag still in progress and then writes the
 * config to disk.
 */
package com.midadex.rifts.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

/**
 * Full-screen editor for the rift-key badge. Dim overlay, the badge at its current
 * spot with an outline that lights up on hover, reset + done buttons. Dragging
 * repositions the badge; closing the screen saves the position.
 */
@Environment(EnvType.CLIENT)
public class RiftBadgeEditScreen extends class_437 {

    private static final int OUTLINE_IDLE = 0x80FFFFFF;
    private static final int OUTLINE_ACTIVE = 0xFFFFFFFF;

    private boolean dragging;
    /**
     * Cursor offset from the badge's top-left corner at grab time, so the badge moves with the
     * cursor instead of snapping its corner under it.
     */
    private int grabOffsetX;
    private int grabOffsetY;
    /**
     * Working pixel position while editing; the config only receives it on release or close.
     */
    private int badgeX;
    private int badgeY;

    public RiftBadgeEditScreen() {
        super(class_2561.method_43471("screen.rifts.edit_hud"));
    }

    @Override
    protected void method_25426() {
        // Recomputed from the stored fractions each time setup runs, so the badge keeps its
        // relative spot when the screen size changes.
        badgeX = RiftBadgeConfig.pixelX(this.field_22789);
        badgeY = RiftBadgeConfig.pixelY(this.field_22790);

        int buttonW = 98;
        int top = this.field_22790 / 2 + 20;
        this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.rifts.edit_hud.reset"), button -> {
            // Reset changes the config, then the pixel position is re-read so the drawn badge
            // follows at once; it reaches disk only when the screen closes.
            RiftBadgeConfig.reset();
            badgeX = RiftBadgeConfig.pixelX(this.field_22789);
            badgeY = RiftBadgeConfig.pixelY(this.field_22790);
        }).method_46434(this.field_22789 / 2 - buttonW - 2, top, buttonW, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
                .method_46434(this.field_22789 / 2 + 2, top, buttonW, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);

        ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFFFFFF);
        ctx.method_27534(this.field_22793,
                class_2561.method_43471("screen.rifts.edit_hud.hint"),
                this.field_22789 / 2, this.field_22790 / 2 - 6, 0xA0A0A0);

        RiftBadgeRenderer.render(ctx, badgeX, badgeY, RiftBadgeHud.keyLabel(true));

        // Stays lit during a drag even when clamping leaves the cursor outside the badge.
        boolean hot = dragging || isOverBadge(mouseX, mouseY);
        ctx.method_49601(badgeX - 2, badgeY - 2, RiftBadgeRenderer.SIZE + 4, RiftBadgeRenderer.SIZE + 4,
                hot ? OUTLINE_ACTIVE : OUTLINE_IDLE);
    }

    /** Keep the game visible behind the dim overlay instead of blurring the whole frame. */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x50000000);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Buttons get the click first, so pressing reset or done never starts a drag.
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        if (button != 0 || !isOverBadge(mouseX, mouseY)) {
            return false;
        }
        dragging = true;
        // Example: badge at x 100 grabbed at mouse x 110 gives an offset of 10; dragging to 150
        // then puts the badge at 140.
        grabOffsetX = (int) mouseX - badgeX;
        grabOffsetY = (int) mouseY - badgeY;
        return true;
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging && button == 0) {
            // Kept RiftBadgeConfig.MARGIN from each edge, so every reachable position converts to a
            // fraction in [0, 1]; at width 320 x stays within [4, 290].
            badgeX = class_3532.method_15340((int) mouseX - grabOffsetX, RiftBadgeConfig.MARGIN, this.field_22789 - RiftBadgeRenderer.SIZE - RiftBadgeConfig.MARGIN);
            badgeY = class_3532.method_15340((int) mouseY - grabOffsetY, RiftBadgeConfig.MARGIN, this.field_22790 - RiftBadgeRenderer.SIZE - RiftBadgeConfig.MARGIN);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (dragging && button == 0) {
            dragging = false;
            // Example at width 320: free travel is 320 - 26 - 8 = 286, so x 147 stores (147 - 4) /
            // 286 = 0.5.
            RiftBadgeConfig.setPixel(badgeX, badgeY, this.field_22789, this.field_22790);
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        if (dragging) {
            // Without this, closing in the middle of a drag would drop every move since the last
            // release.
            RiftBadgeConfig.setPixel(badgeX, badgeY, this.field_22789, this.field_22790);
        }
        RiftBadgeConfig.save();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private boolean isOverBadge(double mouseX, double mouseY) {
        // Right and bottom edges are exclusive, matching the SIZE-pixel footprint.
        return mouseX >= badgeX && mouseX < badgeX + RiftBadgeRenderer.SIZE
                && mouseY >= badgeY && mouseY < badgeY + RiftBadgeRenderer.SIZE;
    }
}
