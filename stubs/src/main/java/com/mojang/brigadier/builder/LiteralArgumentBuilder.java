// Stand-in for Brigadier (plain host for the mod); not the real API.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    protected LiteralArgumentBuilder(String literal) { this.literal = literal; }

    public static <S> LiteralArgumentBuilder<S> literal(String name) { return new LiteralArgumentBuilder<>(name); }

    public String getLiteral() { return literal; }

    @Override protected LiteralArgumentBuilder<S> getThis() { return this; }
    @Override public String getName() { return literal; }
    @Override public boolean isArgument() { return false; }

    /**
     * Brigadier's builders have no parse method; there its LiteralCommandNode does this same
     * whole-word match against the input.
     */
    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String s = reader.getString();
        int end = start + literal.length();
        if (s.startsWith(literal, start) && (end == s.length() || s.charAt(end) == ' ')) {
            reader.setCursor(end);
            return literal;
        }
        throw reader.error("Incorrect literal, expected '" + literal + "'");
    }
}
