// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A thrown thing: flies by its motion (gravity 0.03 a tick) and stops at the first living entity
 * or solid block on its way, or after 200 ticks, calling {@link #onImpact}.
 */
public abstract class Projectile extends Entity {
    private static final double GRAVITY = 0.03;
    /** Entities the projectile started inside (its thrower); they are passed through at first. */
    private java.util.List<LivingEntity> startedInside;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** Aims along (x, y, z) at the given speed, with a random spread growing with inaccuracy. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double len = Math.sqrt(x * x + y * y + z * z);
        if (len < 1.0E-7) return;
        // Seeded by entity id, so equal ids give equal spread; Minecraft draws from the entity's
        // random.
        java.util.Random random = new java.util.Random(m_19879_());
        // Minecraft uses a triangular spread of 0.0172275 per inaccuracy instead.
        double spread = 0.0075 * inaccuracy;
        x = x / len + random.nextGaussian() * spread;
        y = y / len + random.nextGaussian() * spread;
        z = z / len + random.nextGaussian() * spread;
        setDeltaMovement(x * velocity, y * velocity, z * velocity);
        setYRot((float) (Math.toDegrees(Math.atan2(z, x)) - 90.0));
    }

    @Override
    public void tick() {
        if (m_213877_()) return;
        baseTick();
        var motion = getDeltaMovement();
        double sx = m_20185_(), sy = m_20186_(), sz = m_20189_();
        double mx = motion.f_82479_, my = motion.f_82480_, mz = motion.f_82481_;
        double len = Math.sqrt(mx * mx + my * my + mz * mz);
        int steps = Math.max(1, (int) Math.ceil(len / 0.1));
        AABB sweep = new AABB(Math.min(sx, sx + mx) - 2, Math.min(sy, sy + my) - 3, Math.min(sz, sz + mz) - 2,
                Math.max(sx, sx + mx) + 2, Math.max(sy, sy + my) + 2, Math.max(sz, sz + mz) + 2);
        if (startedInside == null) {
            startedInside = m_9236_().m_6443_(LivingEntity.class, sweep, e -> contains(e, sx, sy, sz));
        }
        var candidates = m_9236_().m_6443_(LivingEntity.class, sweep,
                e -> e.m_6084_() && (f_19797_ > 5 || !startedInside.contains(e)));
        for (int i = 1; i <= steps; i++) {
            double t = (double) i / steps;
            double px = sx + mx * t, py = sy + my * t, pz = sz + mz * t;
            for (LivingEntity e : candidates) {
                if (contains(e, px, py, pz)) {
                    m_6034_(px, py, pz);
                    impact(e);
                    return;
                }
            }
            if (isSolid(new BlockPos((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz)))) {
                m_6034_(px, py, pz);
                impact(null);
                return;
            }
        }
        m_6034_(sx + mx, sy + my, sz + mz);
        setDeltaMovement(mx * 0.99, my * 0.99 - GRAVITY, mz * 0.99);
        if (f_19797_ > 200 || m_20186_() < m_9236_().m_141937_()) impact(null);
    }

    private static boolean contains(Entity e, double px, double py, double pz) {
        double hw = e.getBbWidth() / 2.0;
        return Math.abs(px - e.m_20185_()) <= hw && Math.abs(pz - e.m_20189_()) <= hw
                && py >= e.m_20186_() && py <= e.m_20186_() + e.getBbHeight();
    }

    private void impact(Entity hit) {
        onImpact(hit);
        m_146870_();
    }

    /** What the projectile does where it lands; hit is the entity struck, or null. */
    protected abstract void onImpact(Entity hit);
}
