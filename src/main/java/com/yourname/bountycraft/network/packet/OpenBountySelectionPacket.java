package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.client.gui.BountySelectionScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: opens the bounty board over whatever screen is open. It carries no payload.
 */
public class OpenBountySelectionPacket {

    /**
     * Reads nothing, matching toBytes, which writes nothing.
     */
    public OpenBountySelectionPacket(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Queued for the client's main thread rather than run on the network thread, since it
        // changes the screen.
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            // The open screen, or null, becomes the board's parent for its Back button.
            mc.m_91152_(new BountySelectionScreen(mc.f_91080_));
        });
        context.setPacketHandled(true);
    }
}
