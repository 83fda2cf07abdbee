// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/**
 * Walks a mob toward an entity: after moveTo, each tick steps it a quarter block times the speed
 * straight toward the entity's current position until it is within one block.
 */
public class PathNavigation {
    private static final double BASE_STEP = 0.25;
    private final Mob mob;
    private Entity target;
    private double speed;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * No path is computed, unlike the game; any target in the same level is accepted.
     */
    public boolean m_5624_(Entity entity, double speed) {
        if (entity == null || entity.m_9236_() != mob.m_9236_()) return false;
        this.target = entity;
        this.speed = speed;
        return true;
    }

    public void stop() { target = null; }

    /** Host-only: one step along the current path. */
    public void tick() {
        if (target == null) return;
        if (target.m_213877_() || target.m_9236_() != mob.m_9236_()) {
            target = null;
            return;
        }
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist <= 1.0) {
            target = null;
            return;
        }
        double step = Math.min(BASE_STEP * speed, dist - 1.0);
        // Goes straight through blocks; the game follows a path around them.
        mob.moveHorizontally(dx / dist * step, dz / dist * step);
        mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }
}
