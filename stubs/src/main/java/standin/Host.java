// The stand-in host's start, part of the plain host in stubs/: one server and its local client in one process. It
// reads one host action a line from standard input and prints what the player would see.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1321;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final List<String> SHOWN = new ArrayList<>();

    public final MinecraftServer server;
    private final class_310 client = class_310.method_1551();
    private int mouseX;
    private int mouseY;
    private boolean stopped;

    /** Something a player would see. */
    public static void show(String line) {
        SHOWN.add(line);
    }

    /** Loads the mods once, then starts a fresh server with the client not connected. */
    public Host() throws Exception {
        Loader.start();
        if (client.field_1724 != null) disconnect();
        client.field_1690.field_1842 = false;
        server = new MinecraftServer(Loader.runDir());
        client.server = server;
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !host.stopped && (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            print(host.run(line));
        }
        if (!host.stopped) print(host.run("stop"));
    }

    /** Prints the lines, a run of the same line once with its count. */
    private static void print(List<String> lines) {
        for (int i = 0, run; i < lines.size(); i += run) {
            for (run = 1; i + run < lines.size() && lines.get(i + run).equals(lines.get(i)); run++) ;
            System.out.println("  " + lines.get(i) + (run > 1 ? " (x" + run + ")" : ""));
        }
    }

    /** Carries out one host action and returns what it showed. */
    public List<String> run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join" -> join(words[1]);
                case "leave" -> leave(player(words[1]));
                case "pos" -> {
                    class_3222 player = player(words[1]);
                    if (words.length > 5) moveTo(player, words[5]);
                    player.pos = new class_243(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                }
                case "look" -> {
                    class_3222 player = player(words[1]);
                    player.yaw = Float.parseFloat(words[2]);
                    player.pitch = Float.parseFloat(words[3]);
                }
                case "sneak" -> player(words[1]).sneaking = words[2].equals("on");
                case "pet" -> {
                    class_3222 owner = player(words[1]);
                    owner.world.entities.add(new class_1321(owner.world, owner.name + "'s pet", owner.pos, owner.uuid));
                }
                case "ride" -> {
                    class_3222 rider = player(words[1]);
                    class_1297 vehicle = new class_1297(rider.world, rider.name + "'s boat", rider.pos);
                    rider.world.entities.add(vehicle);
                    rider.method_5873(vehicle, true);
                }
                case "cmd" -> {
                    String command = line.trim().split("\\s+", 3)[2].replaceFirst("^/", "");
                    class_2168 source = new class_2168(server, words[1].equals("console") ? null : player(words[1]));
                    show("[" + words[1] + "] /" + command + " gave " + server.dispatcher.execute(command, source));
                }
                case "tick" -> {
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
                }
                case "bind" -> key(words[1]).bind(words[2]);
                case "press" -> key(words[1]).press();
                case "hud" -> {
                    client.field_1690.field_1842 = !client.field_1690.field_1842;
                    show("[client] HUD " + (client.field_1690.field_1842 ? "hidden" : "shown"));
                }
                case "frame" -> frame();
                case "mouse" -> mouse(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                case "close" -> {
                    if (client.field_1755 != null) client.field_1755.method_25419();
                }
                case "stop" -> {
                    for (class_3222 player : new ArrayList<>(server.method_3760().method_14571())) leave(player);
                    stopped = true;
                    show("[server] stopped");
                }
                default -> show("unknown action: " + words[0]);
            }
            syncClient();
        } catch (Exception e) {
            show("error: " + e);
        }
        List<String> shown = new ArrayList<>(SHOWN);
        SHOWN.clear();
        return shown;
    }

    public class_3222 player(String name) {
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.name.equals(name)) return player;
        }
        throw new IllegalArgumentException(name + " is not online");
    }

    private class_304 key(String name) {
        return KeyBindingHelper.KEYS.stream().filter(k -> k.translationKey.equals("key.rifts." + name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key " + name));
    }

    private void moveTo(class_3222 player, String dimension) {
        class_3218 world = server.method_3847(class_5321.<class_1937>method_29179(class_7924.field_41223, class_2960.method_12829(dimension)));
        if (world == null) throw new IllegalArgumentException("no dimension " + dimension);
        player.world.entities.remove(player);
        player.world = world;
        world.entities.add(player);
    }

    /** The first player to join while the client has none becomes the local one. */
    private void join(String name) throws Exception {
        if (server.method_3760().method_14571().stream().anyMatch(p -> p.name.equals(name))) {
            throw new IllegalArgumentException(name + " is already online");
        }
        class_3222 player = server.join(name);
        show("[server] " + name + " joined");
        if (client.field_1724 == null) {
            client.field_1724 = new class_746(name);
            client.field_1724.uuid = player.uuid;
        }
        // Fabric hands these listeners the connection's packet sender, while this host passes null
        // in its place.
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(new class_3244(player), null, server));
    }

    private void leave(class_3222 player) throws IOException {
        server.leave(player);
        show("[server] " + player.name + " left");
        if (client.field_1724 != null && client.field_1724.uuid.equals(player.uuid)) disconnect();
    }

    private void disconnect() {
        // Fabric passes disconnect listeners the client's play network handler, while this host
        // passes null.
        ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(null, client));
        client.field_1724 = null;
        client.field_1687 = null;
        client.field_1755 = null;
        client.tasks.clear();
    }

    /** The client sees its player as the server has it. */
    private void syncClient() {
        class_746 local = client.field_1724;
        class_3222 player = local == null ? null : server.method_3760().method_14602(local.uuid);
        if (player == null) return;
        local.world = player.world;
        local.pos = player.pos;
        local.yaw = player.yaw;
        local.pitch = player.pitch;
        local.sneaking = player.sneaking;
        client.field_1687 = player.world;
    }

    /** A server tick, then a client tick. */
    private void tick() {
        // Minecraft runs its server and client on separate threads, while this host runs one
        // server tick and then one client tick in turn.
        server.tick();
        syncClient();
        List<Runnable> due = new ArrayList<>(client.tasks);
        client.tasks.clear();
        due.forEach(Runnable::run);
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(client));
    }

    /** Renders the world from the local player's eyes, then the HUD, then the open screen, and shows the draws. */
    private void frame() {
        client.drawn.clear();
        class_746 local = client.field_1724;
        if (local != null) {
            // In Minecraft this event fires inside every rendered frame with a full render
            // context, while here it fires only on the frame action with just a camera and a fresh
            // matrix stack.
            WorldRenderContext context = new WorldRenderContext(new class_4184(local.method_33571(), local.yaw, local.pitch), new class_4587());
            WorldRenderEvents.AFTER_ENTITIES.listeners().forEach(l -> l.afterEntities(context));
        }
        class_332 ctx = new class_332(320, 240);
        HudRenderCallback.EVENT.listeners().forEach(l -> l.onHudRender(ctx, new class_9779()));
        if (client.field_1755 != null) client.field_1755.method_25394(ctx, mouseX, mouseY, 0);
        ctx.method_51452();
        client.drawn.forEach(draw -> show("[frame] " + draw));
    }

    private void mouse(String action, int x, int y) {
        class_437 screen = client.field_1755;
        if (screen == null) throw new IllegalStateException("no screen is open");
        switch (action) {
            case "click" -> screen.method_25402(x, y, 0);
            case "drag" -> screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
            case "release" -> screen.method_25406(x, y, 0);
            default -> throw new IllegalArgumentException("mouse " + action);
        }
        mouseX = x;
        mouseY = y;
    }
}
