// Stand-in for Minecraft's MinecraftServer, part of the plain host in stubs/: worlds, players, ticks, commands, saved data.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    public final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_3324 playerManager = new class_3324();
    private final List<Runnable> tasks = new ArrayList<>();
    private final Path playerData;
    private int ticks;

    /** A server whose saved player data lives in RUN_DIR/world/playerdata. */
    public MinecraftServer(Path runDir) {
        this.playerData = runDir.resolve("world").resolve("playerdata");
        for (String dimension : new String[]{"overworld", "the_nether", "the_end"}) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", dimension));
            worlds.put(key, new class_3218(this, key));
        }
        // Fabric passes these callbacks a registry access and the registration environment, while
        // this stub passes null for both.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null, null));
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    /** Runs the task at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        List<Runnable> due = new ArrayList<>(tasks);
        tasks.clear();
        due.forEach(Runnable::run);
        ticks++;
        worlds.values().forEach(world -> world.time++);
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    /** Puts a new player at the overworld's spawn and reads the player's saved data. */
    public class_3222 join(String name) throws IOException, ClassNotFoundException {
        class_3218 overworld = worlds.get(class_1937.field_25179);
        class_3222 player = new class_3222(this, overworld, name);
        Path file = playerData.resolve(player.method_5667() + ".dat");
        class_2487 nbt = new class_2487();
        if (Files.exists(file)) {
            // Minecraft stores these .dat files as compressed NBT, while this stub writes and
            // reads a Java-serialized map, so neither can read the other's files.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> saved = (Map<String, Object>) in.readObject();
                nbt.values.putAll(saved);
            }
        }
        player.method_5749(nbt);
        playerManager.players.add(player);
        overworld.entities.add(player);
        return player;
    }

    /** Writes the player's saved data and takes the player out of the world. */
    public void leave(class_3222 player) throws IOException {
        class_2487 nbt = new class_2487();
        player.method_5652(nbt);
        Files.createDirectories(playerData);
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(playerData.resolve(player.method_5667() + ".dat")))) {
            out.writeObject(new HashMap<>(nbt.values));
        }
        playerManager.players.remove(player);
        player.world.entities.remove(player);
    }
}
