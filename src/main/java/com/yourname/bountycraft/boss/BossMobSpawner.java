/*
 * Handles boss-hunt bounties for one player. checkAndSpawnBosses goes through the player's active
 * bounties. It removes the boss of a completed bounty, and it spawns one when the player is near a
 * set boss location and none is spawned yet. spawnBoss finds a standing spot, creates the bounty's
 * target entity, strengthens it in applyBossModifications, and tags it in persistent data. It then
 * adds the boss to the level and syncs boss data to clients and the bounty list to the player.
 * Those tags let findExistingBoss recognise the entity later and let MoveToPlayerGoal find its
 * target. The state shared between the methods is each bounty's bossSpawned flag.
 */
package com.yourname.bountycraft.boss;

import com.yourname.bountycraft.bounty.Bounty;
import com.yourname.bountycraft.bounty.BountyType;
import com.yourname.bountycraft.bounty.MobDifficulty;
import com.yourname.bountycraft.capability.PlayerBountyDataProvider;
import com.yourname.bountycraft.config.BountyCraftConfig;
import com.yourname.bountycraft.network.PacketHandler;
import com.yourname.bountycraft.network.packet.SyncBossDataPacket;
import com.yourname.bountycraft.network.packet.SyncBountiesPacket;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BossMobSpawner {

    /**
     * Main method to check and spawn boss entities
     */
    public static void checkAndSpawnBosses(ServerPlayer player) {
        // If the player has no bounty capability, nothing happens at all.
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {

            for (Bounty bounty : data.getActiveBounties()) {
                if (bounty.getType() != BountyType.BOSS_HUNT) {
                    continue;
                }

                // A completed bounty is checked on every call. Its boss is removed if one is
                // found, and the flag is cleared either way.
                if (bounty.isCompleted()) {
                    removeExistingBoss(player, bounty);
                    continue;
                }

                // Check if boss location is set
                BlockPos bossLocation = bounty.getBossLocation();
                // A boss-hunt bounty without a location is skipped; it never spawns a boss.
                if (bossLocation == null) {
                    continue;
                }

                // Check if boss already exists
                LivingEntity existingBoss = findExistingBoss(player, bounty);
                // This keeps the flag in step with the world: a tagged boss found near the
                // location marks the bounty as spawned even if the flag was false.
                if (existingBoss != null) {
                    bounty.setBossSpawned(true);
                    continue;
                }

                // Check if we should spawn the boss
                if (!bounty.isBossSpawned() && isPlayerNearLocation(player, bossLocation)) {
                    spawnBoss(player, bounty);
                }
            }
        });
    }

    /**
     * Check if player is within spawn range of the boss location
     */
    private static boolean isPlayerNearLocation(ServerPlayer player, BlockPos location) {
        double distance = player.m_20275_(location.m_123341_(), location.m_123342_(), location.m_123343_());
        // The comparison is strict, so a value of exactly 1600 does not count as near.
        return distance < 1600; // 40 blocks
    }

    /**
     * Spawn a boss entity
     */
    public static void spawnBoss(ServerPlayer player, Bounty bounty) {
        ServerLevel level = player.m_284548_();
        BlockPos spawnPos = findSafeSpawnLocation(level, bounty.getBossLocation());

        // With no usable spot, the method returns before setting the flag, so every later call
        // retries.
        if (spawnPos == null) {
            return;
        }

        EntityType<?> entityType = bounty.getTargetEntity();
        Entity entity = entityType.m_20615_(level);

        // If the target type does not give a LivingEntity, the method also returns with the flag
        // still false, so the attempt repeats on each later call.
        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        // Adding 0.5 to x and z puts the entity at the centre of the block rather than on its
        // corner.
        livingEntity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);

        // Apply boss modifications
        applyBossModifications(livingEntity, player, bounty);

        // These three tags are the only link to this bounty. findExistingBoss matches on
        // BountyCraftBoss and BountyId, and MoveToPlayerGoal reads the TargetPlayer UUID.
        livingEntity.getPersistentData().m_128379_("BountyCraftBoss", true);
        livingEntity.getPersistentData().m_128362_("BountyId", bounty.getId());
        livingEntity.getPersistentData().m_128362_("TargetPlayer", player.m_20148_());

        level.m_7967_(livingEntity);

        // BossScale is read back from persistent data here, so applyBossModifications must have
        // run first. Without it the tag is absent.
        PacketHandler.sendToClients(new SyncBossDataPacket(
                livingEntity.m_19879_(),
                livingEntity.getPersistentData().m_128457_("BossScale"),
                bounty.getId()
        ));

        bounty.setBossSpawned(true);

        // The whole active bounty list is re-sent so the player's client sees the bounty's new
        // spawned state.
        player.getCapability(PlayerBountyDataProvider.PLAYER_BOUNTY_DATA).ifPresent(data -> {
            PacketHandler.sendToPlayer(new SyncBountiesPacket(data.getActiveBounties()), player);
        });
    }

    /**
     * Find existing boss entity for this bounty
     */
    private static LivingEntity findExistingBoss(ServerPlayer player, Bounty bounty) {
        ServerLevel level = player.m_284548_();
        BlockPos center = bounty.getBossLocation();
        if (center == null) return null;

        // The search box is centred on the bounty's boss location, not on the player. A boss that
        // has left that box is not found.
        AABB searchBox = AABB.m_82333_(Vec3.m_82512_(center)).m_82400_(128);

        List<LivingEntity> entities = level.m_6443_(LivingEntity.class, searchBox,
                e -> e.getPersistentData().m_128471_("BountyCraftBoss") &&
                     e.getPersistentData().m_128403_("BountyId") &&
                     bounty.getId().equals(e.getPersistentData().m_128342_("BountyId")));

        // If several tagged entities match the same bounty, only the first in the returned list is
        // used or removed.
        return entities.isEmpty() ? null : entities.get(0);
    }

    /**
     * Remove existing boss entity
     */
    private static void removeExistingBoss(ServerPlayer player, Bounty bounty) {
        LivingEntity boss = findExistingBoss(player, bounty);
        if (boss != null && !boss.m_213877_()) {
            boss.m_146870_();
        }
        // The flag is reset even when no boss was found, so a completed bounty always ends with
        // bossSpawned false.
        bounty.setBossSpawned(false);
    }

    /**
     * Find a safe spawn location near the boss location
     */
    private static BlockPos findSafeSpawnLocation(ServerLevel level, BlockPos center) {
        // The scan covers 11 by 11 columns, x outer and z inner, each running from -5 to 5. The
        // first valid column wins, not the nearest one. For example, if column (-5, -5) is usable,
        // it is chosen even when the centre column would also work.
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                BlockPos test = center.m_7918_(x, 0, z);
                BlockPos ground = findGroundLevel(level, test);
                if (ground != null && isSafeSpawnLocation(level, ground)) {
                    return ground;
                }
            }
        }
        return null;
    }

    private static BlockPos findGroundLevel(ServerLevel level, BlockPos start) {
        // The scan runs from m_151558_ down to m_141937_, so the topmost matching y in the column
        // wins. It returns the m_7494_ neighbour of that position, or null if no y matches.
        for (int y = level.m_151558_(); y >= level.m_141937_(); y--) {
            BlockPos test = new BlockPos(start.m_123341_(), y, start.m_123343_());
            if (!level.m_8055_(test).m_60795_() &&
                level.m_8055_(test.m_7494_()).m_60795_() &&
                level.m_8055_(test.m_6630_(2)).m_60795_()) {
                return test.m_7494_();
            }
        }
        return null;
    }

    private static boolean isSafeSpawnLocation(ServerLevel level, BlockPos pos) {
        // All four checks must pass. The result of findGroundLevel is tested again here before
        // spawnBoss can use it.
        return level.m_8055_(pos).m_60795_() &&
               level.m_8055_(pos.m_7494_()).m_60795_() &&
               !level.m_8055_(pos.m_7495_()).m_60795_() &&
               !level.m_8055_(pos.m_7495_()).m_278721_();
    }

    /**
     * Apply boss modifications to the spawned entity with special handling for each mob type
     */
    private static void applyBossModifications(LivingEntity entity, ServerPlayer targetPlayer, Bounty bounty) {
        // The config is read on every spawn, so a changed multiplier only affects bosses spawned
        // after the change.
        double healthMultiplier = BountyCraftConfig.BOSS_HEALTH_MULTIPLIER.get();
        double damageMultiplier = BountyCraftConfig.BOSS_DAMAGE_MULTIPLIER.get();
        float scale = BountyCraftConfig.BOSS_SIZE_SCALE.get().floatValue();

        // Scale health
        if (entity.m_21051_(Attributes.f_22276_) != null) {
            // The same product is used for the attribute and for m_21153_. For example, base 20
            // with multiplier 3.0 gives 60.0, cast to float for the second call.
            double baseHealth = entity.m_21051_(Attributes.f_22276_).m_22115_();
            entity.m_21051_(Attributes.f_22276_).m_22100_(baseHealth * healthMultiplier);
            entity.m_21153_((float)(baseHealth * healthMultiplier));
        }

        // Scale damage if entity has an attack damage attribute
        if (entity.m_21051_(Attributes.f_22281_) != null) {
            // This only applies to entities that have the attribute; entities without it keep
            // their damage unchanged.
            double baseDamage = entity.m_21051_(Attributes.f_22281_).m_22115_();
            entity.m_21051_(Attributes.f_22281_).m_22100_(baseDamage * damageMultiplier);
        }

        // The scale is only stored here, and spawnBoss later sends it to clients.
        entity.getPersistentData().m_128350_("BossScale", scale);

        // Set combat style
        if (entity instanceof Mob mob) {
            // Every Mob gets the target player set and a target goal for ServerPlayer at priority
            // 1, whatever its type.
            mob.m_6710_(targetPlayer);
            mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, ServerPlayer.class, false));
        }

        // Creeper-specific boosts
        if (entity instanceof Creeper) {
            // Only a flag is written for this type; no other change is made here.
            entity.getPersistentData().m_128379_("BossCreeper", true);
        }

        // Equip boss with a weapon based on difficulty
        if (entity.m_6095_() == EntityType.f_20493_) {
            ItemStack mainHand = entity.m_21205_();
            if (mainHand.m_41619_()) {
                ItemStack weapon;
                switch (bounty.getDifficulty()) {
                    case HARD:
                    case VERY_HARD:
                        weapon = new ItemStack(Items.f_42391_);
                        break;
                    case MEDIUM:
                        weapon = new ItemStack(Items.f_42386_);
                        break;
                    default:
                        weapon = new ItemStack(Items.f_42428_);
                }
                entity.m_21008_(InteractionHand.MAIN_HAND, weapon);
            }
        }

        // Equip a crossbow if unarmed
        if (entity.m_6095_() == EntityType.f_20513_) {
            ItemStack mainHand = entity.m_21205_();
            if (mainHand.m_41619_()) {
                // Give them a crossbow if available
                if (Items.f_42717_ != null) {
                    ItemStack weapon = new ItemStack(Items.f_42717_);
                    // Enchant it better for higher difficulties
                    if (bounty.getDifficulty().ordinal() >= MobDifficulty.HARD.ordinal() && Enchantments.f_44960_ != null) {
                        weapon.m_41663_(Enchantments.f_44960_, 1);
                    }
                    entity.m_21008_(InteractionHand.MAIN_HAND, weapon);
                }
            }
        }

        // The type is read once and reused by each type check below. The checks are independent
        // ifs, so an entity can match several of them.
        EntityType<?> type = entity.m_6095_();

        // Mobs that burn in daylight: protect them and improve their bows
        if (type == EntityType.f_20501_ || type == EntityType.f_20524_ || type == EntityType.f_20458_ || type == EntityType.f_20481_) {
            // Fire resistance to prevent burning in direct sunlight
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 6000, 0, true, false));
            entity.getPersistentData().m_128379_("BossNoSunBurn", true);

            // Equip with better bow if they have no weapon
            if ((type == EntityType.f_20481_ || type == EntityType.f_20524_) && entity.m_21205_().m_41619_()) {
                ItemStack bow = new ItemStack(Items.f_42411_);
                // Better enchantments based on difficulty
                switch (bounty.getDifficulty()) {
                    case HARD:
                        bow.m_41663_(Enchantments.f_44988_, 2);
                        break;
                    case VERY_HARD:
                        bow.m_41663_(Enchantments.f_44988_, 3);
                        if (Enchantments.f_44952_ != null) {
                            bow.m_41663_(Enchantments.f_44952_, 1);
                        }
                        break;
                    case MEDIUM:
                        bow.m_41663_(Enchantments.f_44988_, 1);
                        break;
                }
                entity.m_21008_(InteractionHand.MAIN_HAND, bow);
            }
        }

        // Melee weapon if none, and no sun burn
        if (type == EntityType.f_20497_) {
            if (entity.m_21205_().m_41619_()) {
                entity.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42425_));
            }
            // Sets the same flag as the group above, but without the effect, so this type gets no
            // fire resistance here.
            entity.getPersistentData().m_128379_("BossNoSunBurn", true);
        }

        // Enderman-specific boss flag and a long-lasting effect
        if (type == EntityType.f_20566_) {
            // Uses the same 6000-tick duration and hidden settings as the fire-resistance effect
            // above, with a different effect.
            entity.getPersistentData().m_128379_("BossEnderman", true);
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19608_, 6000, 0, true, false));
        }

        // Blaze-specific boss flag
        if (type == EntityType.f_20551_) {
            entity.getPersistentData().m_128379_("BossBlaze", true);
        }

        // Weapon if none, plus fire resistance
        if (type == EntityType.f_20562_) {
            if (entity.m_21205_().m_41619_()) {
                entity.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42713_));
            }
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 6000, 0, true, false));
        }

        // Witch-specific: flag for faster potion throwing
        if (type == EntityType.f_20495_) {
            // Only a flag is written here; the potion speed itself is not changed in this method.
            entity.getPersistentData().m_128379_("BossWitchFastPotions", true);
        }

        // Passive mobs - now actively attack
        if (type == EntityType.f_20510_ || type == EntityType.f_20557_ || type == EntityType.f_20520_ || type == EntityType.f_20555_) {
            entity.getPersistentData().m_128379_("BossPassiveHostile", true);
            // Add attack goals if they're mobs
            if (entity instanceof Mob mob) {
                mob.m_6710_(targetPlayer);
                // Use melee attack goal if they have attack damage attribute
                if (mob.m_21051_(Attributes.f_22281_) != null && mob instanceof PathfinderMob pathfinderMob) {
                    mob.f_21345_.m_25352_(2, new MeleeAttackGoal(pathfinderMob, 1.1D, true));
                }
                mob.f_21345_.m_25352_(3, new MoveToPlayerGoal(mob, 1.15D));
            }
        }

        // Slime-specific: Larger size
        if (type == EntityType.f_20526_) {
            if (entity instanceof Slime slime) {
                // Size 8 is applied before the health scaling below, which then reads the enlarged
                // base. Resizing also resets the base attack damage, so it is scaled again.
                slime.m_7839_(8, true);
                if (entity.m_21051_(Attributes.f_22281_) != null) {
                    double baseDamage = entity.m_21051_(Attributes.f_22281_).m_22115_();
                    entity.m_21051_(Attributes.f_22281_).m_22100_(baseDamage * damageMultiplier);
                }
            }
            // Give slime boss extra health
            if (entity.m_21051_(Attributes.f_22276_) != null) {
                double baseHealth = entity.m_21051_(Attributes.f_22276_).m_22115_();
                entity.m_21051_(Attributes.f_22276_).m_22100_(baseHealth * healthMultiplier);
                entity.m_21153_((float)(baseHealth * healthMultiplier));
            }
        }

        // Add special boss visual indicator
        String bossName = entity.m_6095_().m_20676_().getString() + " Boss";
        entity.m_6593_(Component.m_237113_(bossName));
        entity.m_20340_(true);
    }
}
