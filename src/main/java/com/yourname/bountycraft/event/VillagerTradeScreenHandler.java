/*
 * Adds a "Bounties" button to each MerchantScreen on the client once the screen has initialised;
 * clicking it opens a BountySelectionScreen built with that merchant screen.
 */
package com.yourname.bountycraft.event;

import com.yourname.bountycraft.client.gui.BountySelectionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft", value = Dist.CLIENT)
public class VillagerTradeScreenHandler {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof MerchantScreen merchantScreen) {
            // Placement is derived from the screen's fields: with f_96543_ 400 and f_96544_ 240,
            // the button goes at x 280, y 100, sized 50 by 15.
            int x = merchantScreen.f_96543_ / 2 + 80;
            int y = merchantScreen.f_96544_ / 2 - 20;

            // The click handler captures merchantScreen and hands it to the new screen.
            Button bountyButton = Button.m_253074_(Component.m_237113_("Bounties"), (button) -> {
                Minecraft.m_91087_().m_91152_(new BountySelectionScreen(merchantScreen));
            }).m_252987_(x, y, 50, 15).m_253136_();

            event.addListener(bountyButton);
        }
    }
}
