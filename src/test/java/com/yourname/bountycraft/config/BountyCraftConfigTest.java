package com.yourname.bountycraft.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.bountycraft.GameHarness;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Job 2: a value edited in bountycraft-common.toml takes effect at the next start. */
class BountyCraftConfigTest extends GameHarness {

    @Test
    void editedPoolSizeTakesEffectAtNextStart() throws Exception {
        // Six is the unedited pool size. Getting 4 afterwards shows the edited value was read and
        // not replaced by the default.
        assertEquals(6, data(serverPlayer()).getCurrentDailyQuests().size());

        configure("general.dailyQuestPoolSize", "4");

        assertEquals(4, data(serverPlayer()).getCurrentDailyQuests().size());
        // The edited file is read, not rewritten with the defaults.
        assertTrue(Files.readString(gameDir.resolve("config/bountycraft-common.toml")).contains("dailyQuestPoolSize = 4"));
    }
}
