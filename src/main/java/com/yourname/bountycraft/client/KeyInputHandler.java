/*
 * Toggles the bounty tracker screen when the bounty key fires at the end of each client tick: an
 * open tracker is closed, otherwise a new tracker is opened with the local player's active
 * bounties.
 */
package com.yourname.bountycraft.client;

import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.client.gui.BountyTrackerScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft", value = Dist.CLIENT)
public class KeyInputHandler {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();
            // Without a local player there is no capability to read, so the tick is skipped.
            if (mc.f_91074_ == null) return;

            if (KeyBindings.OPEN_BOUNTY_GUI.m_90859_()) {
                if (mc.f_91080_ instanceof BountyTrackerScreen) {
                    mc.m_91152_(null);
                } else {
                    // If the capability is missing, nothing opens.
                    mc.f_91074_.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                        mc.m_91152_(new BountyTrackerScreen(data.getActiveBounties()));
                    });
                }
            }
        }
    }

}
