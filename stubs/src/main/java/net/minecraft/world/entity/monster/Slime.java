// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Size 1, 2 or 4 at random when created: max health size², attack damage size, width 0.52 per size.
 * It hops toward its target and, from size 2 up, hurts it on touch at most once every 20 ticks.
 */
public class Slime extends Mob {
    private int size = 1;
    private int attackCooldown;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
        // Here size is drawn at construction, uniformly; Minecraft picks it at spawn, raised by
        // regional difficulty.
        m_7839_(1 << m_217043_().m_188503_(3), true);
    }

    public void m_7839_(int size, boolean resetHealth) {
        this.size = Math.max(1, Math.min(size, 127));
        m_21051_(Attributes.f_22276_).m_22100_(this.size * this.size);
        m_21051_(Attributes.f_22281_).m_22100_(this.size);
        if (resetHealth) m_21153_(m_21233_());
    }

    @Override
    protected void customServerAiStep() {
        LivingEntity target = m_5448_();
        if (attackCooldown > 0) attackCooldown--;
        if (target == null) return;
        m_21563_().m_24960_(target, 10.0f, 10.0f);
        m_21573_().m_5624_(target, 1.0);
        double reach = getBbWidth() / 2.0 + 1.0;
        if (size > 1 && attackCooldown == 0 && m_20280_(target) <= reach * reach) {
            doHurtTarget(target);
            attackCooldown = 20;
        }
    }

    @Override
    public float getBbWidth() { return super.getBbWidth() * size; }

    @Override
    public float getBbHeight() { return super.getBbHeight() * size; }
}
