/*
 * Accepts three bounties through the villager screen, records one kill, and takes a text snapshot
 * of the bounty data on both the server and the client. It compares the snapshots after a restart
 * and again after a death. Matching snapshots show that ids, types, progress, origin, emerald
 * reward and the refresh count are saved and carried over.
 */
package com.yourname.bountycraft.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.yourname.bountycraft.GameHarness;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

/** Job 17: the bounty data is saved with the player, and survives a death. */
class PlayerBountyDataTest extends GameHarness {

    /** Each bounty's id, type, progress, origin and reward. */
    private static String bounties(Player player) {
        // Only emeralds stand for the reward here, so reward items are not part of the comparison.
        return data(player).getActiveBounties().stream()
                .map(b -> b.getId() + " " + b.getType() + " " + b.getCurrentProgress() + "/" + b.getTargetCount()
                        + " " + b.getAcceptOrigin() + " " + b.getReward().getEmeralds())
                .toList().toString();
    }

    /** The server's data: the bounties plus the day's refresh count. */
    private String state() {
        return bounties(serverPlayer()) + " refreshes " + data(serverPlayer()).getDailyRefreshCount();
    }

    @Test
    void bountiesComeBackAfterARestartAndADeath() {
        // Refresh is clicked before accepting, so the day's refresh count is part of the compared
        // state.
        play("villager", "click Bounties", "click Refresh", "click Accept", "click Accept", "click Accept",
                "key ESCAPE", "key ESCAPE");
        List<Bounty> active = data(serverPlayer()).getActiveBounties();
        assertEquals(3, active.size());
        // one kill towards a kill bounty, so progress is part of what must come back
        Bounty kill = active.stream().filter(b -> b.getType() == BountyType.KILL_MOBS).findFirst().orElseThrow();
        String summoned = play("/summon " + BuiltInRegistries.ENTITY_TYPE.getKey(kill.getTargetEntity()) + " 2 64 2")
                .get(0);
        // The summon output carries the new entity's id as "(id N)"; find must run before group,
        // or group throws IllegalStateException.
        Matcher id = Pattern.compile("\\(id (\\d+)\\)").matcher(summoned);
        id.find();
        play("attack " + id.group(1));
        assertEquals(1, kill.getCurrentProgress());
        String before = state();
        // The client's copy is snapshotted on its own, to check it is synced back after each
        // event.
        String client = bounties(Main.minecraft().f_91074_);

        restart();
        assertEquals(before, state());
        assertEquals(client, bounties(Main.minecraft().f_91074_));

        ServerPlayer old = serverPlayer();
        play("/kill", "tick");
        // A new player object after the death means equal state can only come from data carried
        // over to it.
        assertNotSame(old, serverPlayer());
        assertEquals(before, state());
        assertEquals(client, bounties(Main.minecraft().f_91074_));
    }
}
