/*
 * Sent to clients to copy a bounty boss's flag, scale and bounty id into the client copy of the
 * entity's persistent data, where client-side rendering reads them. The entity is found by its
 * network id in the current client level.
 */
package com.yourname.bountycraft.network.packet;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sync entity persistent data to clients so client-side rendering can access boss flags and scale.
 */
public class SyncBossDataPacket {
    private final int entityId;
    private final float scale;
    private final UUID bountyId;

    public SyncBossDataPacket(int entityId, float scale, UUID bountyId) {
        this.entityId = entityId;
        this.scale = scale;
        this.bountyId = bountyId;
    }

    public SyncBossDataPacket(FriendlyByteBuf buf) {
        // Fields are read in the same order that toBytes writes them: entity id, scale, then
        // bounty id.
        this.entityId = buf.m_130242_();
        this.scale = buf.readFloat();
        this.bountyId = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.writeFloat(scale);
        buf.m_130077_(bountyId);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context ctx = contextSupplier.get();
        ctx.enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded there is no entity to tag, so the packet is dropped.
            if (level == null) return;
            Entity e = level.m_6815_(entityId);
            // An unknown id or a non-living entity leaves nothing changed, and the packet is not
            // retried later.
            if (e != null && e instanceof LivingEntity le) {
                le.getPersistentData().m_128379_("BountyCraftBoss", true);
                le.getPersistentData().m_128350_("BossScale", scale);
                le.getPersistentData().m_128362_("BountyId", bountyId);
            }
        });
        ctx.setPacketHandled(true);
    }
}
