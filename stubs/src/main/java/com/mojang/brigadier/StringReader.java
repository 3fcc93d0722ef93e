// Stand-in for Brigadier's StringReader: reads a command's text from a cursor.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public void expect(char c) throws CommandSyntaxException {
        if (cursor >= string.length() || string.charAt(cursor) != c) throw new CommandSyntaxException("Expected '" + c + "' at " + cursor);
        cursor++;
    }

    public float readFloat() throws CommandSyntaxException {
        // Unlike Brigadier, which scans only digits, '.' and '-', this stub also accepts '+' and
        // exponents.
        int start = cursor;
        while (cursor < string.length() && "0123456789.-+eE".indexOf(string.charAt(cursor)) >= 0) cursor++;
        try {
            return Float.parseFloat(string.substring(start, cursor));
        } catch (NumberFormatException e) {
            cursor = start;
            throw new CommandSyntaxException("Expected float at " + start);
        }
    }
}
