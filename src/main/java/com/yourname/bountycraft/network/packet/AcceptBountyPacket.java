package com.yourname.bountycraft.network.packet;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.bounty.DailyQuestPool;
import com.yourname.bountycraft.capability.PlayerBountyData;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.util.AdvancementHelper;
import com.yourname.bountycraft.util.SpawnerFinder;
import com.yourname.bountycraft.util.StructureFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server request to turn one offered daily quest into an active bounty, identified by
 * its UUID.
 */
public class AcceptBountyPacket {
    private final UUID bountyId;

    public AcceptBountyPacket(UUID bountyId) {
        this.bountyId = bountyId;
    }

    public AcceptBountyPacket(FriendlyByteBuf buf) {
        // Reads the UUID in the same order toBytes writes it; the two must stay symmetric.
        this.bountyId = buf.m_130259_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(bountyId);
    }

    /**
     * Runs on the server main thread through enqueueWork, because capability data and world
     * lookups are not safe from the network thread.
     */
    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // Null when the packet did not come from a player connection; nothing is done then.
            ServerPlayer player = context.getSender();
            if (player != null) {
                player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                    // Only accept when the player may take another bounty
                    if (!data.canAcceptBounty()) return;
                    // A bounty the player already holds is not accepted again.
                    if (data.getBounty(bountyId) != null) return;
                    
                    // Find the quest in current daily quests
                    List<Bounty> dailyQuests = data.getCurrentDailyQuests();
                    // Stays null when the client sends an id that is not in the stored daily list,
                    // for example after the server's list changed since the last sync.
                    Bounty questToAccept = null;
                    for (Bounty quest : dailyQuests) {
                        if (quest.getId().equals(bountyId)) {
                            questToAccept = quest;
                            break;
                        }
                    }
                    // Fallback: if the quest is not in the daily list, regenerate same-day quests deterministically
                    if (questToAccept == null) {
                        // The last refresh nonce is used as the generation seed, so quests
                        // regenerated for the same day get the same ids the client was shown.
                        long seedKey = data.getRefreshNonce();
                        // Zero means no refresh nonce was recorded; a fresh nonce is used instead,
                        // and it also advances the stored nonce as a side effect.
                        if (seedKey == 0L) {
                            seedKey = data.incrementAndGetRefreshNonce();
                        }
                        long worldSeed = player.m_284548_().m_7328_();
                        // The final 0 is passed as the last generator argument; matching ids
                        // depend on every input equalling the one used when the list was first
                        // generated.
                        List<Bounty> regenerated = DailyQuestPool.generateDailyQuests(player.m_20148_(), seedKey, player.m_20183_(), worldSeed, 0);
                        for (Bounty q : regenerated) {
                            if (q.getId().equals(bountyId)) {
                                questToAccept = q;
                                break;
                            }
                        }
                        // The id matches nothing even after regeneration, so the request is
                        // dropped silently with no sync sent.
                        if (questToAccept == null) return; // give up
                        // Accept using the regenerated quest
                        // Set origin and bounty-specific adjustments
                        questToAccept.setAcceptOrigin(player.m_20183_());
                        if (questToAccept.getType() == BountyType.BOSS_HUNT) {
                            adjustBossSpawnLocationForPlayer(player, data, questToAccept);
                        } else if (questToAccept.getType() == BountyType.KILL_MOBS) {
                            questToAccept.setMobSpawnHint(computeMobSpawnHint(player, questToAccept));
                        }
                        data.addBounty(questToAccept);
                        AdvancementHelper.award(player, "first_accept");
                        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                        String key = questToAccept.getObjectiveKey();
                        // Removes the accepted quest and every other offer with the same objective
                        // key, so the player cannot accept a duplicate objective from the same
                        // list.
                        regenerated.removeIf(b -> b.getId().equals(bountyId) || key.equals(b.getObjectiveKey()));
                        // Replaces the stored daily list with the regenerated one minus the
                        // accepted quest, which discards whatever list was stored before.
                        data.setCurrentDailyQuests(regenerated);
                        PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(regenerated, data.getDailyRefreshCount()), player);
                        return;
                    }
                    
                    // Set the origin position where the player accepted this quest
                    questToAccept.setAcceptOrigin(player.m_20183_());

                    // If boss quest, adjust spawn around this origin
                    if (questToAccept.getType() == BountyType.BOSS_HUNT) {
                        adjustBossSpawnLocationForPlayer(player, data, questToAccept);
                    } else if (questToAccept.getType() == BountyType.KILL_MOBS) {
                        // Store a structure/spawner or ground hint instead of a precise location
                        questToAccept.setMobSpawnHint(computeMobSpawnHint(player, questToAccept));
                    }
                    
