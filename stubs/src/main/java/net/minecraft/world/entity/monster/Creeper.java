// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

/**
 * Walks to its target without hitting it; after 30 ticks within 3 blocks of its target it explodes
 * (radius 3) and is removed. Away from the target the fuse winds back down.
 */
public class Creeper extends Monster {
    public static final int MAX_SWELL = 30;
    public static final float EXPLOSION_RADIUS = 3.0f;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean doHurtTarget(Entity target) { return false; }

    @Override
    protected void customServerAiStep() {
        super.customServerAiStep();
        LivingEntity target = m_5448_();
        // Minecraft unwinds only beyond 7 blocks or out of sight; here beyond 3.
        if (target != null && target.m_6084_() && m_20270_(target) <= EXPLOSION_RADIUS) {
            swell++;
        } else if (swell > 0) {
            swell--;
        }
        if (swell >= MAX_SWELL) explode();
    }

    private void explode() {
        new Explosion(m_9236_(), this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_RADIUS).explode();
        m_146870_();
    }
}
