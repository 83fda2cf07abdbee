/*
 * Builds a player's daily board of bounties, reproducible from a seed made from the world seed,
 * the day, the refresh count and, unless boards are shared, the player's UUID. The public
 * overloads default the world seed and refresh count to zero and all lead into one private
 * builder. It takes custom bounties first, fills the remaining slots by drawing source categories
 * until the configured pool size is reached, may force in one modded entry, tops up missing kill,
 * boss and structure kinds, and finally thins out extra passive bosses. One set of uniqueness keys
 * is shared by every stage, and each replacement releases the old key.
 */
package com.yourname.bountycraft.bounty;

import com.yourname.bountycraft.config.BountyCraftConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 生成每日委托池合约
 */
public class DailyQuestPool {
    public static List<Bounty> generateDailyQuests(UUID playerUUID, long currentDay, BlockPos playerPos) {
        return generateDailyQuests(playerUUID, currentDay, playerPos, 0L, 0);
    }

    public static List<Bounty> generateDailyQuests(UUID playerUUID, long currentDay, BlockPos playerPos, int refreshIteration) {
        return generateDailyQuests(playerUUID, currentDay, playerPos, 0L, refreshIteration);
    }

    public static List<Bounty> generateDailyQuests(UUID playerUUID, long currentDay, BlockPos playerPos, long worldSeed) {
        return generateDailyQuests(playerUUID, currentDay, playerPos, worldSeed, 0);
    }

    public static List<Bounty> generateDailyQuests(UUID playerUUID, long currentDay, BlockPos playerPos, long worldSeed, int refreshIteration) {
        // createQuestId recomputes this same seed for each slot, so quest ids stay stable for a
        // given day and iteration while the random source below advances with every draw.
        long seed = createDailySeed(playerUUID, currentDay, worldSeed, refreshIteration);
        // Every random draw in the build comes from this one source, so the board depends on the
        // order of the steps as well as on the seed; reordering them changes the result.
        RandomSource randomSource = RandomSource.m_216335_(seed);
        return generateDailyQuests(randomSource, playerUUID, currentDay, playerPos, worldSeed, refreshIteration);
    }

