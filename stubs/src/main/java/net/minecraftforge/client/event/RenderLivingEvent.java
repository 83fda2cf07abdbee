// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/** Posted around drawing a living entity; M stands for its model type (unused here). */
public abstract class RenderLivingEvent<T extends LivingEntity, M> extends Event {
    private final T entity;
    private final PoseStack poseStack;

    /**
     * Forge's event also carries renderer, buffers, light and partial tick.
     */
    protected RenderLivingEvent(T entity, PoseStack poseStack) {
        this.entity = entity;
        this.poseStack = poseStack;
    }

    public T getEntity() {
        return entity;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    /** Before the entity is drawn; cancelling skips it. */
    public static class Pre<T extends LivingEntity, M> extends RenderLivingEvent<T, M> {
        public Pre(T entity, PoseStack poseStack) {
            super(entity, poseStack);
        }

        @Override
        public boolean isCancelable() {
            return true;
        }
    }
}