                    // Add as active bounty
                    data.addBounty(questToAccept);
                    
                    // Award advancement for first accept
                    AdvancementHelper.award(player, "first_accept");
                    
                    // Sync active bounties immediately
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
                    
                    // Remove the accepted quest from daily quests and sync remaining quests
                    List<Bounty> remainingQuests = new ArrayList<>(data.getCurrentDailyQuests());
                    String acceptedKey = questToAccept.getObjectiveKey();
                    // Same rule as the fallback path: drop both the accepted id and any offer
                    // sharing its objective key.
                    remainingQuests.removeIf(quest -> quest.getId().equals(bountyId) || acceptedKey.equals(quest.getObjectiveKey()));
                    data.setCurrentDailyQuests(remainingQuests);
                    
                    // Sync the daily quests to client (without changing refresh count)
                    PacketHandler.sendToPlayer(new SyncDailyQuestsPacket(remainingQuests, data.getDailyRefreshCount()), player);
                });
            }
        });
        // Marked handled at once; the queued work runs later on the main thread.
        context.setPacketHandled(true);
    }

    /**
     * Moves a boss's location onto a dry surface at least 128 blocks from the accept origin and
     * away from the player's other unfinished boss bounties.
     */
    private static void adjustBossSpawnLocationForPlayer(ServerPlayer player, PlayerBountyData data, Bounty boss) {
        BlockPos origin = boss.getAcceptOrigin() != null ? boss.getAcceptOrigin() : player.m_20183_();
        BlockPos currentLoc = boss.getBossLocation() != null ? boss.getBossLocation() : origin;
        // Use a wide spacing so other bosses clearly avoid this zone: ~128+ blocks.
        int minDist = 128;
        double dx = currentLoc.m_123341_() - origin.m_123341_();
        double dz = currentLoc.m_123343_() - origin.m_123343_();
        // The floor of 1 keeps the radius positive when the boss sits exactly on the origin.
        double currentDist = Math.max(1.0, Math.sqrt(dx * dx + dz * dz));
        // Never pulls the boss closer. A boss 50 blocks out is pushed to 128; one 200 blocks out
        // stays at 200.
        double desiredR = Math.max(minDist, currentDist);
        // The search starts at the boss's current direction from the origin, so a valid original
        // bearing is kept.
        double baseAngle = Math.atan2(dz, dx);

        // nearby boss centers to avoid (conservative)
        List<BlockPos> avoid = new ArrayList<>();
        for (Bounty b : data.getActiveBounties()) {
            if (b == boss) continue;
            if (b.getType() != BountyType.BOSS_HUNT) continue;
            if (b.isCompleted()) continue;
            if (b.getBossLocation() != null) avoid.add(b.getBossLocation());
        }

        ServerLevel level = player.m_284548_();
        BlockPos chosen = null;

        // Try a handful of angle offsets around a full circle to find a valid surface candidate
        for (int i = 0; i < 12 && chosen == null; i++) {
            // 12 steps of pi/6 cover the full circle once, trying the original bearing first.
            double angle = baseAngle + (Math.PI / 6.0) * i; // 30° steps
            int x = origin.m_123341_() + (int) Math.round(Math.cos(angle) * desiredR);
            int z = origin.m_123343_() + (int) Math.round(Math.sin(angle) * desiredR);
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            BlockPos candidate = new BlockPos(x, y, z);

            // Validity: ground block holds no fluid and candidate position holds no fluid
            boolean okGround = level.m_8055_(candidate.m_7495_()).m_60819_().m_76178_();
            boolean candidateNotWater = level.m_6425_(candidate).m_76178_();
            if (!okGround || !candidateNotWater) continue;

            // Keep minimum distance from other boss centers
            boolean farEnough = true;
            for (BlockPos c : avoid) {
                double ddx = candidate.m_123341_() - c.m_123341_();
                double ddz = candidate.m_123343_() - c.m_123343_();
                double d = Math.sqrt(ddx * ddx + ddz * ddz);
                // Each other boss must be at least desiredR minus 1 away from the candidate. With
                // desiredR 128, a boss 120 blocks away rules the spot out.
                if (d < (desiredR - 1.0)) { farEnough = false; break; }
            }
            if (!farEnough) continue;
            chosen = candidate;
        }

        // If all 12 candidates are wet or too close, the circle result is abandoned and only the
        // current location is checked, with no spacing rule.
        if (chosen == null) {
            // Fallback: attempt simple local adjustments around current location if water
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, currentLoc.m_123341_(), currentLoc.m_123343_());
            BlockPos surface = new BlockPos(currentLoc.m_123341_(), y, currentLoc.m_123343_());
            boolean surfaceOk = level.m_8055_(surface.m_7495_()).m_60819_().m_76178_() && level.m_6425_(surface).m_76178_();
            if (!surfaceOk) {
                // try small ring search
                for (int k = 0; k < 16 && chosen == null; k++) {
                    // 16 points at pi/8 steps on a radius-8 ring around the surface point.
                    double a = Math.PI / 8.0 * k;
                    int x = surface.m_123341_() + (int) Math.round(Math.cos(a) * 8);
                    int z = surface.m_123343_() + (int) Math.round(Math.sin(a) * 8);
                    int yy = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                    BlockPos cand = new BlockPos(x, yy, z);
                    if (level.m_8055_(cand.m_7495_()).m_60819_().m_76178_() && level.m_6425_(cand).m_76178_()) {
                        chosen = cand;
                        break;
                    }
                }
            }
            // When even the ring fails, the boss is placed on the original surface point whether
            // or not it is dry.
            if (chosen == null) chosen = surface;
        }

        boss.setBossLocation(chosen);
    }

    /**
     * Returns a position hint for a kill bounty: a structure or spawner for some types, otherwise
     * a ground spot at a fixed distance from the origin.
     */
    private static BlockPos computeMobSpawnHint(ServerPlayer player, Bounty bounty) {
        ServerLevel level = player.m_284548_();
        BlockPos origin = bounty.getAcceptOrigin() != null ? bounty.getAcceptOrigin() : player.m_20183_();
        // Without a target type the world spawn position is returned.
        if (bounty.getTargetEntity() == null) return level.m_220360_();

        EntityType<?> type = bounty.getTargetEntity();

        // 1) If it's a cave spider, try to find a Mineshaft center
        if (type == EntityType.f_20554_) {
            // A null result from the finder falls through to the generic placement below.
            BlockPos msPos = StructureFinder.findNearestStructure(level, origin, "Mineshaft");
            if (msPos != null) return msPos;
        }

        // 2) If it's a zombie/skeleton, try to find a nearby spawner (dungeon-like)
        if (type == EntityType.f_20524_ || type == EntityType.f_20501_) {
            // The radius argument 8 goes to the finder; a null result falls through to the generic
            // placement.
            BlockPos spPos = SpawnerFinder.findNearestSpawner(level, origin, 8);
            if (spPos != null) return spPos;
        }

        // 3) Category-based distance around the origin
        MobCategory category = bounty.getTargetEntity().m_20674_();
        int baseRadius;
        switch (category) {
            case MONSTER -> baseRadius = 128;
            case CREATURE -> baseRadius = 96;
            case AMBIENT -> baseRadius = 64;
            case WATER_CREATURE, WATER_AMBIENT -> baseRadius = 72;
            default -> baseRadius = 96;
        }
        // Ravager override: force a far spawn distance
        if (bounty.getTargetEntity() == EntityType.f_20518_) {
            // Overrides the category radius only for this one entity type.
            baseRadius = 192;
        }
        // Derived from the bounty UUID, so the same bounty always gets the same bearing.
        long hash = bounty.getId().getMostSignificantBits() ^ bounty.getId().getLeastSignificantBits();
        // The low 24 bits are scaled to 0 to 2pi. For example, 0x800000 gives close to pi,
        // pointing toward negative x.
        double angle = ((hash & 0xFFFFFFL) / (double)0xFFFFFFL) * (Math.PI * 2.0);
        int dx = (int)Math.round(Math.cos(angle) * baseRadius);
        int dz = (int)Math.round(Math.sin(angle) * baseRadius);
        // Align to ground
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos(origin.m_123341_() + dx, origin.m_123342_(), origin.m_123343_() + dz);
        // Walks down at most 48 blocks from the origin height through air, then returns the first
        // spot with two air blocks above solid ground.
        for (int i = 0; i < 48; i++) {
            if (level.m_46859_(m)) {
                m.m_122184_(0, -1, 0);
                continue;
            }
            BlockPos up = m.m_7494_();
            if (level.m_46859_(up) && level.m_46859_(up.m_7494_())) return up;
            break;
        }
        // When the downward search fails, it restarts at the origin height and walks up at most 48
        // blocks, through the terrain, to the first spot with two air blocks above solid ground.
        m.m_142448_(origin.m_123342_());
        for (int i = 0; i < 48; i++) {
            if (level.m_46859_(m)) {
                m.m_122184_(0, 1, 0);
                continue;
            }
            BlockPos up = m.m_7494_();
            if (level.m_46859_(up) && level.m_46859_(up.m_7494_())) return up;
            m.m_122184_(0, 1, 0);
        }
        // No standable spot within 48 blocks either way, so it falls back to world spawn.
        return level.m_220360_();
    }
}