    private static List<Bounty> generateDailyQuests(RandomSource randomSource,
                                                    UUID playerUUID,
                                                    long currentDay,
                                                    BlockPos playerPos,
                                                    long worldSeed,
                                                    int refreshIteration) {
        List<Bounty> dailyQuests = new ArrayList<>();
        // Decide custom handling based on config
        List<Bounty> customAll = BountyGenerator.generateCustomBounties(randomSource, playerPos);
        // Negative config values clamp to 0, which shuts custom bounties out in either mode.
        final int customCap = Math.max(0, BountyCraftConfig.CUSTOM_BOUNTY_MAX_PER_DAY.get());
        final boolean includeAllCustom = BountyCraftConfig.INCLUDE_ALL_CUSTOM_BOUNTIES.get();
        // Track uniqueness by (type + target/structure) to avoid duplicates like multiple wolf bosses
        Set<String> seenObjectiveKeys = new HashSet<>();

        // Custom bounties are injected in generator order, skipping duplicate keys, until
        // customCap are placed; they occupy the first slots of the board.
        if (includeAllCustom) {
            int injected = 0;
            for (Bounty b : customAll) {
                if (injected >= customCap) break;
                String key = uniquenessKey(b);
                if (seenObjectiveKeys.add(key)) {
                    dailyQuests.add(b);
                    injected++;
                }
            }
        }

        // Precompute deduplicated custom bounties to draw from when not including all of them up front
        List<Bounty> customRemaining = new ArrayList<>();
        // In this mode the deduplicated list is a bag drawn from without replacement. Its keys are
        // not put into seenObjectiveKeys yet, so a drawn custom bounty can still be rejected later
        // as a duplicate of an entry already on the board.
        if (!includeAllCustom) {
            Set<String> seen = new HashSet<>();
            for (Bounty b : customAll) {
                String key = uniquenessKey(b);
                if (seen.add(key)) customRemaining.add(b);
            }
        }

        int targetCount = BountyCraftConfig.DAILY_QUEST_POOL_SIZE.get();
        // Injected custom bounties take their slots of targetCount.
        for (int i = dailyQuests.size(); i < targetCount; i++) {
            // Each slot index gives its own quest id, so slot i keeps the same id for a given seed
            // even when its draw is retried.
            UUID questId = createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, i);
            // 生成合约
            Bounty drawn = null;
            int attempts = 0;

            // Per-type caps
            int capKill = BountyCraftConfig.QUEST_CAP_KILL_MOBS.get();
            int capBoss = BountyCraftConfig.QUEST_CAP_BOSS_HUNT.get();
            int capStruct = BountyCraftConfig.QUEST_CAP_CLEAR_STRUCTURE.get();

            // Each slot gets up to 64 draws; if all of them fail, the slot stays empty and the
            // board ends shorter than targetCount.
            while (attempts < 64) {
                BountyGenerator.SourceCategory sourceCat = BountyGenerator.chooseSourceCategory(randomSource);
                // In include-all mode CUSTOM skips this block and drawn stays null (or
                // holds the previous draw), so the attempt fails the null or duplicate check.
                if (sourceCat == BountyGenerator.SourceCategory.CUSTOM && !includeAllCustom) {
                    // Enforce custom cap
                    long currentCustomCount = dailyQuests.stream()
                            .filter(q -> q.getType()!=null)
                            .filter(q -> q.getType()==BountyType.KILL_MOBS || q.getType()==BountyType.BOSS_HUNT || q.getType()==BountyType.CLEAR_STRUCTURE)
                            .filter(q -> customAll.contains(q))
                            .count();
                    // Only entries that are themselves members of customAll and have a kill, boss
                    // or clear type are counted. For example, with a cap of 2 and two such entries
                    // placed, this draw is switched to VANILLA.
                    if (currentCustomCount >= customCap) {
                        // Fallback to vanilla to fill the gap
                        sourceCat = BountyGenerator.SourceCategory.VANILLA;
                    } else if (!customRemaining.isEmpty()) {
                        // Randomly pick one to avoid bias
                        int idx = randomSource.m_188503_(customRemaining.size());
                        // Removing the pick keeps the same custom bounty from being drawn for a
                        // later slot.
                        drawn = customRemaining.remove(idx);
                    } else {
                        // No more custom left, fallback
                        sourceCat = BountyGenerator.SourceCategory.VANILLA;
                    }
                }
                if (sourceCat != BountyGenerator.SourceCategory.CUSTOM) {
                    drawn = BountyGenerator.generateRandomBounty(randomSource, playerPos, questId, sourceCat);
                }
                attempts++;
                Bounty generated = drawn;
                // A null draw still used up one of the 64 attempts.
                if (generated == null) continue;
                // Enforce per-type caps if set (>=0)
                long currentTypeCount = dailyQuests.stream().filter(b -> b.getType()==generated.getType()).count();
                // A negative cap means no limit, and a cap of 0 rejects that type outright.
                if (generated.getType()==BountyType.KILL_MOBS && capKill>=0 && currentTypeCount>=capKill) continue;
                if (generated.getType()==BountyType.BOSS_HUNT && capBoss>=0 && currentTypeCount>=capBoss) continue;
                // The count covers only the exact type drawn, so clear and explore share the cap
                // value but are counted separately. With capStruct 1 and one CLEAR_STRUCTURE on
                // the board, an EXPLORE_STRUCTURE is still accepted.
                if ((generated.getType()==BountyType.CLEAR_STRUCTURE || generated.getType()==BountyType.EXPLORE_STRUCTURE) && capStruct>=0 && currentTypeCount>=capStruct) continue;
                String key = uniquenessKey(generated);
                // A duplicate key falls through to the next attempt instead of ending the slot.
                if (!seenObjectiveKeys.contains(key)) {
                    seenObjectiveKeys.add(key);
                    dailyQuests.add(generated);
                    break;
                }
            }
        }

