// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

/** Makes the nearest living entity of a class within 16 blocks the mob's target. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    /**
     * A fixed 16 blocks in this stub, unlike the real goal, which reads the mob's follow range
     * attribute.
     */
    private static final double FOLLOW_RANGE = 16.0;
    protected final Mob mob;
    private final Class<T> targetType;
    private final boolean mustSee;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        // This stub searches on every call; the real goal by default searches only on a random one
        // in ten calls.
        found = null;
        double best = FOLLOW_RANGE * FOLLOW_RANGE;
        AABB box = mob.m_20191_().m_82400_(FOLLOW_RANGE);
        List<T> candidates = mob.m_9236_().m_6443_(targetType, box, e -> e != mob && e.m_6084_());
        for (T candidate : candidates) {
            double d = mob.m_20280_(candidate);
            if (d <= best && (!mustSee || mob.m_142582_(candidate))) {
                best = d;
                found = candidate;
            }
        }
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && target.m_9236_() == mob.m_9236_()
                && mob.m_20280_(target) <= FOLLOW_RANGE * FOLLOW_RANGE;
    }

    @Override
    public void start() {
        mob.m_6710_(found);
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
        found = null;
    }
}
