// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * A living entity with AI: it keeps a target (dropped once the target is dead or gone) and, unless
 * its AI is off, runs its target goals, its goals and its navigation every tick.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final LookControl lookControl;
    private final PathNavigation navigation;
    private LivingEntity target;
    private boolean noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = new PathNavigation(this);
        registerGoals();
    }

    /** Adds the type's own goals (none by default). */
    protected void registerGoals() { }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }

    /** Hits the entity with this mob's attack damage (at least 1). */
    public boolean doHurtTarget(Entity target) {
        // The game sets no floor of 1 here.
        float damage = (float) Math.max(1.0, getAttackDamage());
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (isSunBurnTick()) m_20254_(8);
        if (isSensitiveToWater() && !m_9236_().m_5776_() && m_20070_()) m_6469_(m_269291_().drown(), 1.0f);
    }

    /** Whether water hurts this type (1 a tick). */
    protected boolean isSensitiveToWater() { return false; }

    /** Whether this type burns in daylight. */
    protected boolean isSunSensitive() { return false; }

    private boolean isSunBurnTick() {
        Level level = m_9236_();
        // The game burns with a random chance scaled by brightness and only under open sky; this
        // burns every daytime tick at or above the surface.
        if (!isSunSensitive() || level.m_5776_() || !level.m_46461_() || level.m_46472_() == Level.f_46429_) return false;
        if (m_20070_()) return false;
        BlockPos eyes = new BlockPos((int) Math.floor(m_20185_()), (int) Math.floor(m_20188_()), (int) Math.floor(m_20189_()));
        return eyes.m_123342_() >= level.m_6924_(Heightmap.Types.WORLD_SURFACE, eyes.m_123341_(), eyes.m_123343_());
    }

    @Override
    protected void aiStep() {
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
        if (noAi || m_9236_().m_5776_()) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        customServerAiStep();
    }

    /** Type-specific server behaviour after the goals (creeper swelling, zombie conversion). */
    protected void customServerAiStep() { }
}
