// Stand-in for Minecraft's MinecraftClient (class_310), part of the plain host in stubs/: the one local client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import standin.Host;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_1937 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    private final class_4599 bufferBuilders = new class_4599();
    /** The server the local player plays on. */
    public MinecraftServer server;
    /** What the current frame drew, in order. */
    public final List<String> drawn = new ArrayList<>();
    /** Tasks from execute(), run at the start of the next client tick. */
    public final List<Runnable> tasks = new ArrayList<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Opens the screen at the fixed GUI size of 320 x 240, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, 320, 240);
        Host.show(screen == null ? "[client] screen closed" : "[client] screen opened: " + screen.field_22785);
    }

    public class_4599 method_22940() {
        return bufferBuilders;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }
}
