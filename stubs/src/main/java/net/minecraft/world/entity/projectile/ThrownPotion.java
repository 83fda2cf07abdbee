// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A splash potion: where it lands, every living entity within 4 blocks gets the potion's effects,
 * scaled by closeness (1 − distance / 4; the entity hit directly gets them in full). An
 * instantaneous effect (instant damage) hurts at once: 6 · 2^amplifier times the scale.
 */
public class ThrownPotion extends ThrowableItemProjectile {
    private static final double SPLASH_RADIUS = 4.0;

    /**
     * Falls with Projectile's 0.03 gravity; Minecraft's ThrownPotion uses 0.05.
     */
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    @Override
    protected void onImpact(Entity hit) {
        Potion potion = PotionUtils.getPotion(getItem());
        if (potion == null || potion.getEffects().isEmpty()) return;
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        AABB box = new AABB(x - SPLASH_RADIUS, y - 2, z - SPLASH_RADIUS, x + SPLASH_RADIUS, y + 2, z + SPLASH_RADIUS);
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            double dist = Math.sqrt(e.m_20275_(x, y, z));
            if (dist >= SPLASH_RADIUS && e != hit) continue;
            double scale = e == hit ? 1.0 : 1.0 - dist / SPLASH_RADIUS;
            for (MobEffectInstance effect : potion.getEffects()) {
                // Instant health hurts here too; in Minecraft it heals.
                if (effect.getEffect().isInstantenous()) {
                    float damage = (float) ((6 << effect.getAmplifier()) * scale);
                    e.m_6469_(m_269291_().indirectMagic(), damage);
                } else {
                    int duration = (int) (effect.getDuration() * scale + 0.5);
                    if (duration > 20) {
                        e.m_7292_(new MobEffectInstance(effect.getEffect(), duration, effect.getAmplifier(),
                                effect.isAmbient(), effect.isVisible()));
                    }
                }
            }
        }
    }
}
