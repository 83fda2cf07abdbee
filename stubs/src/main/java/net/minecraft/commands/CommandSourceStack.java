// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.commands;

import net.minecraft.client.main.GameOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

/** Who runs a command: the server and, when a player runs it, that player. Feedback goes to stdout. */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Whether the source may use commands of this permission level (the server itself may use all). */
    public boolean m_6761_(int level) {
        return player == null || player.getPermissionLevel() >= level;
    }

    /** Success feedback: one [command] line per line of text. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        // This ignores allowLogging, whereas the game also sends the message to operators when it
        // is true.
        for (String line : message.get().getString().split("\\R", -1)) GameOutput.print("command", line);
    }

    /** Failure feedback: one [error] line per line of text. */
    public void m_81352_(Component message) {
        for (String line : message.getString().split("\\R", -1)) GameOutput.print("error", line);
    }
}
