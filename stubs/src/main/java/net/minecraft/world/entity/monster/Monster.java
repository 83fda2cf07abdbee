// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

/** A hostile mob: it walks to its target and hits it (MeleeAttackGoal at priority 2). */
public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * Minecraft's Monster adds no goals itself.
     */
    @Override
    protected void registerGoals() {
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
    }
}
