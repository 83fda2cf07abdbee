// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingConversionEvent;

/**
 * Burns in daylight. After 300 ticks in water it posts LivingConversionEvent.Pre and, unless that is
 * cancelled, becomes a drowned (position, rotation, name, hand item and health ratio carry over);
 * a cancelled conversion starts the count again.
 */
public class Zombie extends Monster {
    public static final int CONVERSION_TICKS = 300;
    private int inWaterTime;

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean isSunSensitive() { return true; }

    /** The type this kind becomes in water, or null. */
    protected EntityType<? extends Zombie> conversionType() { return EntityType.f_20562_; }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (m_213877_() || m_9236_().m_5776_()) return;
        if (conversionType() == null || !m_20070_()) {
            inWaterTime = 0;
            return;
        }
        // Minecraft needs 600 ticks underwater, then a 300-tick conversion; here 300 ticks in
        // water suffice.
        if (++inWaterTime < CONVERSION_TICKS) return;
        inWaterTime = 0;
        EntityType<? extends Zombie> outcome = conversionType();
        if (MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Pre(this, outcome))) return;
        convertTo(outcome);
    }

    private void convertTo(EntityType<? extends Mob> outcome) {
        Mob converted = outcome.m_20615_(m_9236_());
        if (converted == null) return;
        converted.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), getXRot());
        converted.m_6593_(getCustomName());
        converted.m_20340_(isCustomNameVisible());
        converted.m_21557_(isNoAi());
        converted.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, m_21205_());
        converted.m_21153_(converted.m_21233_() * (m_21223_() / m_21233_()));
        LivingEntity target = m_5448_();
        converted.m_6710_(target);
        m_9236_().m_7967_(converted);
        m_146870_();
    }
}
