// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * An entity with health, attributes (max health; attack damage for types that have one),
 * effects and hand items. Hurting posts LivingDamageEvent; at 0 health LivingDeathEvent is
 * posted and the entity removed.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private float health;
    private boolean dead;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_, type.getBaseMaxHealth()));
        if (!Double.isNaN(type.getBaseAttackDamage())) {
            attributes.put(Attributes.f_22281_, new AttributeInstance(Attributes.f_22281_, type.getBaseAttackDamage()));
        }
        health = (float) type.getBaseMaxHealth();
    }

    // ---- attributes and health ----
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return health; }

    public final float m_21233_() { return (float) m_21051_(Attributes.f_22276_).getValue(); }

    public void m_21153_(float health) { this.health = Math.max(0.0f, Math.min(health, m_21233_())); }

    /**
     * Posts no LivingHealEvent, unlike Forge.
     */
    public void m_5634_(float amount) {
        if (m_21223_() > 0.0f) m_21153_(m_21223_() + amount);
    }

    /** Host-only: the attack damage value, or 0 without the attribute. */
    public double getAttackDamage() {
        AttributeInstance a = m_21051_(Attributes.f_22281_);
        return a == null ? 0.0 : a.getValue();
    }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0f; }

    public RandomSource m_217043_() { return random; }

    // ---- hands ----
    public ItemStack m_21205_() { return mainHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (stack == null) stack = ItemStack.EMPTY;
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    // ---- effects ----
    /** Adds the effect, replacing a weaker or shorter one of the same kind. */
    public final boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || (old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration()))) {
            return false;
        }
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    private void tickEffects() {
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tickDown()) it.remove();
        }
    }

    // ---- damage ----
    /**
     * Posts LivingDamageEvent (cancelled: no damage); lowers health by the event's amount and at 0
     * dies. Fire damage is ignored under fire resistance; dead or removed entities take none.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No invulnerability ticks, armor or absorption here; the game also ignores hits just
        // after one and reduces damage before LivingDamageEvent.
        if (m_213877_() || dead || health <= 0.0f || amount <= 0.0f) return false;
        if (source.isFire() && hasEffect(MobEffects.f_19607_)) return false;
        LivingDamageEvent event = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        float dealt = event.getAmount();
        if (dealt <= 0.0f) return false;
        m_21153_(health - dealt);
        if (health <= 0.0f) die(source);
        return true;
    }

    /** Posts LivingDeathEvent; unless cancelled, the entity is removed. */
    public void die(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        onDeath(source);
    }

    /** What happens after an uncancelled death; the plain case removes the entity. */
    protected void onDeath(DamageSource source) {
        // The game removes a dead entity only after its 20-tick death animation; here it goes at
        // once.
        remove();
    }

    @Override
    public void kill() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    /** Line of sight from eye to eye: no solid block on the way. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        // Samples a point every quarter block instead of the game's ray trace, so a block the line
        // only clips can be missed.
        double sx = m_20185_(), sy = m_20188_(), sz = m_20189_();
        double dx = other.m_20185_() - sx, dy = other.m_20188_() - sy, dz = other.m_20189_() - sz;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist > 128.0) return false;
        int steps = (int) Math.ceil(dist / 0.25);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos((int) Math.floor(sx + dx * t), (int) Math.floor(sy + dy * t), (int) Math.floor(sz + dz * t));
            if (isSolid(pos)) return false;
        }
        return true;
    }

    // ---- ticking ----
    /** Posts LivingTickEvent; when cancelled the entity does nothing else this tick. */
    @Override
    public void tick() {
        if (m_213877_()) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        baseTick();
        if (m_213877_() || !m_6084_()) return;
        tickEffects();
        aiStep();
        if (m_213877_()) return;
        applyMotion();
        applyGravity();
    }

    /** The entity's own behaviour after the base tick (mobs run their goals here). */
    protected void aiStep() { }
}
