// Stand-in for Brigadier (plain host for the mod); not the real API.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/** A node of the command tree as it is built: its children, and its command. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        // Two children with one name are both kept here, while Brigadier merges them into one
        // node.
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Only a source that passes the predicate sees this node (and the nodes below it). */
    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public boolean canUse(S source) { return requirement.test(source); }

    public List<ArgumentBuilder<S, ?>> getArguments() { return Collections.unmodifiableList(children); }
    public Command<S> getCommand() { return command; }

    /** The node's name (the literal, or the argument's name). */
    public abstract String getName();

    /**
     * Reads this node's part of the input at the reader's cursor; returns the parsed value (the literal
     * itself for literals) or throws when the input does not fit.
     */
    public abstract Object parse(StringReader reader) throws CommandSyntaxException;

    /** Whether this node records a named argument. */
    public abstract boolean isArgument();
}
