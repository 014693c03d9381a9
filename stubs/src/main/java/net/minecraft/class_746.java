// Stand-in for Minecraft's ClientPlayerEntity (class_746), part of the plain host in stubs/: the local player as the
// client sees it; the host copies the server player's state into it.
package net.minecraft;

public class class_746 extends class_1297 {
    public class_746(String name) {
        super(null, name, null);
    }
}
