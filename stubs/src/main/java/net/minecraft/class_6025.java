// Stand-in for Minecraft's Tameable (class_6025), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import java.util.UUID;

public interface class_6025 {
    UUID method_6139();
}
