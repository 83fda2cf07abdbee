/*
 * Steers a mob toward the player whose UUID is stored under TargetPlayer in its persistent data,
 * as written by BossMobSpawner.spawnBoss. Each overridden method looks the player up again in the
 * server level instead of keeping a reference. m_8036_ accepts a living target between 2.5 and 64
 * away, while m_8045_ keeps going between 2.2 and 66. The wider second band keeps the goal from
 * switching on and off at the edges. m_8037_ turns the mob toward the player and paths to them at
 * the stored speed.
 */
package com.yourname.bountycraft.boss;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

/**
 * AI Goal for boss mobs to actively move towards their target player
 * Uses persistent UUID to find the actual server-side player
 */
public class MoveToPlayerGoal extends Goal {
    private final Mob mob;
    private final double speed;

    public MoveToPlayerGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        // These MOVE and LOOK flags decide which other goals of the mob this one competes with in
        // the goal selector.
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private Player getTargetPlayer() {
        // On a non-server level there is no player to resolve, so the goal never starts there.
        if (!(mob.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }

        CompoundTag data = mob.getPersistentData();
        // Mobs without the tag, such as those not spawned by BossMobSpawner, get null and the goal
        // stays inactive.
        if (!data.m_128403_("TargetPlayer")) {
            return null;
        }

        UUID playerUUID = data.m_128342_("TargetPlayer");
        return serverLevel.m_46003_(playerUUID);
    }

    @Override
    public boolean m_8036_() {
        Player target = getTargetPlayer();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distance = mob.m_20270_(target);
        // Only activate between melee range and 64 blocks
        return distance > 2.5 && distance < 64;
    }

    @Override
    public boolean m_8045_() {
        Player target = getTargetPlayer();
        if (target == null || !target.m_6084_()) {
            return false;
        }

        double distance = mob.m_20270_(target);
        return distance > 2.2 && distance < 66;
    }

    @Override
    public void m_8037_() {
        Player target = getTargetPlayer();
        // Unlike the two checks above, this only guards against null, not against a player that is
        // no longer alive.
        if (target == null) {
            return;
        }

        // Look at player
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // Move towards player
        mob.m_21573_().m_5624_(target, speed);
    }
}
