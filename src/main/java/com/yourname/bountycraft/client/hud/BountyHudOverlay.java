package com.yourname.bountycraft.client.hud;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.util.StructureFinder;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bountycraft", value = Dist.CLIENT)
public class BountyHudOverlay {
    /** The integrated server's latest answer for the nearest bastion, and the game time it was asked at. */
    private static volatile BlockPos nearestBastion;
    private static long bastionAskedAt = -20;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Skips rendering until both the client player and the client level exist.
        if (player == null || mc.f_91073_ == null) return;

        // Get player's bounty data
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            Bounty tracked = data.getTrackedBounty();
            // Completed bounties stay tracked in the data but are not drawn.
            if (tracked != null && !tracked.isCompleted()) {
                renderTrackedBounty(event.getGuiGraphics(), mc, player, tracked);
            }
        });
    }

    private static void renderTrackedBounty(GuiGraphics graphics, Minecraft mc, Player player, Bounty bounty) {
        int screenWidth = mc.m_91268_().m_85445_();
        int centerX = screenWidth / 2;

        // Vertical stack: objective, compass, then distance with a height indicator
        boolean bossSpawned = bounty.getType() == BountyType.BOSS_HUNT && bounty.isBossSpawned();
        // Pushes the whole stack down from 12 to 36 when a spawned boss is being hunted. For
        // example, with no boss and a visible objective, the objective sits at y=12, the compass
        // at 28 and the distance row at 42.
        int topY = bossSpawned ? 36 : 12;
        // For a boss hunt this reduces to "not spawned", and for every other type it is true. The
        // objective line is therefore hidden only while a boss is spawned.
        boolean showObjective = bounty.getType() != BountyType.BOSS_HUNT || !bossSpawned;

        // Row 1: objective with progress
        String objective = formatObjectiveLine(bounty);
        if (showObjective) {
            int objW = mc.f_91062_.m_92895_(objective);
            graphics.m_280056_(mc.f_91062_, objective, centerX - objW / 2, topY, 0xFFFFFF, false);
        }

        // Row 2: compass pointing at the anchor
        Vec3 anchor = getAnchorForBounty(mc, player, bounty);
        // The compass row follows the objective by 16 pixels, or takes its place when the
        // objective is hidden. The distance row is a further 14 pixels below.
        int yOffset = topY + (showObjective ? 16 : 0);
        // Lodestone-like compass: use vanilla item renderer with lodestone data toward anchor
        renderCompass(graphics, player, anchor, centerX, yOffset);
        int row2Y = yOffset + 14;
        // verticalDelta stays 0 on every "No targets" path and for structure hunts, which yields
        // the neutral "-" indicator.
        double verticalDelta = 0.0; boolean noTarget = false;
        // The compass uses the anchor, while the distance and height may be recomputed from a live
        // mob, spawner or bastion below. For kill bounties the two can therefore point at
        // different places.
        Vec3 effectiveAnchor = anchor;

        String distStr;
        if (bounty.getType() == BountyType.KILL_MOBS && mc.f_91073_ != null) {
            ClientLevel clientLevel = mc.f_91073_;
            EntityType<?> target = bounty.getTargetEntity();
            // Prefer actually present entity on client
            Entity nearest = findNearestTargetEntity(clientLevel, player, bounty);
            // Cross-dimension correctness for Nether-exclusive mobs
            boolean playerInNether = clientLevel.m_46472_() == Level.f_46429_;
            boolean isNetherExclusive = isNetherExclusive(target);
            if (nearest != null) {
                Vec3 mobPos = nearest.m_20182_();
                effectiveAnchor = mobPos;
                // The int cast truncates, so 12.9 blocks shows as "12m".
                int dist = (int) Math.max(0, player.m_20182_().m_82554_(mobPos));
                distStr = dist + "m";
                verticalDelta = effectiveAnchor.f_82480_ - player.m_20186_();
            } else {
                // Checked before the spawner fallback, so a blaze target outside the Nether shows
                // "No targets" even though it is also a spawner candidate.
                if (isNetherExclusive && !playerInNether) {
                    // Target type can only exist in Nether; do not show Overworld spawner location
                    distStr = "No targets";
                    noTarget = true;
                } else if (isSpawnerFallbackCandidate(target)) {
                    BlockPos spawner = findNearestSpawner(clientLevel, player, target, 48);
                    if (spawner != null) {
                        Vec3 spawnerPos = Vec3.m_82512_(spawner);
                        effectiveAnchor = spawnerPos;
                        int dist = (int) Math.max(0, player.m_20182_().m_82554_(spawnerPos));
                        distStr = dist + "m";
                        verticalDelta = effectiveAnchor.f_82480_ - player.m_20186_();
                    } else {
                        distStr = "No targets";
                        noTarget = true;
                    }
                } else if (playerInNether && isBastionFallbackCandidate(target)) {
                    // In singleplayer, ask the integrated server for the nearest bastion
                    if (mc.m_91090_()) {
                        IntegratedServer server = mc.m_91092_();
                        if (server != null) {
                            ServerLevel serverLevel = server.m_129880_(clientLevel.m_46472_());
                            if (serverLevel != null) {
                                // The structure lookup runs on the server thread, asked at most
                                // once a second; each frame shows its latest answer.
                                long now = clientLevel.m_46467_();
                                if (now - bastionAskedAt >= 20 || now < bastionAskedAt) {
                                    bastionAskedAt = now;
                                    BlockPos from = player.m_20183_();
                                    server.execute(() -> nearestBastion = StructureFinder.findNearestStructure(serverLevel, from, "Bastion Remnant"));
                                }
                                BlockPos b = nearestBastion;
                                if (b != null) {
                                    Vec3 spawnerPos = Vec3.m_82512_(b);
                                    effectiveAnchor = spawnerPos;
                                    int dist = (int) Math.max(0, player.m_20182_().m_82554_(spawnerPos));
                                    distStr = dist + "m";
                                    verticalDelta = effectiveAnchor.f_82480_ - player.m_20186_();
                                } else {
                                    distStr = "No targets";
                                    noTarget = true;
                                }
                            } else {
                                distStr = "No targets";
                                noTarget = true;
                            }
                        } else {
                            distStr = "No targets";
                            noTarget = true;
                        }
                    } else {
                        distStr = "No targets";
                        noTarget = true;
                    }
                } else {
                    distStr = "No targets";
                    noTarget = true;
                }
            }
        } else {
            // For structure hunts, show "No targets" if the location is unknown or a Nether structure is targeted outside the Nether
            if (bounty.getType() == BountyType.CLEAR_STRUCTURE || bounty.getType() == BountyType.EXPLORE_STRUCTURE) {
                // The name match ignores case and recognises only these two structure names as
                // Nether structures.
                boolean isNetherStructure = bounty.getStructureType() != null && (bounty.getStructureType().equalsIgnoreCase("Nether Fortress") || bounty.getStructureType().equalsIgnoreCase("Bastion Remnant"));
                boolean inNether = mc.f_91073_.m_46472_() == Level.f_46429_;
                if (bounty.getStructureLocation() == null || (isNetherStructure && !inNether)) {
                    distStr = "No targets";
                    noTarget = true;
                } else {
                    // effectiveAnchor is still the compass anchor here, which is the structure
                    // centre because the location was checked non-null just above.
                    int dist = (int) Math.max(0, player.m_20182_().m_82554_(effectiveAnchor));
                    distStr = dist + "m";
                }
            } else {
                int dist = (int) Math.max(0, player.m_20182_().m_82554_(effectiveAnchor));
                distStr = dist + "m";
                // height delta for non-structure types
                verticalDelta = effectiveAnchor.f_82480_ - player.m_20186_();
            }
        }

        // Row 3: distance
        int distW = mc.f_91062_.m_92895_(distStr);
        int distX = centerX - distW / 2;
        graphics.m_280056_(mc.f_91062_, distStr, distX, row2Y, 0xFFFF55, false);

        // Small vertical indicator to the right of the distance
        String vArrow;
        int vColor;
        if (noTarget) {
            vArrow = "-"; vColor = 0xFFAAAAAA;
        } else if (bounty.getType() == BountyType.CLEAR_STRUCTURE || bounty.getType() == BountyType.EXPLORE_STRUCTURE) {
            vArrow = "-"; vColor = 0xFFAAAAAA;
        } else if (verticalDelta > 2.0) {
            vArrow = "^"; vColor = 0xFF55FF55;
        } else if (verticalDelta < -2.0) {
            vArrow = "v"; vColor = 0xFF5555FF;
        } else {
            vArrow = "-"; vColor = 0xFFAAAAAA;
        }
        // Placed 4 pixels right of the centred distance text, so it moves with the text width.
        int vX = centerX + distW / 2 + 4;
        graphics.m_280056_(mc.f_91062_, vArrow, vX, row2Y, vColor, false);
    }

    private static String formatObjectiveLine(Bounty bounty) {
        String base = bounty.getDisplayName();
        String progress = bounty.getCurrentProgress() + "/" + bounty.getTargetCount();
        return base + " (" + progress + ")";
    }

    private static Entity findNearestTargetEntity(Level level, Player player, Bounty bounty) {
        // Searches the player's bounding box grown by 256 in each direction and keeps the nearest
        // entity whose type equals the bounty target. It returns null when none is loaded on the
        // client.
        return level.m_45976_(Entity.class, player.m_20191_().m_82400_(256))
                .stream()
                .filter(e -> e.m_6095_() == bounty.getTargetEntity())
                .min((a,b)-> Double.compare(player.m_20270_(a), player.m_20270_(b)))
                .orElse(null);
    }

    // Target types that warrant a fallback search when none are loaded nearby
    private static boolean isSpawnerFallbackCandidate(EntityType<?> type) {
        return type == EntityType.f_20501_ ||
                type == EntityType.f_20524_ ||
                type == EntityType.f_20479_ ||
                type == EntityType.f_20554_ ||
                type == EntityType.f_20551_;
    }
    private static boolean isBastionFallbackCandidate(EntityType<?> type) {
        return type == EntityType.f_20511_ || type == EntityType.f_20456_;
    }
    private static boolean isNetherExclusive(EntityType<?> type) {
        return type == EntityType.f_20551_ || type == EntityType.f_20497_ || type == EntityType.f_20511_ || type == EntityType.f_20456_;
    }

    /**
     * Scans a cube of (2·radius+1)² columns by 17 heights around the player's block. At the
     * caller's radius of 48 that is 97·97·17 = 159,953 block lookups, repeated on every HUD render
     * while no target entity is found.
     */
    private static BlockPos findNearestSpawner(Level level, Player player, EntityType<?> target, int radius) {
        // Radii below 16 are raised to 16, so the smallest scan is 33·33·17 positions.
        if (radius < 16) radius = 16; // ensure a minimum search area
        BlockPos origin = player.m_20183_();
        BlockPos best = null; double bestD = Double.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -8; dy <= 8; dy++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    // The cheap block-state check comes first, so the block entity is only fetched
                    // for positions that already hold a spawner block.
                    if (!level.m_8055_(p).m_60713_(Blocks.f_50085_)) continue;
                    double d = p.m_123331_(origin);
                    // The strict "<" keeps the first position found among spawners at equal
                    // distance, so ties resolve in loop order: dx, then dz, then dy, each
                    // ascending. The matched block entity must also be a SpawnerBlockEntity. The
                    // target type passed in is not compared against the spawner here.
                    if (d < bestD && level.m_7702_(p) instanceof SpawnerBlockEntity sp) {
                        bestD = d; best = p;
                    }
                }
            }
        }
        return best;
    }

    private static void renderDirectionArrow(GuiGraphics graphics, Player player, Vec3 targetPos, int x, int y) {
        Vec3 playerPos = player.m_20182_();
        double deltaX = targetPos.f_82479_ - playerPos.f_82479_;
        double deltaZ = targetPos.f_82481_ - playerPos.f_82481_;

        // Calculate angle to target
        double angleToTarget = Math.atan2(deltaZ, deltaX);
        // Adds 90° to the yaw so it lines up with the atan2(dz, dx) angle convention used above.
        double playerYaw = Math.toRadians(player.m_146908_() + 90);
        double relativeAngle = angleToTarget - playerYaw;

        int arrowX = x;
        int arrowY = y;

        drawArrow(graphics, arrowX, arrowY, relativeAngle, 0xFF00FF00);
    }

    private static void renderCompass(GuiGraphics graphics, Player player, Vec3 targetPos, int x, int y) {
        // Use vanilla compass item with Lodestone data pointing to target
        ItemStack lodestoneCompass = new ItemStack(Items.f_42522_);
        // Write NBT; flag as tracked and drop enchantment lists
        CompoundTag tag = lodestoneCompass.m_41784_();
        CompoundTag lodestonePos = new CompoundTag();
        // Coordinates are floored, not truncated, so negative positions land in the correct block.
        // For example, -0.5 becomes -1.
        lodestonePos.m_128405_("X", (int) Math.floor(targetPos.f_82479_));
        lodestonePos.m_128405_("Y", (int) Math.floor(targetPos.f_82480_));
        lodestonePos.m_128405_("Z", (int) Math.floor(targetPos.f_82481_));
        tag.m_128365_("LodestonePos", lodestonePos);
        // Always uses the player's current dimension, so the compass treats the target as being in
        // the same dimension as the player.
        tag.m_128359_("LodestoneDimension", player.m_9236_().m_46472_().m_135782_().toString());
        tag.m_128379_("LodestoneTracked", true);
        tag.m_128473_("Enchantments");
        tag.m_128473_("StoredEnchantments");
        lodestoneCompass.m_41751_(tag);
        // The item is 16×16, so offsetting by 8 centres it on (x, y).
        graphics.m_280480_(lodestoneCompass, x - 8, y - 8);
    }

    private static void drawNeedle(GuiGraphics g, int cx, int cy, double angle, int len, int color) {
        double dx = Math.cos(angle), dy = Math.sin(angle);
        for (int i = 1; i <= len; i++) {
            // Rounds each step so the needle pixels stay contiguous along diagonals, drawing one
            // 2×2 square per step of length.
            int px = cx + (int)Math.round(dx * i);
            int py = cy + (int)Math.round(dy * i);
            g.m_280509_(px - 1, py - 1, px + 1, py + 1, color);
        }
    }

    private static void drawArrow(GuiGraphics graphics, int x, int y, double angle, int color) {
        int arrowLength = 8;
        int arrowX = x + (int)(Math.cos(angle) * arrowLength);
        int arrowY = y + (int)(Math.sin(angle) * arrowLength);

        // Draw simple arrow
        graphics.m_280509_(x - 1, y - 1, x + 1, y + 1, color);
        graphics.m_280509_(arrowX - 1, arrowY - 1, arrowX + 1, arrowY + 1, color);

        // Draw arrowhead
        int head1X = x + (int)(Math.cos(angle + 2.5) * (arrowLength * 0.6));
        int head1Y = y + (int)(Math.sin(angle + 2.5) * (arrowLength * 0.6));
        int head2X = x + (int)(Math.cos(angle - 2.5) * (arrowLength * 0.6));
        int head2Y = y + (int)(Math.sin(angle - 2.5) * (arrowLength * 0.6));

        graphics.m_280509_(head1X - 1, head1Y - 1, head1X + 1, head1Y + 1, color);
        graphics.m_280509_(head2X - 1, head2Y - 1, head2X + 1, head2Y + 1, color);
    }

    // Client-side heuristic: choose a physically plausible point near the player in line with mob category
    // This is used only for HUD direction when the mob isn't loaded yet.
    private static BlockPos findFallbackSpawnAnchor(Level level, Player player, Bounty bounty) {
        if (bounty.getTargetEntity() == null) {
            return level.m_220360_();
        }
        // Pick radius by category
        var category = bounty.getTargetEntity().m_20674_();
        int radius = switch (category) {
            case MONSTER -> 128;
            case CREATURE -> 96;
            case WATER_CREATURE, WATER_AMBIENT -> 72;
            case AMBIENT -> 64;
            default -> 96;
        };
        // A ravager overrides the category radius with 192.
        if (bounty.getTargetEntity() == EntityType.f_20518_) radius = 192;

        // Deterministic angle from UUID bits for stability from client
        long bits = bounty.getId().getMostSignificantBits() ^ bounty.getId().getLeastSignificantBits();
        // Uses only the low 24 bits of the XORed UUID halves, scaled into 0..2π. For example,
        // 0x800000 gives about 0.5·2π ≈ π, pointing toward negative X. The same bounty id always
        // yields the same direction, so the anchor does not jump between frames.
        double angle = ((bits & 0xFFFFFF) / 16777215.0) * 2.0 * Math.PI;

        BlockPos p = player.m_20183_();
        int x = p.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
        int z = p.m_123343_() + (int) Math.round(Math.sin(angle) * radius);

        // Find nearest ground below, then above, with two blocks of headroom
        int y = p.m_123342_();
        BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos(x, y, z);
        // Search downward first
        for (int i = 0; i < 48; i++) {
            if (level.m_46859_(mp)) {
                mp.m_122184_(0, -1, 0);
                continue;
            }
            // mp is at the first non-empty block; stand above it if there is headroom
            BlockPos stand = mp.m_7494_();
            // Needs two empty blocks above the solid one. Otherwise the whole downward pass ends,
            // even if deeper ground would qualify.
            if (level.m_46859_(stand) && level.m_46859_(stand.m_7494_())) {
                return stand;
            }
            break;
        }
        // Then search upward from the starting height, through the terrain
        mp.m_142448_(y);
        for (int i = 0; i < 48; i++) {
            if (level.m_46859_(mp)) {
                mp.m_122184_(0, 1, 0);
                continue;
            }
            BlockPos up = mp.m_7494_();
            if (level.m_46859_(up) && level.m_46859_(up.m_7494_())) {
                return up;
            }
            mp.m_122184_(0, 1, 0);
        }
        // Nothing suitable found; use the world spawn
        return level.m_220360_();
    }

    private static Vec3 getAnchorForBounty(Minecraft mc, Player player, Bounty bounty) {
        // The live boss is searched only when a boss location is known. Without one, a boss hunt
        // falls through to the world-spawn fallback at the end.
        if (bounty.getType() == BountyType.BOSS_HUNT && bounty.getBossLocation() != null) {
            // Try live entity first
            LivingEntity boss = findBossEntityClient(mc, player, bounty.getId(), bounty.getBossLocation());
            if (boss != null) return boss.m_20182_();
            return Vec3.m_82512_(bounty.getBossLocation());
        }
        if (bounty.getType() == BountyType.CLEAR_STRUCTURE || bounty.getType() == BountyType.EXPLORE_STRUCTURE) {
            BlockPos center = bounty.getStructureLocation();
            if (center != null) return Vec3.m_82512_(center);
            // With no structure location the anchor is the player itself, giving a distance of 0.
            // The caller shows "No targets" in that case instead.
            return player.m_20182_();
        }
        if (bounty.getType() == BountyType.KILL_MOBS && mc.f_91073_ != null) {
            // If the targeted mob is present nearby, always prefer its live position
            Entity nearest = findNearestTargetEntity(mc.f_91073_, player, bounty);
            if (nearest != null) return nearest.m_20182_();
            // Otherwise, fall back to the known spawn hint when available
            if (bounty.getMobSpawnHint() != null) return Vec3.m_82512_(bounty.getMobSpawnHint());
            // Last resort: deterministic client-side fallback near the player
            BlockPos fallback = findFallbackSpawnAnchor(mc.f_91073_, player, bounty);
            return Vec3.m_82512_(fallback);
        }
        // Fall back to the world spawn, or the player's position without a level
        BlockPos fallback = mc.f_91073_ != null ? mc.f_91073_.m_220360_() : player.m_20183_();
        return Vec3.m_82512_(fallback);
    }

    private static LivingEntity findBossEntityClient(Minecraft mc, Player player, UUID bountyId, BlockPos center) {
        if (mc.f_91073_ == null) return null;
        // Looks within 128 blocks of the recorded boss location, not of the player. A boss that
        // has wandered farther falls back to the stored position.
        var aabb = AABB.m_82333_(Vec3.m_82512_(center)).m_82400_(128);
        List<LivingEntity> list = mc.f_91073_.m_6443_(LivingEntity.class, aabb,
                e -> e.getPersistentData().m_128471_("BountyCraftBoss") && bountyId.equals(e.getPersistentData().m_128342_("BountyId")));
        if (list.isEmpty()) return null;
        // If several entities carry the same bounty id, the first one returned by the level query
        // is used.
        return list.get(0);
    }
}
