// Small working replacement of Brigadier for this project's example: not Mojang's code.
package com.mojang.brigadier.exceptions;

/** A command that cannot be parsed or run; the message ends with where in the input it failed. */
public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String m = super.getMessage();
        if (input == null || cursor < 0) return m;
        int c = Math.min(cursor, input.length());
        return m + " at position " + c + ": " + (c > 10 ? "..." : "") + input.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
