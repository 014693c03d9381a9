// Stand-in for Minecraft's World (class_1937), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    public final MinecraftServer server;
    public final List<class_1297> entities = new ArrayList<>();
    private final class_5321<class_1937> key;
    public long time;

    public class_1937(MinecraftServer server, class_5321<class_1937> key) {
        this.server = server;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_8510() {
        return time;
    }

    /** The entities of the given class standing in the box that pass the filter. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.contains(entity.pos) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }
}
