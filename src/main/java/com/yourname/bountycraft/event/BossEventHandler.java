/*
 * Forge event handlers run boss bounties on the server and change how tagged boss mobs behave.
 * Once a second for each server player, onPlayerTick runs boss spawning and boss bar upkeep. It
 * then finds and refreshes structure locations, completes explore bounties by proximity, and
 * matches each boss-hunt bounty's spawned flag to whether its tagged boss is found near the
 * marker. A SyncBountiesPacket is sent only when something changed. Bosses carry the
 * BountyCraftBoss persistent tag and are tied to a bounty by the BountyId UUID tag. The other
 * handlers respond only to entities tagged BountyCraftBoss or BossCreeper.
 */
package com.yourname.bountycraft.event;

import com.yourname.bountycraft.boss.BossMobSpawner;
import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.config.BountyCraftConfig;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SyncBossDataPacket;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;
import com.yourname.bountycraft.util.StructureFinder;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingConversionEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * All handlers are static and the class holds no fields, so all state lives in player capabilities
 * and entity persistent data.
 */
@Mod.EventBusSubscriber(modid = "bountycraft")
public class BossEventHandler {

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick in the END phase and only for server players, so client-side player
        // entities never trigger spawning or packets.
        if (event.phase == TickEvent.Phase.END && event.player instanceof ServerPlayer serverPlayer) {
            // Throttle checks to every second (20 ticks)
            if (serverPlayer.f_19797_ % 20 == 0) {
                // Spawning and boss bar upkeep run before the bounty checks below, within the same
                // once-per-second pass.
                BossMobSpawner.checkAndSpawnBosses(serverPlayer);
                // Ensure boss bars are present for all active bosses near the player
                BossBarSupport.maintainBossBars(serverPlayer);
                
                // Check for structure completion
                serverPlayer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                    // 1) Discover/refresh nearest structure locations for active structure bounties
                    boolean updated = false;
                    // Only active bounties with a non-null structure type are located, and a
                    // location stays null until the finder returns a position.
                    for (Bounty b : data.getActiveBounties()) {
                        if ((b.getType() == BountyType.CLEAR_STRUCTURE || b.getType() == BountyType.EXPLORE_STRUCTURE)
                                && b.getStructureType() != null) {
                            // Nether structures are only looked up while the player is in the Nether
                            boolean isNetherStructure = b.getStructureType().equalsIgnoreCase("Nether Fortress") || b.getStructureType().equalsIgnoreCase("Bastion Remnant");
                            // Nether structure bounties are skipped outside the Nether, so neither
                            // the first lookup nor the refresh runs there. Other structures are
                            // searched in whatever dimension the player is in.
                            boolean inNether = serverPlayer.m_284548_().m_46472_() == Level.f_46429_;
                            if (isNetherStructure && !inNether) continue;
                            if (b.getStructureLocation() == null) {
                                // A failed lookup leaves the location null, so the search is tried
                                // again on the next one-second pass.
                                BlockPos found = StructureFinder.findNearestStructure(serverPlayer.m_284548_(), serverPlayer.m_20183_(), b.getStructureType());
                                if (found != null) {
                                    b.setStructureLocation(found);
                                    updated = true;
                                }
                            } else {
                                // Periodically recompute to follow the player to a closer instance of the same structure
                                // Throttle: every 10 seconds (200 ticks)
                                if (serverPlayer.f_19797_ % 200 == 0) {
                                    // This branch runs only when the counter is a multiple of 200,
                                    // which also passes the outer multiple-of-20 gate, so it runs
                                    // on every tenth pass.
                                    BlockPos current = b.getStructureLocation();
                                    double curDistSq = current.m_123331_(serverPlayer.m_20183_());
                                    BlockPos found = StructureFinder.findNearestStructure(serverPlayer.m_284548_(), serverPlayer.m_20183_(), b.getStructureType());
                                    if (found != null && !found.equals(current)) {
                                        double newDistSq = found.m_123331_(serverPlayer.m_20183_());
                                        // Hysteresis: only swap if meaningfully closer
                                        if (newDistSq + 1.0 < curDistSq) {
                                            b.setStructureLocation(found);
                                            updated = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // 2) Check for completion by proximity to located structures
                    boolean completedAny = false;
                    // Only EXPLORE_STRUCTURE bounties complete by proximity here. CLEAR_STRUCTURE
                    // bounties get locations above but are never completed in this loop.
                    for (Bounty b : data.getActiveBounties()) {
                        if ((b.getType() != BountyType.EXPLORE_STRUCTURE)) continue;
                        if (b.isCompleted() || b.getStructureLocation() == null) continue;
                        // Structure-specific completion radius (blocks)
                        String st = b.getStructureType() == null ? "" : b.getStructureType().toLowerCase();
                        int radius = switch (st) {
                            case "woodland mansion" -> 80;
                            case "ocean monument" -> 72;
                            case "nether fortress", "bastion remnant" -> 64;
                            case "pillager outpost" -> 40;
                            case "desert temple", "jungle temple", "jungle pyramid" -> 36;
                            case "mineshaft" -> 48;
                            default -> 40;
                        };
                        double distSq = b.getStructureLocation().m_123331_(serverPlayer.m_20183_());
                        // The check compares against the radius squared, which needs no square
                        // root. A mansion 75 blocks away gives 5625 < 6400 and completes, while 81
                        // blocks gives 6561 and does not.
                        if (distSq < (double) radius * radius) {
                            b.complete();
                            completedAny = true;
                        }
                    }
                    // One packet covers both passes and is sent only when a location changed or a
                    // bounty completed.
                    if (updated || completedAny) {
                        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), serverPlayer);
                    }
                });
                // Clear boss spawn state if player strays too far from the boss location
                serverPlayer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                    boolean changed = false;
                    for (Bounty b : data.getActiveBounties()) {
                        if (b.getType() == BountyType.BOSS_HUNT && !b.isCompleted() && b.getBossLocation() != null) {
                            // Clear spawned flag when player goes far AND the boss is no longer in-world near the marker
                            boolean near = serverPlayer.m_20275_(b.getBossLocation().m_123341_(), b.getBossLocation().m_123342_(), b.getBossLocation().m_123343_()) < 40 * 40;
                            // Check if the marked boss entity is currently alive near the marker
                            AABB search = AABB.m_82333_(Vec3.m_82512_(b.getBossLocation())).m_82400_(128.0);
                            // Finds tagged entities within 128 blocks of the marker whose BountyId
                            // tag equals this bounty's id. Only the first match is used below.
                            List<LivingEntity> list = serverPlayer.m_284548_().m_6443_(LivingEntity.class, search,
                                    e -> e.getPersistentData().m_128471_("BountyCraftBoss") && b.getId().equals(e.getPersistentData().m_128342_("BountyId")));
                            boolean exists = !list.isEmpty();
                            if (exists) {
                                LivingEntity boss = list.get(0);
                                double distSq = boss.m_20280_(serverPlayer);
                                // If boss is far (> 150 blocks), assume it retreated and de-spawn to reset state
                                if (distSq > 150 * 150) {
                                    boss.m_146870_();
                                    // The despawned boss no longer counts as found below.
                                    exists = false;
                                    if (b.isBossSpawned()) {
                                        b.setBossSpawned(false);
                                        changed = true;
                                    }
                                    serverPlayer.m_213846_(Component.m_237113_("§eBoss has retreated! Return to the area to re-engage."));
                                }
                            }
                            // Clears the flag when no boss was found and the player is more than
                            // 40 blocks from the marker. If the player is still near and no boss
                            // is found, the flag stays set.
                            if (!exists && !near && b.isBossSpawned()) {
                                b.setBossSpawned(false);
                                changed = true;
                            }
                            // A matching boss found near the marker sets the flag back to true
                            // even when the death handler or another path cleared it, keeping the
                            // flag in line with the world.
                            if (exists && !b.isBossSpawned()) {
                                b.setBossSpawned(true);
                                changed = true;
                            }
                        }
                    }
                    // As above, the sync goes out only when at least one flag changed.
                    if (changed) {
                        PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), serverPlayer);
                    }
                });
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // This handler fires for every living death, but only server players go on. Each
        // incomplete boss-hunt bounty loses its spawned flag wherever the player died. If the boss
        // is still found near the marker, the next tick pass sets the flag again.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
                boolean anyChanged = false;
                for (Bounty b : data.getActiveBounties()) {
                    if (b.getType() == BountyType.BOSS_HUNT && !b.isCompleted() && b.isBossSpawned()) {
                        // Clear spawned state so the boss can be spawned again
                        b.setBossSpawned(false);
                        anyChanged = true;
                    }
                }
                if (anyChanged) {
                    PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), serverPlayer);
                }
            });
        }
    }

    /**
     * Per-tick boss behaviour: fire and water handling, AI, contact damage,
     * retargeting, fast witch potions and short-range enderman teleports.
     */
    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Every step below runs only for entities with the BountyCraftBoss tag.
        if (!entity.getPersistentData().m_128471_("BountyCraftBoss")) return;

        // The first three blocks run without any config check. The later immunity and behaviour
        // blocks each need their config flag as well as a matching tag.
        if (entity.m_9236_().m_46461_() && entity.m_6060_()) {
            entity.m_20095_();
            if (entity instanceof Zombie zombie) {
                zombie.m_20254_(0);
            } else if (entity instanceof Skeleton skeleton) {
                skeleton.m_20254_(0);
            }
        }

        if (entity instanceof EnderMan && entity.m_20070_()) {
            entity.m_20095_();
        }

        if (entity instanceof Mob mob) {
            mob.m_21557_(false);
        }

        // Contact damage runs only on the server, at most once per 20 of the boss's own ticks. It
        // hits the player whose UUID is stored in TargetPlayer, not the AI target.
        if (entity.getPersistentData().m_128471_("BossPassiveHostile") && !entity.m_9236_().m_5776_()) {
            if (entity.getPersistentData().m_128403_("TargetPlayer") && entity.f_19797_ % 20 == 0) {
                UUID targetId = entity.getPersistentData().m_128342_("TargetPlayer");
                if (targetId != null && entity.m_9236_() instanceof ServerLevel sLevel) {
                    Player player = sLevel.m_46003_(targetId);
                    // Within 2.6 blocks, the base of 6 is scaled by the config multiplier, so a
                    // multiplier of 1.5 deals 9.
                    if (player != null && player.m_6084_() && entity.m_20270_(player) < 2.6f) {
                        DamageSources sources = entity.m_269291_();
                        if (sources != null) {
                            float dmg = 6.0f * BountyCraftConfig.BOSS_DAMAGE_MULTIPLIER.get().floatValue();
                            // If the entity-based damage source is null, a second source from the
                            // same DamageSources is used instead, so the hit still lands.
                            DamageSource ds = sources.m_269333_(entity);
                            if (ds != null) {
                                player.m_6469_(ds, dmg);
                            } else {
                                player.m_6469_(sources.m_269264_(), dmg);
                            }
                        }
                    }
                }
            }
        }

        if (entity instanceof Creeper c) {
            // RespawnProtection drops by one each tick while positive. The 60 set on a booster
            // creeper therefore lasts 60 of its ticks, and the call below runs on each of them.
            if (c.getPersistentData().m_128451_("RespawnProtection") > 0) {
                int remaining = c.getPersistentData().m_128451_("RespawnProtection") - 1;
                c.getPersistentData().m_128405_("RespawnProtection", remaining);
                c.m_20095_();
            }
        }

        // Undead sun-immunity
        if (BountyCraftConfig.BOSS_UNDEAD_SUN_IMMUNITY.get() &&
                entity.getPersistentData().m_128471_("BossNoSunBurn") &&
                entity.m_6060_()) {
            entity.m_20095_();
        }

        // Enderman water immunity
        if (BountyCraftConfig.BOSS_ENDERMAN_WATER_IMMUNITY.get() &&
                entity.getPersistentData().m_128471_("BossEnderman") &&
                entity.m_20070_()) {
            // Slight healing to simulate tanking
            entity.m_5634_(0.5f);
        }

        // Blaze water damage immunity
        if (BountyCraftConfig.BOSS_BLAZE_WATER_IMMUNITY.get() &&
                entity.getPersistentData().m_128471_("BossBlaze") &&
                entity.m_20070_()) {
            // This block and the one above heal 0.5 every tick while the condition holds, so over
            // 20 ticks that adds up to 10.
            entity.m_5634_(0.5f);
        }

        // Passive hostility behaviour override (non-invasive: just retargets if no player target)
        if (BountyCraftConfig.BOSS_PASSIVE_HOSTILITY.get() &&
                entity.getPersistentData().m_128471_("BossPassiveHostile") &&
                entity instanceof Mob pmob &&
                (pmob.m_5448_() == null || !(pmob.m_5448_() instanceof ServerPlayer))) {
            // Only runs when the current target is missing or is not a server player. It takes the
            // nearest player within 32 blocks and leaves the target unchanged if that is not a
            // server player.
            Player nearest = entity.m_9236_().m_45930_(entity, 32);
            if (nearest instanceof ServerPlayer spNearest) {
                pmob.m_6710_(spNearest);
            }
        }

        // Faster witch potion throwing
        if (BountyCraftConfig.BOSS_WITCH_FAST_POTIONS.get() &&
                entity.getPersistentData().m_128471_("BossWitchFastPotions") &&
                entity instanceof Witch witch) {
            // The interval is clamped to at least 20 ticks, so a config value of 5 still throws
            // once per 20 ticks, and 100 throws once per 100. It is timed on the witch's own
            // counter.
            int interval = Math.max(20, BountyCraftConfig.BOSS_WITCH_POTION_INTERVAL_TICKS.get());
            if (witch.f_19797_ % interval == 0) {
                LivingEntity tgt = witch.m_5448_();
                if (tgt != null && witch.m_142582_(tgt)) {
                    // The potion type depends on whether the target is within 8 blocks, and the
                    // extra throw adds to whatever potions the witch throws on its own.
                    boolean close = witch.m_20270_(tgt) < 8.0f;
                    ItemStack potionStack = new ItemStack(Items.f_42736_);
                    PotionUtils.m_43549_(potionStack,
                            close ? Potions.f_43582_ :
                                    Potions.f_43615_);
                    ThrownPotion thrown = new ThrownPotion(EntityType.f_20486_, witch.m_9236_());
                    thrown.m_37446_(potionStack);
                    thrown.m_6034_(witch.m_20185_(), witch.m_20188_() - 0.1, witch.m_20189_());
                    double dx = tgt.m_20185_() - witch.m_20185_();
                    // The vertical aim is measured from the potion's start height, and the 0.5
                    // added below raises it over the target.
                    double dy = tgt.m_20188_() - thrown.m_20186_();
                    double dz = tgt.m_20189_() - witch.m_20189_();
                    thrown.m_6686_(dx, dy + 0.5, dz, 0.75f, 8.0f);
                    // The potion is only added to the world after its item, position and motion
                    // are all set.
                    witch.m_9236_().m_7967_(thrown);
                }
            }
        }

        // Enderman short-range jump toward a distant target
        if (BountyCraftConfig.BOSS_ENDERMAN_SHORT_RANGE_TELEPORT.get() &&
                entity.getPersistentData().m_128471_("BossEnderman") &&
                entity instanceof EnderMan ender) {
            // Only server-player targets more than 32 blocks away trigger the jump. The x and z
            // offsets are random values scaled by 4 and cut to whole blocks, and y stays at the
            // player's block height. Because this is checked every tick, the move happens as soon
            // as the gap passes 32.
            if (ender.m_5448_() instanceof ServerPlayer sp && ender.m_20270_(sp) > 32) {
                // Teleport to a random spot around the target
                BlockPos tp = sp.m_20183_().m_7918_((int)(entity.m_217043_().m_188583_()*4),0,(int)(entity.m_217043_().m_188583_()*4));
                ender.m_6021_(tp.m_123341_()+0.5, tp.m_123342_(), tp.m_123343_()+0.5);
            }
        }
    }

    @SubscribeEvent
    public static void onConversionPre(LivingConversionEvent.Pre event) {
        LivingEntity original = event.getEntity();
        // Bosses keep their form instead of converting
        if (original != null && original.getPersistentData().m_128471_("BountyCraftBoss")) {
            // Cancelling here stops the conversion before it starts, so the tagged entity and its
            // tags stay in place.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExplosionDetonate(ExplosionEvent.Detonate event) {
        var explosion = event.getExplosion();
        if (explosion == null) return;
        // Only explosions from a creeper tagged BossCreeper get the extra effects; other
        // explosions pass through untouched.
        if (explosion.getExploder() instanceof Creeper creeper) {
            if (!creeper.getPersistentData().m_128471_("BossCreeper")) return;
            double explosionMult = BountyCraftConfig.BOSS_CREEPER_EXPLOSION_MULTIPLIER.get();
            for (LivingEntity target : event.getAffectedEntities().stream().filter(e -> e instanceof LivingEntity).map(e -> (LivingEntity) e).toList()) {
                // Each living entity already in the affected list takes an extra 6 times the
                // multiplier on top of the normal blast, so a multiplier of 2 adds 12.
                double baseDamage = 6.0; // extra damage on top of normal explosion handling
                double boosted = baseDamage * explosionMult;
                target.m_6469_(explosion.m_46077_(), (float) boosted);
                double dx = target.m_20185_() - explosion.getPosition().f_82479_;
                double dz = target.m_20189_() - explosion.getPosition().f_82481_;
                double distSq = dx*dx + dz*dz;
                // Targets within about 0.01 blocks of the center horizontally are skipped, since
                // the direction would divide by a near-zero distance.
                if (distSq > 0.0001) {
                    double dist = Math.sqrt(distSq);
                    // With a multiplier of 3, a target 1 block away gets strength 1 + 2 = 3, and
                    // one 5 blocks away gets 1. The push is then halved, with a fixed 0.3 upward.
                    double strength = 1.0 + (explosionMult - Math.min(explosionMult, dist)); // push away from the center
                    target.m_5997_((dx/dist)*strength*0.5, 0.3, (dz/dist)*strength*0.5);
                }
            }
            // The extra radius is twice the multiplier, capped at 4, so it is at most 8 blocks; a
            // multiplier of 1.5 gives 3.
            double extraRadius = 2.0 * Math.min(explosionMult, 4.0);
            Level level = event.getLevel();
            Vec3 center = explosion.getPosition();
            // Living entities in this cube that were not in the affected list get knockback of 0.4
            // times the multiplier only, with no extra damage.
            level.m_6443_(LivingEntity.class, AABB.m_82333_(center).m_82400_(extraRadius), e -> !event.getAffectedEntities().contains(e))
                    .forEach(le -> {
                        double dx = le.m_20185_() - center.f_82479_;
                        double dz = le.m_20189_() - center.f_82481_;
                        double distSq = dx*dx + dz*dz;
                        if (distSq > 0.0001) {
                            double dist = Math.sqrt(distSq);
                            double kb = 0.4 * explosionMult;
                            le.m_5997_((dx/dist)*kb, 0.25, (dz/dist)*kb);
                        }
                    });
            // Every detonation of a tagged boss creeper spawns a new creeper here. The boosters
            // carry BossCreeper too, so their own blasts spawn further creepers.
            if (level instanceof ServerLevel sLevel) {
                // Spawn a booster creeper at the explosion center
                var type = EntityType.f_20558_;
                var newCreeper = type.m_20615_(sLevel);
                if (newCreeper != null) {
                    newCreeper.m_7678_(center.f_82479_, center.f_82480_, center.f_82481_, 0f, 0f);
                    // Double the booster creeper's max health
                    if (newCreeper.m_21051_(Attributes.f_22276_) != null) {
                        var att = newCreeper.m_21051_(Attributes.f_22276_);
                        // The base value is read before it is changed, so both the attribute and
                        // the current health become twice the old base, for example 20 becomes 40.
                        double base = att.m_22115_();
                        att.m_22100_(base * 2.0);
                        newCreeper.m_21153_((float)(base * 2.0));
                    }
                    // BountyId and TargetPlayer are copied only when the parent has them, so the
                    // booster joins the same bounty and its contact damage hits the same player.
                    newCreeper.getPersistentData().m_128379_("BountyCraftBoss", true);
                    if (creeper.getPersistentData().m_128403_("BountyId")) {
                        newCreeper.getPersistentData().m_128362_("BountyId", creeper.getPersistentData().m_128342_("BountyId"));
                    }
                    if (creeper.getPersistentData().m_128403_("TargetPlayer")) {
                        newCreeper.getPersistentData().m_128362_("TargetPlayer", creeper.getPersistentData().m_128342_("TargetPlayer"));
                    }
                    newCreeper.getPersistentData().m_128379_("BossCreeper", true);
                    newCreeper.getPersistentData().m_128350_("BossScale", 2.0f);
                    // Sixty ticks of RespawnProtection are counted down by onLivingUpdate once the
                    // creeper is in the world.
                    newCreeper.getPersistentData().m_128405_("RespawnProtection", 60);
                    sLevel.m_7967_(newCreeper);
                    // Clients are told about the booster only when it got a BountyId, since the
                    // packet carries that UUID together with the entity id and the 2.0 scale.
                    if (newCreeper.getPersistentData().m_128403_("BountyId")) {
                        PacketHandler.sendToClients(
                            new SyncBossDataPacket(newCreeper.m_19879_(), newCreeper.getPersistentData().m_128457_("BossScale"), newCreeper.getPersistentData().m_128342_("BountyId"))
                        );
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity instanceof Creeper creeper) {
            if (creeper.getPersistentData().m_128471_("BossCreeper")) {
                // Boss creepers ignore damage whose source id is explosion or explosion.player, so
                // blasts from themselves and their boosters cannot kill them.
                if ("explosion".equals(event.getSource().m_19385_()) || "explosion.player".equals(event.getSource().m_19385_())) {
                    event.setCanceled(true);
                }
            }
        }
    }
}
