// Stand-in for Minecraft's RegistryByteBuf (class_9129), part of the plain host in stubs/: the buffer play payloads use.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
    }

    public class_9129(byte[] bytes) {
        super(bytes);
    }
}
