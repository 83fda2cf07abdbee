// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The game's output lines: printed as "[kind] text" on stdout and kept for tests. */
public final class GameOutput {
    /** Every line printed since the last {@link #clear()}, as "[kind] text". */
    public static final List<String> LINES = Collections.synchronizedList(new ArrayList<>());

    private GameOutput() {}

    /** Kinds: chat, actionbar, sound, command, error, advancement. */
    public static void print(String kind, String text) {
        String line = "[" + kind + "] " + text;
        LINES.add(line);
        System.out.println(line);
    }

    public static void clear() { LINES.clear(); }
}
