package com.yourname.bountycraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.client.ClientWeightsData;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 1: the mod loads with its config file, commands, channel and capability. */
class BountyCraftTest extends GameHarness {

    @Test
    void modLoadsWithDefaultConfigCommandsChannelAndCapability() throws Exception {
        String toml = Files.readString(gameDir.resolve("config/bountycraft-common.toml"));
        // Matched as exact text, so changing a default, a key name or a comment in the config spec
        // fails here.
        assertTrue(toml.contains("dailyQuestPoolSize = 6"), toml);
        assertTrue(toml.contains("#Number of quests generated in the daily pool (default: 6)"), toml);
        assertTrue(toml.contains("refreshCostItem = \"minecraft:emerald\""), toml);

        List<String> out = play("/bountycraft status");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[command]")) && out.stream().noneMatch(l -> l.startsWith("[error]")), out.toString());

        // The capability is on the server player and the client's own player ...
        data(serverPlayer());
        data(Main.minecraft().f_91074_);
        // ... and the channel carried the login's weights sync to the client.
        assertTrue(ClientWeightsData.hasData);
    }
}
