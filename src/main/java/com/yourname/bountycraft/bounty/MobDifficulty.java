/*
 * Sorts a fixed set of vanilla entity types into five difficulty tiers and derives emerald amounts
 * from the tier.
 */
package com.yourname.bountycraft.bounty;

import net.minecraft.world.entity.EntityType;

/**
 * Mob 难度分类系统
 */
public enum MobDifficulty {
    VERY_EASY(
        EntityType.f_20510_,
        EntityType.f_20557_,
        EntityType.f_20520_,
        EntityType.f_20555_
    ),
    EASY(
        EntityType.f_20501_,
        EntityType.f_20524_,
        EntityType.f_20479_,
        EntityType.f_20458_,
        EntityType.f_20481_
    ),
    MEDIUM(
        EntityType.f_20554_,
        EntityType.f_20526_
    ),
    HARD(
        EntityType.f_20558_,
        EntityType.f_20495_,
        EntityType.f_20513_,
        EntityType.f_20551_,
        EntityType.f_20511_,
        EntityType.f_20456_
    ),
    VERY_HARD(
        EntityType.f_20568_,
        EntityType.f_20497_,
        EntityType.f_20566_
    );
    
    private final EntityType<?>[] entityTypes;
    
    MobDifficulty(EntityType<?>... types) {
        this.entityTypes = types;
    }
    
    /**
     * The backing array itself is returned, so a caller that writes to it changes the tier for
     * every later lookup.
     */
    public EntityType<?>[] getEntityTypes() {
        return entityTypes;
    }
    
    /**
     * Tiers are scanned in declaration order and the first match wins. Any type not listed,
     * including modded entities and null, falls back to EASY.
     */
    public static MobDifficulty getDifficulty(EntityType<?> entityType) {
        for (MobDifficulty difficulty : values()) {
            for (EntityType<?> type : difficulty.entityTypes) {
                if (type == entityType) {
                    return difficulty;
                }
            }
        }
        return EASY; // Default fallback
    }
    
    public int getBaseEmeralds() {
        return switch (this) {
            case VERY_EASY -> 1;
            case EASY -> 3;
            case MEDIUM -> 5;
            case HARD -> 8;
            case VERY_HARD -> 12;
        };
    }
    
    public int getBossEmeralds() {
        // Boss rewards are five times the base, so HARD gives 8 × 5 = 40 emeralds.
        return getBaseEmeralds() * 5;
    }
}
