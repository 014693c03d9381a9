// Stand-in for brigadier's CommandDispatcher, part of the plain host in stubs/: literal commands only.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> commands = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.put(command.literal, command.command);
    }

    /** Runs the command the input names and returns its result. */
    public int execute(String input, S source) {
        Command<S> command = commands.get(input.trim());
        if (command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source));
    }
}
