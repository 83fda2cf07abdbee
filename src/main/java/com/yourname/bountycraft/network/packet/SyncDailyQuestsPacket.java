/*
 * Sends the daily quest list and the day's refresh count from server to client. The handler only
 * passes them to an open BountySelectionScreen and stores nothing on the client, so a packet that
 * arrives while the screen is closed has no effect.
 */
package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.client.gui.BountySelectionScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to synchronize daily quests from server to client.
 */
public class SyncDailyQuestsPacket {

    private final List<Bounty> dailyQuests;
    private final int refreshCount;

    public SyncDailyQuestsPacket(List<Bounty> dailyQuests, int refreshCount) {
        this.dailyQuests = dailyQuests;
        this.refreshCount = refreshCount;
    }

    public static void encode(SyncDailyQuestsPacket msg, FriendlyByteBuf buf) {
        // The layout is a count, that many NBT compounds, then the refresh count; decode reads
        // them in that order.
        buf.writeInt(msg.dailyQuests.size());
        for (Bounty bounty : msg.dailyQuests) {
            buf.m_130079_(bounty.serializeNBT());
        }
        buf.writeInt(msg.refreshCount);
    }

    public static SyncDailyQuestsPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<Bounty> quests = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CompoundTag tag = buf.m_130260_();
            // A null tag is skipped, so the quest list can be shorter than the count that was
            // sent.
            if (tag != null) {
                quests.add(Bounty.deserializeNBT(tag));
            }
        }
        int refreshCount = buf.readInt();
        return new SyncDailyQuestsPacket(quests, refreshCount);
    }

    public static void handle(SyncDailyQuestsPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            Screen screen = mc.f_91080_;
            if (screen instanceof BountySelectionScreen bountyScreen) {
                bountyScreen.updateAvailableBounties(msg.dailyQuests, msg.refreshCount);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
