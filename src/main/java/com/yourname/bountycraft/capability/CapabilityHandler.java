/*
 * Registers the player bounty data capability, attaches a provider to each player entity that
 * lacks one, and carries that data to the new player object after a death respawn. All three
 * handlers are static and are found through the EventBusSubscriber annotation for the bountycraft
 * mod id.
 */
package com.yourname.bountycraft.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft")
public class CapabilityHandler {

    @SubscribeEvent
    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerBountyData.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilitiesPlayer(AttachCapabilitiesEvent<Entity> event) {
        // The attach event fires for every entity, so non-players are skipped and get no bounty
        // data.
        if (event.getObject() instanceof Player) {
            if (!event.getObject().getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).isPresent()) {
                event.addCapability(
                        new ResourceLocation("bountycraft", "bounty_data"),
                        new PlayerBountyDataProvider()
                );
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerCloned(PlayerEvent.Clone event) {
        // Clones that do not come from a death get nothing copied here.
        if (event.isWasDeath()) {
            // The dead entity's capabilities are invalidated, so they are revived for the read
            // and invalidated again afterwards.
            event.getOriginal().reviveCaps();
            event.getOriginal().getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(oldData -> {
                // The copy runs only when both the old and the new player expose the capability;
                // otherwise the new player keeps its fresh data.
                event.getEntity().getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(newData -> {
                    newData.copyFrom(oldData);
                });
            });
            event.getOriginal().invalidateCaps();
        }
    }
}
