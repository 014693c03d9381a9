package com.midadex.rifts.hud;

import com.midadex.rifts.Rifts;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3532;

/**
 * Client-side config for the draggable rift-key badge: its position
 * (normalized, so it survives window resizing) and the state of the
 * erase hint — how many times it has already been shown and
 * whether the player has erased a rift themselves.
 */
@Environment(EnvType.CLIENT)
public final class RiftBadgeConfig {

    /**
     * Client-only settings file in the game's config directory, separate from any server-side
     * config.
     */
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("rifts-client.json");

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Gap in GUI pixels kept between the badge and each screen edge; freeSpace subtracts it once
     * per side.
     */
    public static final int MARGIN = 4;

    @Environment(EnvType.CLIENT)
    private static final class Data {
        /**
         * 1.0 on both axes is the bottom-right corner, the default and the reset target.
         */
        float badgeX = 1.0f;
        float badgeY = 1.0f;
        int eraseHintsShown = 0;
        boolean eraseLearned = false;
    }

    private static Data data = new Data();

    private RiftBadgeConfig() {}

    /** Loads from disk; fields missing from the file keep their defaults. */
    public static void load() {
        if (!Files.exists(PATH)) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(PATH)) {
            Data loaded = GSON.fromJson(reader, Data.class);
            if (loaded != null) {
                data = loaded;
                // Re-clamps whatever the file held, so an out-of-range or NaN position cannot
                // place the badge off screen.
                setFraction(data.badgeX, data.badgeY);
            }
        } catch (Exception e) {
            Rifts.LOGGER.warn("Failed to read {}, using defaults", PATH, e);
            data = new Data();
        }
    }

    /** Writes the current state to disk. */
    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException e) {
            Rifts.LOGGER.warn("Failed to write {}", PATH, e);
        }
    }

    /** Moves the badge back to the bottom-right corner. Not saved until the next {@link #save()}. */
    public static void reset() {
        data.badgeX = 1.0f;
        data.badgeY = 1.0f;
    }

    public static int eraseHintsShown() {
        return data.eraseHintsShown;
    }

    public static boolean eraseLearned() {
        return data.eraseLearned;
    }

    public static void recordEraseHintShown() {
        data.eraseHintsShown++;
        // Written at once so the count is kept even if nothing else triggers a save.
        save();
    }

    public static void markEraseLearned() {
        // Already set: skips a redundant disk write.
        if (data.eraseLearned) {
            return;
        }
        data.eraseLearned = true;
        save();
    }

    /** Clamps to [0, 1]; NaN falls back to the bottom-right corner. */
    public static void setFraction(float fx, float fy) {
        data.badgeX = class_3532.method_15363(Float.isNaN(fx) ? 1.0f : fx, 0.0f, 1.0f);
        data.badgeY = class_3532.method_15363(Float.isNaN(fy) ? 1.0f : fy, 0.0f, 1.0f);
    }

    public static int pixelX(int screenWidth) {
        // Example: width 320, SIZE 26 gives free 320 - 26 - 8 = 286; badgeX 1.0 gives 4 + 286 =
        // 290, so the badge ends at 316 with 4 px to spare.
        return MARGIN + Math.round(data.badgeX * freeSpace(screenWidth));
    }

    public static int pixelY(int screenHeight) {
        return MARGIN + Math.round(data.badgeY * freeSpace(screenHeight));
    }

    /** Stores {@code pixelX}/{@code pixelY} as a fraction within the current screen size. */
    public static void setPixel(int pixelX, int pixelY, int screenWidth, int screenHeight) {
        setFraction(toFraction(pixelX, screenWidth), toFraction(pixelY, screenHeight));
    }

    /** Fraction of free travel, or 0 when the screen is smaller than the badge plus its margins. */
    private static float toFraction(int pixel, int screenSize) {
        int free = freeSpace(screenSize);
        // Inverse of pixelX: pixel 147 at width 320 gives (147 - 4) / 286 = 0.5. Out-of-range
        // results are clamped by setFraction.
        return free <= 0 ? 0.0f : (float) (pixel - MARGIN) / free;
    }

    private static int freeSpace(int screenSize) {
        // Floored at 0 so on a tiny screen every fraction maps to MARGIN instead of a negative
        // offset.
        return Math.max(0, screenSize - RiftBadgeRenderer.SIZE - MARGIN * 2);
    }
}
