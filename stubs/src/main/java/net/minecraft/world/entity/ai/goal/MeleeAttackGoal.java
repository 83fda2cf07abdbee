// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

/**
 * Walks toward the mob's target and hits it when within reach (two blocks plus half the mob's
 * width), at most once every 20 ticks.
 */
public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followingTargetEvenIfNotSeen;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_();
    }

    @Override
    public boolean m_8045_() {
        if (!m_8036_()) return false;
        return followingTargetEvenIfNotSeen || mob.m_142582_(mob.m_5448_());
    }

    @Override
    public void start() {
        cooldown = 0;
    }

    @Override
    public void stop() {
        mob.m_21573_().stop();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.m_21563_().m_24960_(target, 30.0f, 30.0f);
        mob.m_21573_().m_5624_(target, speed);
        if (cooldown > 0) cooldown--;
        // The game's 1.20.1 reach squared is (2 × width)² plus the target's width: 2.04 for two
        // 0.6-wide mobs, against 2.3² = 5.29 here.
        double reach = 2.0 + mob.getBbWidth() / 2.0;
        if (cooldown == 0 && mob.m_20280_(target) <= reach * reach) {
            mob.doHurtTarget(target);
            cooldown = 20;
        }
    }
}
