// Stand-in for brigadier's Command, part of the plain host in stubs/.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    int run(CommandContext<S> context);
}
