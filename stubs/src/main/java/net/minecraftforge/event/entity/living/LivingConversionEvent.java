// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** About a living entity turning into another type. */
public class LivingConversionEvent extends LivingEvent {
    public LivingConversionEvent(LivingEntity entity) {
        super(entity);
    }

    /** Posted before the conversion; cancelling prevents it. */
    public static class Pre extends LivingConversionEvent {
        /**
         * Unlike Forge, no getOutcome() here, so the outcome stays unread.
         */
        private final EntityType<? extends LivingEntity> outcome;

        public Pre(LivingEntity entity, EntityType<? extends LivingEntity> outcome) {
            super(entity);
            this.outcome = outcome;
        }

        @Override
        public boolean isCancelable() { return true; }
    }
}
