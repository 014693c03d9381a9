// Stand-in for Minecraft's CommandManager (class_2170), part of the plain host in stubs/; only what the rifts mod calls.
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }
}
