// Stand-in for Brigadier (plain host for the mod); not the real API.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The command tree: registered literal roots; {@link #execute} walks the input word by word down the
 * tree (literals before arguments, backtracking; a node the source may not use is hidden), then
 * runs the command of the node it ends on.
 */
public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public CommandDispatcher() {}

    /** Adds a root (replacing an earlier root of the same name) and returns it. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // An earlier root of the same name is dropped here, while Brigadier merges the new root
        // into it.
        roots.removeIf(r -> r.getLiteral().equals(command.getLiteral()));
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Match<S> match = walk(new ArrayList<>(roots), reader, source, new HashMap<>());
        if (match == null) {
            reader.setCursor(0);
            throw reader.error("Unknown or incomplete command, see below for error");
        }
        if (match.node == null) throw match.error;
        if (match.node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", input, input.length());
        }
        return match.node.getCommand().run(new CommandContext<>(source, input, match.arguments));
    }

    private static final class Match<S> {
        ArgumentBuilder<S, ?> node;
        Map<String, Object> arguments;
        CommandSyntaxException error;
    }

    /** Tries each child at the cursor; returns a full match, else the deepest error, else null. */
    private Match<S> walk(List<ArgumentBuilder<S, ?>> children, StringReader reader, S source, Map<String, Object> args) {
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>();
        for (ArgumentBuilder<S, ?> c : children) if (!c.isArgument() && c.canUse(source)) ordered.add(c);
        for (ArgumentBuilder<S, ?> c : children) if (c.isArgument() && c.canUse(source)) ordered.add(c);
        int start = reader.getCursor();
        Match<S> failure = null;
        for (ArgumentBuilder<S, ?> child : ordered) {
            reader.setCursor(start);
            Object value;
            try {
                value = child.parse(reader);
            } catch (CommandSyntaxException e) {
                if (child.isArgument() && (failure == null || failure.error == null || e.getCursor() > failure.error.getCursor())) {
                    failure = new Match<>();
                    failure.error = e;
                }
                continue;
            }
            Map<String, Object> next = new HashMap<>(args);
            if (child.isArgument()) next.put(child.getName(), value);
            if (!reader.canRead()) {
                Match<S> m = new Match<>();
                m.node = child;
                m.arguments = next;
                return m;
            }
            reader.skip(); // the space after this node
            if (!reader.canRead()) {
                failure = deeper(failure, reader.error("Expected an argument after the space"));
                continue;
            }
            Match<S> sub = walk(child.getArguments(), reader, source, next);
            if (sub != null && sub.node != null) return sub;
            if (sub != null) {
                failure = deeper(failure, sub.error);
            } else {
                failure = deeper(failure, reader.error(child.getArguments().isEmpty()
                        ? "Incorrect argument for command" : "Unknown or incomplete command, see below for error"));
            }
        }
        return failure;
    }

    private static <S> Match<S> deeper(Match<S> current, CommandSyntaxException e) {
        if (current != null && current.error != null && current.error.getCursor() >= e.getCursor()) return current;
        Match<S> m = new Match<>();
        m.error = e;
        return m;
    }
}
