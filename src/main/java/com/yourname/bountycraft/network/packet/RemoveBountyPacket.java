package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.event.BossBarSupportRemoval;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.NotificationHelper;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet to remove/cancel a bounty.
 */
public class RemoveBountyPacket {

    private final UUID bountyId;

    public RemoveBountyPacket(UUID bountyId) {
        this.bountyId = bountyId;
    }

    public RemoveBountyPacket(FriendlyByteBuf buf) {
        this.bountyId = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(bountyId);
    }

    /**
     * Runs on the server. It discards the bosses tied to this bounty, clears its boss bar, removes
     * the bounty and then resyncs the client.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                Bounty removed = data.getBounty(bountyId);
                // Discard nearby bosses spawned for this bounty
                ServerLevel level = player.m_284548_();
                // Only loaded entities within 512 blocks of the player are searched, so bosses
                // further away are not discarded here. A boss with a TargetPlayer tag is discarded
                // only if it targets this player, and none is discarded for a bounty the player
                // does not hold.
                List<LivingEntity> list = level.m_6443_(LivingEntity.class,
                        new AABB(player.m_20183_()).m_82400_(512),
                        e -> e.getPersistentData().m_128471_("BountyCraftBoss")
                                && e.getPersistentData().m_128403_("BountyId")
                                && bountyId.equals(e.getPersistentData().m_128342_("BountyId"))
                                && (!e.getPersistentData().m_128403_("TargetPlayer") || player.m_20148_().equals(e.getPersistentData().m_128342_("TargetPlayer"))));
                if (removed != null) for (LivingEntity boss : list) { boss.m_146870_(); }
                // Remove the boss-bar for a boss hunt bounty
                if (removed != null && removed.getType() == BountyType.BOSS_HUNT) {
                    BossBarSupportRemoval.removeBossBar(bountyId);
                }
                data.removeBounty(bountyId);
                NotificationHelper.notifyBountyRemoved(player);
                // The full active list is resent so the client replaces its copy rather than
                // patching it.
                PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
            });
        });
        context.setPacketHandled(true);
    }
}
