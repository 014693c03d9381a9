// Stand-in for Minecraft's TameableEntity (class_1321), part of the plain host in stubs/: a pet with an owner.
package net.minecraft;

import java.util.UUID;

public class class_1321 extends class_1297 implements class_6025 {
    private final UUID owner;

    public class_1321(class_1937 world, String name, class_243 pos, UUID owner) {
        super(world, name, pos);
        this.owner = owner;
    }

    @Override
    public UUID method_6139() {
        return owner;
    }
}