        // If runtime toggles for modded content are enabled but no modded entries are present, guarantee one.
        if (shouldGuaranteeModded() && !containsModded(dailyQuests)) {
            // This is reached only when a toggle allows modded content, a non-vanilla entry exists
            // in config, and no modded entry survived the fill.
            Bounty guaranteed = BountyGenerator.generateGuaranteedModdedBounty(randomSource, playerPos);
            if (guaranteed != null) {
                String key = uniquenessKey(guaranteed);
                // When the guaranteed bounty duplicates a key already on the board, it is dropped
                // and the board stays as it was.
                if (!seenObjectiveKeys.contains(key)) {
                    // On a full board the guaranteed modded bounty overwrites the last slot, whose
                    // key gives way to its own.
                    if (dailyQuests.size() >= targetCount) {
                        // replace the last entry
                        int replaceIndex = dailyQuests.size() - 1;
                        seenObjectiveKeys.remove(uniquenessKey(dailyQuests.get(replaceIndex)));
                        dailyQuests.set(replaceIndex, guaranteed);
                    } else {
                        dailyQuests.add(guaranteed);
                    }
                    seenObjectiveKeys.add(key);
                }
            }
        }
        // Enforce baseline presence: ensure we have at least one KILL_MOBS, one BOSS_HUNT, and one STRUCTURE
        enforceBaseline(randomSource, playerUUID, currentDay, playerPos, worldSeed, refreshIteration, dailyQuests, seenObjectiveKeys);
        // Enforce: at most one passive boss in the daily board (replace others)
        if (BountyCraftConfig.LIMIT_ONE_PASSIVE_BOSS.get()) {
            // This runs after the baseline step, so the bosses it inspects include any that the
            // baseline step added.
            List<Bounty> passiveBosses = new ArrayList<>();
            for (Bounty b : dailyQuests) {
                if (b.getType()==BountyType.BOSS_HUNT && isPassiveAnimal(b.getTargetEntity())) {
                    passiveBosses.add(b);
                }
            }
            if (passiveBosses.size() > 1) {
                // Keep the first passive boss, replace the rest by re-rolling hostile bosses
                for (int i = 1; i < passiveBosses.size(); i++) {
                    Bounty toReplace = passiveBosses.get(i);
                    int idx = dailyQuests.indexOf(toReplace);
                    if (idx >= 0) {
                        Bounty newBoss = null;
                        for (int tries = 0; tries < 32; tries++) {
                            // Re-roll ids use indices from 200 upward, which keeps them apart from
                            // the slot indices and from the baseline indices 97 to 103 as long as
                            // targetCount stays below 97.
                            UUID newId = createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 200 + tries);
                            newBoss = BountyGenerator.generateRandomBounty(randomSource, playerPos, newId, BountyGenerator.SourceCategory.VANILLA);
                            if (newBoss!=null && newBoss.getType()==BountyType.BOSS_HUNT && !isPassiveAnimal(newBoss.getTargetEntity()) && !seenObjectiveKeys.contains(uniquenessKey(newBoss))) {
                                break;
                            }
                        }
                        // A boss already on the board is not added twice.
                        if (newBoss != null && newBoss.getType()==BountyType.BOSS_HUNT && !isPassiveAnimal(newBoss.getTargetEntity()) && seenObjectiveKeys.add(uniquenessKey(newBoss))) {
                            // This is reached only with a hostile boss whose key was not yet
                            // taken; after 32 unsuitable tries, the extra passive boss stays on
                            // the board.
                            dailyQuests.set(idx, newBoss);
                        }
                    }
                }
            }
        }
        return dailyQuests;
    }

    /**
     * Kill and boss keys carry different prefixes, so a kill bounty and a boss bounty on the same
     * mob do not collide. Clear and explore share the STRUCT prefix, so one structure cannot
     * appear in both forms. Entities missing from the registry all map to "unknown" and so collide
     * with each other within a type.
     */
    private static String uniquenessKey(Bounty b) {
        String entityKey = "unknown";
        ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity());
        if (rl != null) entityKey = rl.toString();
        return switch (b.getType()) {
            case BOSS_HUNT -> "BOSS:" + entityKey;
            case KILL_MOBS -> "KILL:" + entityKey;
            case CLEAR_STRUCTURE, EXPLORE_STRUCTURE -> "STRUCT:" + (b.getStructureType()!=null? b.getStructureType() : "");
            default -> b.getObjectiveKey();
        };
    }

    /**
     * These are the same four entity types listed in MobDifficulty.VERY_EASY.
     */
    private static boolean isPassiveAnimal(EntityType<?> type) {
        return type == EntityType.f_20557_
                || type == EntityType.f_20520_
                || type == EntityType.f_20510_
                || type == EntityType.f_20555_;
    }

    private static boolean containsModded(List<Bounty> list) {
        for (Bounty b : list) {
            if (isModded(b)) return true;
        }
        return false;
    }

    /**
     * A structure counts as modded unless its name matches one of the two names here, ignoring
     * case. An entity counts as modded when its registry namespace is not minecraft, and an
     * unregistered entity counts as not modded.
     */
    private static boolean isModded(Bounty b) {
        if (b == null) return false;
        if (b.getType() == BountyType.CLEAR_STRUCTURE || b.getType() == BountyType.EXPLORE_STRUCTURE) {
            String s = b.getStructureType();
            if (s == null) return false;
            if (s.equalsIgnoreCase("Pillager Outpost") || s.equalsIgnoreCase("Ocean Monument")) return false;
            return true; // non-vanilla structure name -> treat as modded
        } else {
            var rl = ForgeRegistries.ENTITY_TYPES.getKey(b.getTargetEntity());
            return rl != null && !"minecraft".equals(rl.m_135827_());
        }
    }

    /**
     * The mob lists are checked when either toggle is on, but the structure list is checked only
     * when includeModdedStructures is on.
     */
    private static boolean shouldGuaranteeModded() {
        // Only guarantee if toggles allow modded content AND config has non-minecraft entries
        if (!(RuntimeToggles.includeModdedMobs || RuntimeToggles.includeModdedStructures)) return false;
        var lists = List.of(
                BountyCraftConfig.CUSTOM_MOBS_VERY_EASY.get(),
                BountyCraftConfig.CUSTOM_MOBS_EASY.get(),
                BountyCraftConfig.CUSTOM_MOBS_MEDIUM.get(),
                BountyCraftConfig.CUSTOM_MOBS_HARD.get(),
                BountyCraftConfig.CUSTOM_MOBS_VERY_HARD.get(),
                BountyCraftConfig.CUSTOM_MOBS_BOSS.get()
        );
        for (var l : lists) {
            if (l == null) continue;
            for (String s : l) {
                if (s==null) continue; String id=s.trim();
                if (id.isEmpty()) continue;
                // An id needs a namespace to count. For example, "minecraft:zombie" and a bare
                // "zombie" are both skipped, while any other "namespace:path" returns true.
                if (id.contains(":") && !id.startsWith("minecraft:")) return true;
            }
        }
        var structures = BountyCraftConfig.CUSTOM_STRUCTURES.get();
        if (RuntimeToggles.includeModdedStructures && structures != null) {
            for (String s : structures) {
                if (s==null) continue; String name=s.trim();
                if (name.isEmpty()) continue;
                if (!name.equalsIgnoreCase("Pillager Outpost") && !name.equalsIgnoreCase("Ocean Monument")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static long createDailySeed(UUID playerUUID, long currentDay, long worldSeed, int refreshIteration) {
        // Shared mode leaves out the UUID, so every player gets the same seed, and therefore the
        // same board, for the same day, world seed and iteration.
        if (BountyCraftConfig.SHARED_DAILY_QUESTS.get()) {
            long base = mix(worldSeed, currentDay);
            return mix(base, refreshIteration);
        } else {
            long base = mix(worldSeed, currentDay);
            // The UUID is folded in between the two mixes, so different players get different
            // boards on the same day.
            base ^= (playerUUID.getMostSignificantBits() ^ playerUUID.getLeastSignificantBits());
            return mix(base, refreshIteration);
        }
    }

    private static UUID createQuestId(UUID playerUUID, long currentDay, long worldSeed, int refreshIteration, int index) {
        long baseSeed = createDailySeed(playerUUID, currentDay, worldSeed, refreshIteration);
        // Each slot index shifts the seed by a fixed odd multiple; the long arithmetic wraps on
        // overflow, and each index gets its own deterministic java.util.Random stream.
        Random seeded = new Random(baseSeed + index * 0x9E3779B97F4A7C15L);
        long msb = seeded.nextLong();
        long lsb = seeded.nextLong();
        return new UUID(msb, lsb);
    }

    private static long mix(long seed, long value) {
        // The left shift drops high bits and the right shift keeps the sign. Overflow wraps
        // silently, so the function is total and gives the same output for the same inputs.
        long x = seed ^ (value + 0x9E3779B97F4A7C15L + (seed << 6) + (seed >> 2));
        return x * 0xBF58476D1CE4E5B9L;
    }

    private static void enforceBaseline(RandomSource random,
                                        UUID playerUUID,
                                        long currentDay,
                                        BlockPos playerPos,
                                        long worldSeed,
                                        int refreshIteration,
                                        List<Bounty> list,
                                        Set<String> seenKeys) {
        // With vanilla bounties disabled, no kinds are topped up, so the board may lack kill, boss
        // or structure entries.
        if (RuntimeToggles.disableVanillaBounties) return; // only enforce if vanilla bounties are allowed
        // Check presence
        boolean hasKill = list.stream().anyMatch(b -> b.getType()==BountyType.KILL_MOBS);
        boolean hasBoss = list.stream().anyMatch(b -> b.getType()==BountyType.BOSS_HUNT);
        boolean hasStruct = list.stream().anyMatch(b -> b.getType()==BountyType.CLEAR_STRUCTURE || b.getType()==BountyType.EXPLORE_STRUCTURE);

        // Fills replace from the end of the board backwards, each fill starting one index lower.
        // For example, on a five-entry board missing both kill and boss, the kill fill starts at
        // index 4 and the boss fill at index 3. replaceOrAdd then skips protected entries.
        int replaceIndex = list.size() - 1;
        if (!hasKill) {
            Bounty b = BountyGenerator.generateRandomBounty(random, playerPos, createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 97));
            // The overload without a category is used for this first draw. When it is not a kill,
            // a fixed KILL_MOBS bounty is built directly under its own id.
            if (b.getType()!=BountyType.KILL_MOBS) {
                // fallback to a simple vanilla kill
                b = new Bounty(createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 98), BountyType.KILL_MOBS, EntityType.f_20501_, 3, new BountyReward());
            }
            replaceOrAdd(list, seenKeys, b, replaceIndex--);
        }
        if (!hasBoss) {
            Bounty b = BountyGenerator.generateRandomBounty(random, playerPos, createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 99), BountyGenerator.SourceCategory.VANILLA);
            // A boss gets two vanilla draws before falling back to a fixed BOSS_HUNT bounty.
            if (b.getType()!=BountyType.BOSS_HUNT) {
                b = BountyGenerator.generateRandomBounty(random, playerPos, createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 101), BountyGenerator.SourceCategory.VANILLA);
                if (b.getType()!=BountyType.BOSS_HUNT) {
                    // fallback boss
                    b = new Bounty(createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 102), BountyType.BOSS_HUNT, EntityType.f_20501_, 1, new BountyReward());
                }
            }
            replaceOrAdd(list, seenKeys, b, replaceIndex--);
        }
        if (!hasStruct) {
            // Generate a vanilla structure bounty explicitly
            Bounty b = BountyGenerator.generateRandomBounty(random, playerPos, createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 100), BountyGenerator.SourceCategory.VANILLA);
            // A structure gets only one retry and has no fixed fallback, so the second draw is
            // used whatever its type.
            if (b.getType()!=BountyType.CLEAR_STRUCTURE && b.getType()!=BountyType.EXPLORE_STRUCTURE) {
                // if wrong type, try again once more with VANILLA source
                b = BountyGenerator.generateRandomBounty(random, playerPos, createQuestId(playerUUID, currentDay, worldSeed, refreshIteration, 103), BountyGenerator.SourceCategory.VANILLA);
            }
            replaceOrAdd(list, seenKeys, b, replaceIndex--);
        }
    }

    /** Kinds are kill, boss and structure (clear and explore together). */
    private static boolean mustStay(List<Bounty> list, Bounty b) {
        // Mapping explore onto clear makes both count as one structure kind. An entry must stay
        // when it is the only one of its kind, or when it is the only modded entry while a modded
        // guarantee applies.
        Function<Bounty, BountyType> kind = q -> q.getType() == BountyType.EXPLORE_STRUCTURE ? BountyType.CLEAR_STRUCTURE : q.getType();
        return list.stream().filter(q -> kind.apply(q) == kind.apply(b)).count() == 1
                || isModded(b) && shouldGuaranteeModded() && list.stream().filter(DailyQuestPool::isModded).count() == 1;
    }

    /**
     * Each fill replaces one unprotected entry at or below replaceIndex, or appends when none is
     * left.
     */
    private static void replaceOrAdd(List<Bounty> list, Set<String> seenKeys, Bounty b, int replaceIndex) {
        String key = uniquenessKey(b);
        if (!seenKeys.add(key)) return; // duplicate
        // An entry the board must keep is passed over, so a fill never takes its only quest of a
        // kind or its only modded one.
        while (replaceIndex >= 0 && replaceIndex < list.size() && mustStay(list, list.get(replaceIndex))) replaceIndex--;
        if (replaceIndex >=0 && replaceIndex < list.size()) {
            // The replaced bounty's key is released with it.
            seenKeys.remove(uniquenessKey(list.get(replaceIndex)));
            list.set(replaceIndex, b);
        } else {
            // Appending happens when the start index is -1 or every entry from it down to 0 is
            // protected, and this can make the board longer than targetCount.
            list.add(b);
        }
    }
}
