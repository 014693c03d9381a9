// Stand-in for Minecraft's ServerCommandSource (class_2168), part of the plain host in stubs/: who ran a command.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/** The components are the getters the mod calls: the server, and the player (null for the console). */
public record class_2168(MinecraftServer method_9211, class_3222 method_44023) {
}
