// Stand-in for Brigadier (plain host for the mod); not the real API.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    public ArgumentType<T> getType() { return type; }

    @Override protected RequiredArgumentBuilder<S, T> getThis() { return this; }
    @Override public String getName() { return name; }
    @Override public boolean isArgument() { return true; }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        T value = type.parse(reader);
        // An argument that reads nothing fails here, whereas Brigadier accepts it (a word argument
        // then yields an empty string).
        if (reader.getCursor() == start) throw reader.error("Expected " + name);
        if (reader.canRead() && reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument, but found trailing data");
        return value;
    }
}
