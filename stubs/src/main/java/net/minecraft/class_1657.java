// Stand-in for Minecraft's PlayerEntity (class_1657), part of the plain host in stubs/; PlayerMixin targets it.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import standin.Host;

public class class_1657 extends class_1297 {
    /** The UUID comes from the name, as on an offline-mode server, so saved data matches across runs. */
    public class_1657(class_1937 world, String name, class_243 pos) {
        super(world, name, pos);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Shows a message on the action bar (overlay) or in chat. */
    public void method_7353(class_2561 message, boolean overlay) {
        Host.show("[" + name + (overlay ? " action bar] " : " chat] ") + message);
    }

    /** Reads the player's own saved data; the stand-in keeps none of the game's. */
    public void method_5749(class_2487 nbt) {
    }

    /** Writes the player's own saved data; the stand-in keeps none of the game's. */
    public void method_5652(class_2487 nbt) {
    }
}
