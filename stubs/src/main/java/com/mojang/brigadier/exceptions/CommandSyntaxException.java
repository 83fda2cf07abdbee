// Stand-in for Brigadier (plain host for the mod); not the real API.
package com.mojang.brigadier.exceptions;

/** A command line that could not be parsed, or a command that refused to run. */
public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // No stack trace is recorded here, while Brigadier records one by default.
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    /** The message, followed by the input up to the cursor when known (as "...here&lt;--[HERE]"). */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        int c = Math.min(input.length(), cursor);
        String before = input.substring(Math.max(0, c - 10), c);
        return rawMessage + " at position " + c + ": " + (c > 10 ? "..." : "") + before + "<--[HERE]";
    }
}
