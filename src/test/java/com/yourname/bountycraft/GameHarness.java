package com.yourname.bountycraft;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyData;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.AcceptBountyPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.GameOutput;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Boots the game the way ./run.sh does (the launcher stand-in's boot), in a fresh game dir, and plays
 * input lines through the same launcher.
 */
public abstract class GameHarness {
    @TempDir
    protected Path gameDir;

    @BeforeEach
    void bootGame() {
        // Only this boot's output stays in LINES.
        GameOutput.clear();
        Main.boot(gameDir);
    }

    @AfterEach
    void quitGame() {
        Main.shutdown();
    }

    /** Quits and starts the game again in the same game dir. */
    protected void restart() {
        // The game dir is kept, so config edits and anything saved carry over.
        Main.shutdown();
        GameOutput.clear();
        Main.boot(gameDir);
    }

    /**
     * Sets values in config/bountycraft-common.toml and restarts. Each pair is "table.key", "value"
     * (e.g. "general.dailyQuestPoolSize", "3" or "customContent.customBounties", "[\"kill|...\"]").
     */
    protected void configure(String... pairs) {
        Path file = gameDir.resolve("config/bountycraft-common.toml");
        try {
            List<String> lines = new ArrayList<>(Files.readAllLines(file));
            for (int p = 0; p < pairs.length; p += 2) {
                // The table is everything before the last dot:
                // "customContent.rewardOverrides.entities" edits key "entities" under
                // [customContent.rewardOverrides].
                int dot = pairs[p].lastIndexOf('.');
                // Matching on "key =" keeps a longer key with the same start from matching.
                String table = "[" + pairs[p].substring(0, dot) + "]", key = pairs[p].substring(dot + 1) + " =";
                boolean inTable = false, done = false;
                for (int i = 0; i < lines.size() && !done; i++) {
                    String t = lines.get(i).trim();
                    if (t.startsWith("[")) inTable = t.equals(table);
                    else if (inTable && t.startsWith(key)) {
                        // The whole line is replaced, so the value must already be written as
                        // TOML, with strings quoted.
                        lines.set(i, key + " " + pairs[p + 1]);
                        done = true;
                    }
                }
                // Only the first match is changed. A key missing from its table fails the call
                // before anything is written.
                if (!done) throw new IllegalArgumentException("no " + pairs[p] + " in " + file);
            }
            Files.write(file, lines);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        restart();
    }

    /** Plays the input lines and returns the output lines they printed. */
    protected List<String> play(String... lines) {
        // Marks where this call's output starts; the copy stays fixed as later lines arrive.
        int from = GameOutput.LINES.size();
        for (String line : lines) Main.run(line);
        return List.copyOf(GameOutput.LINES.subList(from, GameOutput.LINES.size()));
    }

    /**
     * Accepts the first offered quest of the type whose display name contains the text: the client
     * sends AcceptBountyPacket. Returns the player's active bounty.
     */
    protected Bounty accept(BountyType type, String nameContains) {
        // Read from the server player's data, so no board screen needs to be open.
        Bounty offer = data(serverPlayer()).getCurrentDailyQuests().stream()
                .filter(b -> b.getType() == type && b.getDisplayName().contains(nameContains))
                .findFirst().orElseThrow(() -> new IllegalStateException("no " + type + " " + nameContains + " on the board"));
        PacketHandler.sendToServer(new AcceptBountyPacket(offer.getId()));
        return data(serverPlayer()).getBounty(offer.getId());
    }

    /** Summons an entity ("/summon type x y z") and returns its entity id. */
    protected int summon(String type, String x, String y, String z) {
        String line = play("/summon " + type + " " + x + " " + y + " " + z).get(0);
        // Takes the text between the last "(id " and the final character, so "... (id 42)" gives
        // 42.
        return Integer.parseInt(line.substring(line.lastIndexOf("(id ") + 4, line.length() - 1));
    }

    /** The text the client's last frame drew. */
    protected static List<String> screenTexts() {
        return Main.minecraft().lastTexts().stream().map(t -> t.text()).toList();
    }

    /** Whether the last frame drew this text, whole or trimmed with "...". */
    protected static boolean shows(String text) {
        // A trimmed "Stray Bo..." counts as showing "Stray Boss", since its part before "..."
        // starts the full text.
        return screenTexts().stream().anyMatch(t -> t.equals(text) || t.endsWith("...") && text.startsWith(t.substring(0, t.length() - 3)));
    }

    protected ServerPlayer serverPlayer() {
        return Main.minecraft().serverPlayer();
    }

    protected static PlayerBountyData data(Player player) {
        PlayerBountyData[] found = new PlayerBountyData[1];
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(d -> found[0] = d);
        PlayerBountyData data = found[0];
        if (data == null) throw new IllegalStateException("no bounty data on " + player.getScoreboardName());
        return data;
    }
}
