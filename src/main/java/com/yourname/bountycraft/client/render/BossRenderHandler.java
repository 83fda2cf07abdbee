package com.yourname.bountycraft.client.render;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client render customization for bounty boss entities.
 * <p>
 * If a boss entity has persisted data key {@code BossScale}, this handler scales
 * the rendered model appropriately. This keeps boss scaling visual concerns out
 * of world logic and centralizes client-only rendering tweaks.
 */
@Mod.EventBusSubscriber(modid = "bountycraft", value = Dist.CLIENT)
public class BossRenderHandler {
    /**
     * Applies a scale transform before rendering a boss entity.
     * Only entities flagged as boss with data {@code BountyCraftBoss} and scale > 0 are scaled.
     */
    @SubscribeEvent
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Entities without the boss flag render unchanged; the flag is checked first so ordinary
        // mobs never read a scale value.
        if (!entity.getPersistentData().m_128471_("BountyCraftBoss")) return;
        float scale = entity.getPersistentData().m_128457_("BossScale");
        // A missing or zero scale would collapse the model, so only positive values are applied,
        // uniformly on all three axes.
        if (scale > 0) {
            event.getPoseStack().m_85841_(scale, scale, scale);
        }
    }
}
