/*
 * Sets up the bountycraft mod when it is loaded. The constructor adds the common-setup listener to
 * the mod event bus, registers the config, and registers this instance on the Forge game event bus
 * so the non-static onServerStarting handler receives events. Packet registration is queued with
 * enqueueWork during common setup instead of running directly in the event. The nested
 * ClientModEvents class is subscribed to the mod bus only on the client and registers the bounty
 * GUI key mapping.
 */
package com.yourname.bountycraft;

import com.mojang.logging.LogUtils;
import com.yourname.bountycraft.client.KeyBindings;
import com.yourname.bountycraft.config.BountyCraftConfig;
import com.yourname.bountycraft.network.PacketHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(BountyCraft.MOD_ID)
public class BountyCraft {
    public static final String MOD_ID = "bountycraft";
    private static final Logger LOGGER = LogUtils.getLogger();

    public BountyCraft() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // The method reference needs this instance, which is why the listener is added here
        // instead of through a static subscriber.
        modEventBus.addListener(this::commonSetup);

        // Register the mod's config
        BountyCraftConfig.register();

        // Register event handlers
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("BountyCraft mod initialized!");

        // Initialize networking
        event.enqueueWork(() -> PacketHandler.register());
    }

    /**
     * Non-static, so it is only called because the constructor registered this instance on
     * MinecraftForge.EVENT_BUS.
     */
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("BountyCraft server starting");
    }

    /**
     * Dist.CLIENT limits this subscriber to the client side, where key mappings exist.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("BountyCraft client setup");
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // KeyBindings.OPEN_BOUNTY_GUI is only usable after it is registered through this
            // event.
            event.register(KeyBindings.OPEN_BOUNTY_GUI);
        }
    }
}
