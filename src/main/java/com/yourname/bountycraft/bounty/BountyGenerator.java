/*
 * Generates random kill, boss-hunt and structure bounties, and their rewards, from
 * BountyCraftConfig settings and RuntimeToggles. The public entry points choose a bounty type and
 * a source. They build a mob or structure pool from built-in lists, config lists and blacklists,
 * pick a weighted target, and then build a BountyReward through generateReward or
 * generateStructureReward. Reward work runs in a fixed order: base items, then custom rolls, then
 * the global multiplier, then per-mob adjustments and per-entity overrides that change the reward
 * in place. No state is kept between calls, because config is reread each time. The caller's
 * RandomSource drives the random choices, apart from the fresh UUIDs.
 */
package com.yourname.bountycraft.bounty;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.yourname.bountycraft.config.BountyCraftConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static helpers. The generators read BountyCraftConfig and RuntimeToggles at the
 * moment they run, so a config edit takes effect on the next generation.
 */
public class BountyGenerator {

    /**
     * Wraps an item in a stack. Objects.requireNonNull fails fast with a NullPointerException on a
     * null item instead of building a stack from it.
     */
    private static ItemStack stack(Item item, int count) {
        return new ItemStack(Objects.requireNonNull(item), count);
    }
    private static ItemStack stack(Item item) {
        return new ItemStack(Objects.requireNonNull(item));
    }

    // Parse custom rewards entries and add a small number of rolls based on weights
    private static class CustomEntry {
        /**
         * Namespaced id, kept as typed. It is resolved against the item registry only when the
         * entry is drawn, so an unknown id costs a skipped pick, not a parse error.
         */
        final String id; // registry id
        final int min;
        final int max;
        /**
         * The constructor clamps this to at least 1, so every entry keeps a nonzero share of the
         * cumulative weighted draw.
         */
        final int weight;
        /**
         * Raw text from the first brace to the end of the line. It is parsed as NBT only when a
         * stack is built, and it is null when the line has no brace.
         */
        final String nbt; // optional
        CustomEntry(String id, int min, int max, int weight, String nbt) {
            this.id = id; this.min = min; this.max = max; this.weight = Math.max(1, weight); this.nbt = nbt; }
    }
    /**
     * Turns lines of the form id@min-max#weight{nbt} into entries, and every part after the id is
     * optional. Example: ns:gem@2-5#3 gives id ns:gem, counts 2 to 5 and weight 3, while ns:gem
     * alone gives count 1 and weight 1. Null, blank and non-namespaced lines are dropped, and a
     * null list yields an empty result.
     */
    private static List<CustomEntry> parseCustomEntries(List<? extends String> raw) {
        List<CustomEntry> out = new ArrayList<>();
        if (raw == null) return out;
        for (String s : raw) {
            if (s == null) continue;
            String str = s.trim();
            if (str.isEmpty()) continue;
            // Extract NBT if present
            String nbt = null;
            // The brace is located first so that a '#' or '@' inside the NBT text is never taken
            // as a weight or count separator.
            int brace = str.indexOf('{');
            String left = str;
            if (brace >= 0) {
                left = str.substring(0, brace).trim();
                nbt = str.substring(brace).trim();
            }
            // Split base from optional weight: base#weight
            int weight = 1;
            int hash = str.indexOf('#');
            // A '#' counts as the weight separator only when it lies before any brace. left was
            // cut at that brace, so the hash index is still valid inside it. A weight that does
            // not parse keeps 1.
            if (hash >= 0 && (brace < 0 || hash < brace)) {
                left = left.substring(0, hash).trim();
                String w = str.substring(hash + 1, brace >= 0 ? brace : str.length()).trim();
                try { weight = Math.max(1, Integer.parseInt(w)); } catch (Exception ignored) {}
            }
            // Parse base: id@min-max
            String id = left; int min = 1; int max = 1;
            int at = left.indexOf('@');
            if (at >= 0) {
                id = left.substring(0, at).trim();
                String counts = left.substring(at+1).trim();
                int dash = counts.indexOf('-');
                try {
                    // If the minimum parses but the maximum does not, min keeps its value and max
                    // stays 1, so the later min >= max test makes min a fixed count. A reversed
                    // range such as 5-2 becomes 5-5, because max is raised to min.
                    if (dash >= 0) { min = Math.max(1, Integer.parseInt(counts.substring(0, dash).trim())); max = Math.max(min, Integer.parseInt(counts.substring(dash+1).trim())); }
                    else { min = max = Math.max(1, Integer.parseInt(counts)); }
                } catch (Exception ignored) {}
            }
            // Entries without a namespace are skipped silently instead of being resolved against a
            // default namespace.
            if (!id.contains(":")) continue; // must be namespaced
            out.add(new CustomEntry(id, min, max, weight, nbt));
        }
        return out;
    }

    /**
     * Non-structure form, used by the kill and boss reward paths.
     */
    private static void addCustomRewards(List<ItemStack> into, RandomSource random, MobDifficulty diff, boolean boss) {
        addCustomRewards(into, random, diff, boss, false);
    }
    /**
     * Appends custom item stacks drawn from the config pools to into. rolls starts from the base
     * setting. A boss or structure roll count of zero or more replaces it, while a negative value
     * keeps the base. The boss setting wins when both flags are set.
     */
    private static void addCustomRewards(List<ItemStack> into, RandomSource random, MobDifficulty diff, boolean boss, boolean structure) {
        if (!BountyCraftConfig.ENABLE_CUSTOM_REWARDS.get()) return;
        int rolls = Math.max(0, BountyCraftConfig.CUSTOM_REWARD_ROLLS.get());
        if (boss) {
            int bossRolls = BountyCraftConfig.CUSTOM_REWARD_ROLLS_BOSS.get();
            if (bossRolls >= 0) rolls = bossRolls;
        } else if (structure) {
            int structRolls = BountyCraftConfig.CUSTOM_REWARD_ROLLS_STRUCTURE.get();
            if (structRolls >= 0) rolls = structRolls;
        }

    // Build pool
        List<CustomEntry> pool = new ArrayList<>();
        // The pool joins the global list, the list for this difficulty and, when flagged, the boss
        // and structure lists. An id listed in several lists appears several times and so gains
        // weight.
        pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_GLOBAL.get()));
        switch (diff) {
            case VERY_EASY -> pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_VERY_EASY.get()));
            case EASY -> pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_EASY.get()));
            case MEDIUM -> pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_MEDIUM.get()));
            case HARD -> pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_HARD.get()));
            case VERY_HARD -> pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_VERY_HARD.get()));
        }
    if (boss) pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_BOSS.get()));
    if (structure) pool.addAll(parseCustomEntries(BountyCraftConfig.CUSTOM_REWARDS_STRUCTURE.get()));
    // An empty pool and a zero roll count both land here, so the guaranteed picks still happen
    // when only rolls is zero. With an empty pool the loop body never runs.
    if (pool.isEmpty() || rolls <= 0) {
            // No weighted rolls: guaranteed items are picked uniformly from the pool
            int guarMin = BountyCraftConfig.GUARANTEED_CUSTOM_REWARDS_MIN.get();
            int guarMax = BountyCraftConfig.GUARANTEED_CUSTOM_REWARDS_MAX.get();
            if (guarMin > 0 || guarMax > 0) {
                // Number of guaranteed picks: guarMin when guarMax is not above it, otherwise
                // guarMin plus a draw bounded by the span. Example: min 1 and max 3 give 1 plus a
                // draw with bound 3.
                int guaranteed = guarMin + (guarMax>guarMin? random.m_188503_(guarMax-guarMin+1):0);
                for (int g=0; g<guaranteed && !pool.isEmpty(); g++) {
                    // These picks ignore entry weights, so every pool slot is equally likely,
                    // duplicates included.
                    CustomEntry chosen = pool.get(random.m_188503_(pool.size()));
                    if (chosen == null || chosen.id == null) continue;
                    Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(chosen.id));
                    if (item != null && item != Items.f_41852_) {
                        // A fixed count when min >= max, otherwise min plus a draw bounded by the
                        // span. For 2-5 the draw has bound 4 and is added to 2.
                        int count = (chosen.min >= chosen.max) ? chosen.min : (chosen.min + random.m_188503_(chosen.max - chosen.min + 1));
                        ItemStack st = stack(item, Math.max(1, count));
                        if (chosen.nbt != null && !chosen.nbt.isEmpty()) {
                            try {
                                @SuppressWarnings("null")
                                CompoundTag tag = TagParser.m_129359_(Objects.requireNonNull(chosen.nbt));
                                // Malformed NBT is dropped by the catch, and the stack is still
                                // added without a tag.
                                st.m_41751_(tag);
                            } catch (CommandSyntaxException ignored) {}
                        }
                        into.add(st);
                    }
                }
            }
            return;
        }

        // Weighted pick
        int totalWeight = 0; for (CustomEntry e : pool) totalWeight += Math.max(1, e.weight);
        // Guaranteed picks, drawn by weight before the regular rolls
        int guarMin = BountyCraftConfig.GUARANTEED_CUSTOM_REWARDS_MIN.get();
        // Guaranteed picks here are drawn by weight, before the regular rolls, and use the same
        // cumulative walk.
        int guarMax = BountyCraftConfig.GUARANTEED_CUSTOM_REWARDS_MAX.get();
        // Unlike the uniform branch, this has no check that a bound is positive. A zero or
        // negative result just skips the loop.
        int guaranteed = guarMin + (guarMax>guarMin? random.m_188503_(guarMax-guarMin+1):0);
        for (int g=0; g<guaranteed; g++) {
            // Cumulative walk over the clamped weights. For entries weighted 3 and 1 the total is
            // 4: r of 0 to 2 stops at the first entry and r of 3 at the second.
            int r = random.m_188503_(Math.max(1, totalWeight));
            CustomEntry chosen = null; int acc = 0;
            for (CustomEntry e : pool) { acc += Math.max(1,e.weight); if (r < acc) { chosen = e; break; } }
            if (chosen == null || chosen.id == null) continue;
            var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(chosen.id));
            // A missing or air item is logged to standard output and the pick is lost rather than
            // redrawn, so fewer stacks than the guaranteed count can come out.
            if (item == null || item == Items.f_41852_) {
                System.out.println("[BountyCraft] Custom reward item not found or is AIR: " + chosen.id + " - skipping");
                continue;
            }
            int count = (chosen.min >= chosen.max) ? chosen.min : (chosen.min + random.m_188503_(chosen.max - chosen.min + 1));
            ItemStack st = stack(item, Math.max(1, count));
            if (chosen.nbt != null && !chosen.nbt.isEmpty()) {
                try { CompoundTag tag = TagParser.m_129359_(Objects.requireNonNull(chosen.nbt)); st.m_41751_(tag); } catch (CommandSyntaxException ignored) {}
            }
            into.add(st);
        }

        // The regular rolls follow the guaranteed picks and use the same pool and total, so one
        // reward can hold both kinds of stack.
        for (int i=0; i<rolls; i++) {
            int r = random.m_188503_(Math.max(1, totalWeight));
            CustomEntry chosen = null; int acc = 0;
            for (CustomEntry e : pool) { acc += Math.max(1,e.weight); if (r < acc) { chosen = e; break; } }
            if (chosen == null || chosen.id == null) continue;
            var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(chosen.id));
            if (item == null || item == Items.f_41852_) { // skip if missing or air
                System.out.println("[BountyCraft] Custom reward item not found or is AIR: " + chosen.id + " - skipping");
                continue;
            }
            int count = (chosen.min >= chosen.max) ? chosen.min : (chosen.min + random.m_188503_(chosen.max - chosen.min + 1));
            ItemStack st = stack(item, Math.max(1, count));
            if (chosen.nbt != null && !chosen.nbt.isEmpty()) {
                try {
                    @SuppressWarnings("null")
                    CompoundTag tag = TagParser.m_129359_(Objects.requireNonNull(chosen.nbt));
                    st.m_41751_(tag);
                } catch (CommandSyntaxException ignored) {}
            }
            into.add(st);
        }
    }
    
    /**
     * Convenience form that leaves the id choice to the forcedId fallback in the generators.
     */
    public static Bounty generateRandomBounty(RandomSource random, BlockPos playerPos) {
        return generateRandomBounty(random, playerPos, null);
    }
    /**
     * Chooses the bounty type by the config weights, then delegates with the vanilla source. The
     * kill and structure generators can return null when their pools are empty and vanilla
     * bounties are disabled, so a caller can receive null.
     */
    public static Bounty generateRandomBounty(RandomSource random, BlockPos playerPos, UUID forcedId) {
        BountyType type = getRandomBountyType(random);
        
        return switch (type) {
            case KILL_MOBS -> generateKillBounty(random, forcedId);
            case BOSS_HUNT -> generateBossBounty(random, playerPos, forcedId);
            case CLEAR_STRUCTURE -> generateStructureBounty(random, playerPos, forcedId);
            default -> generateKillBounty(random, forcedId); // Fallback
        };
    }

    // === Custom quests parsing ===
    public static List<Bounty> generateCustomBounties(RandomSource random, BlockPos playerPos) {
        // Builds one bounty per valid config line of the form
        // type|target|count|difficulty[|tokens]. Example: kill|ns:mob|10|HARD|emeralds=5 gives a
        // kill bounty for ns:mob with 10 kills and a fixed 5-emerald reward before scaling. Lines
        // with fewer than four fields or an unknown type are skipped.
        List<Bounty> result = new ArrayList<>();
        var specs = BountyCraftConfig.CUSTOM_BOUNTIES.get();
        if (specs == null) return result;
        int lineIndex = 0;
        for (String raw : specs) {
            lineIndex++;
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty()) continue;
            try {
                // Split by pipes: type|target|count|difficulty[|rewards]
                String[] parts = line.split("\\|", 5);
                if (parts.length < 4) continue;
                String typeStr = parts[0].trim().toLowerCase();
                String targetStr = parts[1].trim();
                String countStr = parts[2].trim();
                String diffStr = parts[3].trim().toUpperCase();
                String tokensStr = parts.length == 5 ? parts[4].trim() : "";

                BountyType bountyType = switch (typeStr) {
                    case "kill" -> BountyType.KILL_MOBS;
                    case "boss" -> BountyType.BOSS_HUNT;
                    case "structure" -> BountyType.CLEAR_STRUCTURE;
                    default -> null;
                };
                if (bountyType == null) continue;

                MobDifficulty difficulty;
                // An unknown or misspelled difficulty falls back to MEDIUM instead of dropping the
                // line.
                try { difficulty = MobDifficulty.valueOf(diffStr); } catch (Exception e) { difficulty = MobDifficulty.MEDIUM; }

                int count = 1;
                // A count of "-" or one that does not parse keeps 1, and parsed values below 1 are
                // raised to 1.
                if (!countStr.equals("-")) {
                    try { count = Math.max(1, Integer.parseInt(countStr)); } catch (Exception ignored) {}
                }

                // Parse tokens
                List<String> tokens = new ArrayList<>();
                if (!tokensStr.isEmpty()) {
                    for (String t : tokensStr.split(";")) if (t != null && !t.trim().isEmpty()) tokens.add(t.trim());
                }

                int emeraldOverride = -1;
                List<ItemStack> itemOverrides = new ArrayList<>();
                String structureMobOverride = null;
                for (String t : tokens) {
                    int eq = t.indexOf('=');
                    // eq <= 0 drops tokens without '=' and tokens whose key would be empty.
                    // Unknown keys fall through the switch and are ignored.
                    if (eq <= 0) continue;
                    String key = t.substring(0, eq).trim().toLowerCase();
                    String val = t.substring(eq + 1).trim();
                    switch (key) {
                        // Negative values are clamped to 0. A value that does not parse leaves -1,
                        // which means no emerald override.
                        case "emeralds" -> { try { emeraldOverride = Math.max(0, Integer.parseInt(val)); } catch (Exception ignored) {} }
                        case "item" -> {
                            ItemStack st = parseSingleItemSpec(random, val);
                            if (st != null) itemOverrides.add(st);
                        }
                        // Entity id used as the representative mob of a structure bounty. Kill and
                        // boss lines ignore it.
                        case "structuretarget" -> structureMobOverride = val;
                    }
                }

                BountyReward reward;
                boolean isBoss = (bountyType == BountyType.BOSS_HUNT);
                // Any override replaces the generated reward entirely. An items-only override pays
                // 0 emeralds, because the -1 marker is clamped to 0. Emeralds and each stack are
                // scaled by the global multiplier: with 1.5, emeralds=5 becomes round(7.5) = 8.
                if (emeraldOverride >= 0 || !itemOverrides.isEmpty()) {
                    int emeralds = Math.max(0, emeraldOverride);
                    emeralds = (int)Math.round(emeralds * BountyCraftConfig.REWARD_GLOBAL_MULTIPLIER.get());
                    for (ItemStack st : itemOverrides) {
                        int scaled = (int)Math.max(1, Math.round(st.m_41613_() * BountyCraftConfig.REWARD_GLOBAL_MULTIPLIER.get()));
                        st.m_41764_(scaled);
                    }
                    reward = new BountyReward(emeralds, itemOverrides);
                } else {
                    // Bosses size their reward with a fixed count of 4, as the random boss path
                    // does, because their target count is 1.
                    reward = generateReward(difficulty, isBoss ? 4 : count, isBoss, random);
                }

                // Each line gets a new random id on every call, so the same config line yields
                // different ids across calls.
                UUID forcedId = UUID.randomUUID();
                Bounty bounty;
                if (bountyType == BountyType.KILL_MOBS || bountyType == BountyType.BOSS_HUNT) {
                    EntityType<?> entity = registeredEntity(new ResourceLocation(targetStr));
                    // An unknown entity id or a blacklisted mob skips the line through continue.
                    if (entity == null || isMobBlacklisted(entity)) continue;
                    bounty = new Bounty(forcedId, bountyType, entity,
                            bountyType == BountyType.BOSS_HUNT ? 1 : count, reward);
                    bounty.setDifficulty(difficulty);
                    if (bountyType == BountyType.BOSS_HUNT) {
                        // Puts the boss on a ring around playerPos. The casts truncate toward zero
                        // and y is unchanged, so at angle 0 and distance 150 the offset is (150,
                        // 0, 0).
                        int distance = 120 + random.m_188503_(60); // 120-179
                        double ang = random.m_188500_() * Math.PI * 2;
                        BlockPos loc = playerPos.m_7918_((int)(Math.cos(ang)*distance),0,(int)(Math.sin(ang)*distance));
                        bounty.setBossLocation(loc);
                    }
                } else { // structure
                    // Representative entity for the structure target
                    EntityType<?> baseEntity;
                    if (structureMobOverride != null) {
                        baseEntity = registeredEntity(new ResourceLocation(structureMobOverride));
                        if (baseEntity == null) baseEntity = EntityType.f_20513_;
                    } else if (targetStr.toLowerCase().contains("monument")) baseEntity = EntityType.f_20455_; else baseEntity = EntityType.f_20513_;
                    bounty = new Bounty(forcedId, bountyType, baseEntity, count, reward);
                    bounty.setDifficulty(difficulty);
                    // The structure blacklist is matched on the whole target name, ignoring case.
                    // A listed name skips the line even though the bounty object was already
                    // built.
                    if (isStructureBlacklisted(targetStr)) continue;
                    bounty.setStructureType(targetStr);
                }
                // Any exception on a line, such as an invalid ResourceLocation, is swallowed by
                // the catch below, so one bad line never stops the remaining lines.
                result.add(bounty);
            } catch (Exception ignored) { }
        }
        return result;
    }

    /**
     * Parses id@min-max{nbt}, which has no weight part, and resolves it at once. It returns null
     * for null, blank, non-namespaced or unregistered ids. Example: ns:ingot@2-4 gives a stack of
     * 2 to 4, unscaled, because callers apply the multiplier themselves.
     */
    private static ItemStack parseSingleItemSpec(RandomSource random, String spec) {
        if (spec == null) return null;
        String s = spec.trim();
        if (s.isEmpty()) return null;
        String nbt = null;
        int brace = s.indexOf('{');
        String left = s;
        if (brace >= 0) { left = s.substring(0, brace).trim(); nbt = s.substring(brace).trim(); }
        String id = left; int min = 1; int max = 1;
        int at = left.indexOf('@');
        if (at >= 0) {
            id = left.substring(0, at).trim();
            String counts = left.substring(at + 1).trim();
            int dash = counts.indexOf('-');
            try {
                if (dash >= 0) { min = Math.max(1, Integer.parseInt(counts.substring(0, dash).trim())); max = Math.max(min, Integer.parseInt(counts.substring(dash + 1).trim())); }
                else { min = max = Math.max(1, Integer.parseInt(counts)); }
            } catch (Exception ignored) {}
        }
        if (!id.contains(":")) return null;
        var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // The registry answers an unknown id with air.
        if (item == null || item == Items.f_41852_) return null;
        // Count rule as in the custom rewards: min when min >= max, otherwise min plus a draw
        // bounded by the span.
        int count = (min >= max) ? min : (min + random.m_188503_(max - min + 1));
        ItemStack st = new ItemStack(item, count);
        // Malformed NBT is ignored, and the stack is returned without a tag.
        if (nbt != null && !nbt.isEmpty()) { try { st.m_41751_(TagParser.m_129359_(nbt)); } catch (CommandSyntaxException ignored) {} }
        return st;
    }

    
    /**
     * Randomly selects a bounty type based on config weights
     */
    private static BountyType getRandomBountyType(RandomSource random) {
        // Each weight counts only when its quest type is enabled. A disabled type contributes 0
        // and can never be chosen.
        int wKill = BountyCraftConfig.ENABLE_KILL_MOBS_QUESTS.get() ? BountyCraftConfig.QUEST_WEIGHT_KILL_MOBS.get() : 0;
    int wBoss = BountyCraftConfig.ENABLE_BOSS_HUNT_QUESTS.get() ? BountyCraftConfig.QUEST_WEIGHT_BOSS_HUNT.get() : 0;
    int wStruct = BountyCraftConfig.ENABLE_STRUCTURE_QUESTS.get() ? BountyCraftConfig.QUEST_WEIGHT_CLEAR_STRUCTURE.get() : 0;
    // Clamped to 1 so the draw bound stays valid when every weight is 0. In that case r is 0, no
    // weighted branch matches, and the final fallback returns KILL_MOBS.
    int total = Math.max(1, wKill + wBoss + wStruct);
        if (total == 0) return BountyType.KILL_MOBS;
        // Cumulative bands: weights 5, 2 and 3 give a total of 10. r of 0 to 4 is KILL_MOBS, 5 to
        // 6 is BOSS_HUNT and 7 to 9 is CLEAR_STRUCTURE.
        int r = random.m_188503_(total);
        int acc = wKill;
        if (wKill > 0 && r < acc) return BountyType.KILL_MOBS;
        acc += wBoss;
        if (wBoss > 0 && r < acc) return BountyType.BOSS_HUNT;
        // Anything past the boss band lands here. With structures disabled it drops to the final
        // KILL_MOBS return.
        if (wStruct > 0) return BountyType.CLEAR_STRUCTURE;
        return BountyType.KILL_MOBS; // ultimate fallback
    }

    /**
     * Source preference for the generators. MODDED narrows pools to non-minecraft namespaces, and
     * the four-argument generateRandomBounty treats CUSTOM as VANILLA.
     */
    public enum SourceCategory { VANILLA, MODDED, CUSTOM }

    // Choose source category from weights
    public static SourceCategory chooseSourceCategory(RandomSource random) {
        // Same cumulative scheme as the type choice, but without enable flags. When all three
        // weights are 0 the total becomes 1 and r is 0. Neither band matches, so CUSTOM is
        // returned.
        int wVan = BountyCraftConfig.SOURCE_WEIGHT_VANILLA.get();
        int wMod = BountyCraftConfig.SOURCE_WEIGHT_MODDED.get();
        int wCus = BountyCraftConfig.SOURCE_WEIGHT_CUSTOM.get();
        int total = Math.max(1, wVan + wMod + wCus);
        int r = random.m_188503_(total);
        int acc = wVan;
        if (r < acc) return SourceCategory.VANILLA;
        acc += wMod;
        if (r < acc) return SourceCategory.MODDED;
        return SourceCategory.CUSTOM;
    }

    // Overload to generate a bounty with a specific source preference
    public static Bounty generateRandomBounty(RandomSource random, BlockPos playerPos, UUID forcedId, SourceCategory source) {
        if (source == SourceCategory.CUSTOM) source = SourceCategory.VANILLA; // custom is config-driven in generate-from-custom; fallback to vanilla
        // The type choice uses the same weights as the other overload. Only the mob and structure
        // pools differ by source.
        BountyType type = getRandomBountyType(random);
        return switch (type) {
            case KILL_MOBS -> generateKillBounty(random, forcedId, source);
            case BOSS_HUNT -> generateBossBounty(random, playerPos, forcedId, source);
            case CLEAR_STRUCTURE -> generateStructureBounty(random, playerPos, forcedId, source);
            default -> generateKillBounty(random, forcedId, source);
        };
    }
    
    
    /**
     * Generate kill mobs bounty
     */
    private static Bounty generateKillBounty(RandomSource random, UUID forcedId) {
        // Defaults the source to VANILLA.
        return generateKillBounty(random, forcedId, SourceCategory.VANILLA);
    }

    /**
     * Picks a difficulty, builds the mob pool for it and the source, draws a weighted target and a
     * kill count, then builds the reward. The steps after generateReward change that reward in
     * place, so their order decides which amounts the multiplier touched.
     */
    private static Bounty generateKillBounty(RandomSource random, UUID forcedId, SourceCategory source) {
        // Choose difficulty for this bounty
        MobDifficulty difficulty = getRandomDifficulty(random);
        // When the VERY_HARD pool is exactly the single type f_20568_, the difficulty is lowered
        // to HARD before the real pool is built. This check uses the vanilla-inclusive pool, even
        // for a MODDED source.
        if (difficulty == MobDifficulty.VERY_HARD) {
            // If VERY_HARD only yields Evoker, downgrade to HARD to avoid Evoker bounties
            List<EntityType<?>> vh = getDynamicEntityPool(MobDifficulty.VERY_HARD);
            if (vh.isEmpty() && !RuntimeToggles.disableVanillaBounties) vh = Arrays.asList(MobDifficulty.VERY_HARD.getEntityTypes());
            boolean onlyEvoker = (vh.size() == 1 && vh.get(0) == EntityType.f_20568_);
            if (onlyEvoker) {
                difficulty = MobDifficulty.HARD;
            }
        }

        // MODDED keeps only non-minecraft custom mobs. Any other source uses built-in plus custom
        // mobs, minus the blacklist.
        List<EntityType<?>> possibleMobs = getDynamicEntityPool(difficulty, source == SourceCategory.MODDED);
        if (possibleMobs.isEmpty()) {
            // With vanilla disabled, an empty pool yields null instead of falling back to the
            // built-in list.
            if (RuntimeToggles.disableVanillaBounties) return null;
            possibleMobs = new ArrayList<>(Arrays.asList(difficulty.getEntityTypes()));
        }

        // Weighted pick if weights configured
        EntityType<?> targetMob = chooseWeightedEntity(possibleMobs, difficulty, false, random);
        if (targetMob == null) return null;
        // If f_20568_ is still drawn, the target is replaced by a uniform pick from the HARD pool.
        // The chosen difficulty, kill count and reward stay unchanged.
        if (targetMob == EntityType.f_20568_) {
            // Safety net otherwise re-pool according to HARD
            List<EntityType<?>> hard = getDynamicEntityPool(MobDifficulty.HARD);
            if (hard.isEmpty()) {
                if (RuntimeToggles.disableVanillaBounties) return null;
                hard = Arrays.asList(MobDifficulty.HARD.getEntityTypes());
            }
            targetMob = hard.get(random.m_188503_(hard.size()));
        }
        // Kill count comes from the configured range of the final difficulty, after any downgrade
        // to HARD.
        int targetCount = getConfiguredKillCount(random, difficulty);

        BountyReward reward = generateReward(difficulty, targetCount, false, random);
        // Runs after generateReward, so emeralds zeroed or capped here, and the passive-mob stacks
        // added here, are not scaled by the global multiplier.
        adjustRewardForMob(targetMob, targetCount, difficulty, reward, random);

    Bounty b = new Bounty(forcedId != null ? forcedId : UUID.randomUUID(), 
                BountyType.KILL_MOBS, 
                targetMob, 
                targetCount,
                reward);
        b.setDifficulty(difficulty);
        // Per-entity config overrides run last. They can replace the emeralds and append more
        // stacks.
        applyEntityRewardOverrides(b, random);
        return b;
    }
    /**
     * Returns a value in the configured inclusive range for the difficulty. Reversed bounds are
     * swapped, so min 8 and max 4 behave like 4 to 8, and equal bounds return min without a draw.
     */
    private static int getConfiguredKillCount(RandomSource random, MobDifficulty difficulty) {
        int min;
        int max;
        switch (difficulty) {
            case VERY_EASY -> {
                min = BountyCraftConfig.KILL_COUNT_VERY_EASY_MIN.get();
                max = BountyCraftConfig.KILL_COUNT_VERY_EASY_MAX.get();
            }
            case EASY -> {
                min = BountyCraftConfig.KILL_COUNT_EASY_MIN.get();
                max = BountyCraftConfig.KILL_COUNT_EASY_MAX.get();
            }
            case MEDIUM -> {
                min = BountyCraftConfig.KILL_COUNT_MEDIUM_MIN.get();
                max = BountyCraftConfig.KILL_COUNT_MEDIUM_MAX.get();
            }
            case HARD -> {
                min = BountyCraftConfig.KILL_COUNT_HARD_MIN.get();
                max = BountyCraftConfig.KILL_COUNT_HARD_MAX.get();
            }
            case VERY_HARD -> {
                min = BountyCraftConfig.KILL_COUNT_VERY_HARD_MIN.get();
                max = BountyCraftConfig.KILL_COUNT_VERY_HARD_MAX.get();
            }
            default -> { min = 1; max = 10; }
        }
        if (max < min) {
            int tmp = min;
            min = max;
            max = tmp;
        }
        // span is never negative after the swap. Math.max only adds a guard.
        int span = Math.max(0, max - min);
        return min + (span > 0 ? random.m_188503_(span + 1) : 0);
    }
    
    /**
     * Generate boss hunt bounty
     */
    private static Bounty generateBossBounty(RandomSource random, BlockPos playerPos, UUID forcedId) {
        return generateBossBounty(random, playerPos, forcedId, SourceCategory.VANILLA);
    }

    /**
     * Builds a single-target boss bounty with a location near the player, a boss-style reward and
     * boss-specific reward tweaks.
     */
    private static Bounty generateBossBounty(RandomSource random, BlockPos playerPos, UUID forcedId, SourceCategory source) {
        // Boss difficulty distribution: mostly Hard / Very Hard, maybe Medium rarely
        int roll = random.m_188503_(100);
        MobDifficulty difficulty;
        if (roll < 10) {
            difficulty = MobDifficulty.MEDIUM;
        } else if (roll < 40) {
            difficulty = MobDifficulty.HARD;
        } else {
            difficulty = MobDifficulty.VERY_HARD;
        }

        List<EntityType<?>> possibleMobs;
        // A MODDED source combines non-minecraft custom mobs for the difficulty with the custom
        // boss list. getDynamicEntityPool returns a fresh ArrayList, so adding to it here is
        // allowed.
        if (source == SourceCategory.MODDED) {
            possibleMobs = getDynamicEntityPool(difficulty, true);
            possibleMobs.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_BOSS.get()));
        } else {
            possibleMobs = getDynamicEntityPool(difficulty, false);
        }
        if (possibleMobs.isEmpty()) {
            if (RuntimeToggles.disableVanillaBounties) return null;
            possibleMobs = new ArrayList<>(Arrays.asList(difficulty.getEntityTypes()));
        }
        // Custom boss whitelist augmentation
        List<? extends String> whitelist = BountyCraftConfig.BOSS_MOB_WHITELIST.get();
        // Whitelisted ids are added for every source and without a duplicate check. An id already
        // in the pool therefore appears twice and is drawn more often when no weights are set.
        if (whitelist != null && !whitelist.isEmpty()) {
            for (String id : whitelist) {
                if (id == null || id.isBlank()) continue;
                if (id.contains(":")) {
                    var rl = new ResourceLocation(id.trim());
                    EntityType<?> et = registeredEntity(rl);
                    if (et != null && !isMobBlacklisted(et)) possibleMobs.add(et);
                }
            }
        }
        // Add extra boss candidates unless vanilla bounties are disabled
        if (!RuntimeToggles.disableVanillaBounties) {
            // The fixed extra candidates are merged without duplicates and minus blacklisted
            // types. They join a MODDED pool too whenever vanilla bounties are enabled.
            List<EntityType<?>> extra = List.of(
                EntityType.f_20501_,
                EntityType.f_20524_,
                EntityType.f_20458_,
                EntityType.f_20497_,
                EntityType.f_20566_,
                EntityType.f_20479_,
                EntityType.f_20551_,
                EntityType.f_20562_,
                EntityType.f_20495_,
                EntityType.f_20499_,
                EntityType.f_20557_,
                EntityType.f_20520_,
                EntityType.f_20510_,
                EntityType.f_20555_,
                EntityType.f_20481_,
                EntityType.f_20526_
            );
            for (EntityType<?> et : extra) if (!possibleMobs.contains(et) && !isMobBlacklisted(et)) possibleMobs.add(et);
        }
        // Weighted pick for boss if configured
        EntityType<?> targetMob = chooseWeightedEntity(possibleMobs, difficulty, true, random);
        
        if (targetMob == null) return null;

        // Generate boss location 100-200 blocks away from player
    int distance = 100 + random.m_188503_(101); // 100-200 blocks
        // Angle and distance give a point on a ring around the player. The offsets are truncated
        // to whole blocks, and y is kept from playerPos.
        double angle = random.m_188500_() * 2 * Math.PI;
        int offsetX = (int)(Math.cos(angle) * distance);
        int offsetZ = (int)(Math.sin(angle) * distance);
        BlockPos bossLocation = playerPos.m_7918_(offsetX, 0, offsetZ);

        // Create reward (generateReward already applies global multiplier)
        BountyReward reward = generateReward(difficulty, 4, true, random);
        // adjustBossReward runs after the multiplier inside generateReward. Its factors act on
        // emeralds that are already scaled, and its added stacks are not scaled.
        reward = adjustBossReward(targetMob, difficulty, reward, random);

        Bounty bounty = new Bounty(
            forcedId != null ? forcedId : UUID.randomUUID(),
            BountyType.BOSS_HUNT,
            targetMob,
            1, // Boss hunts only spawn 1 boss
            reward
        );
        bounty.setDifficulty(difficulty);
        // The stored location is the ring point computed above. The bounty itself records no
        // radius or angle.
        bounty.setBossLocation(bossLocation);
        applyEntityRewardOverrides(bounty, random);
        
        return bounty;
    }
    
    /**
     * Generate structure clearing bounty
     */
    private static Bounty generateStructureBounty(RandomSource random, BlockPos playerPos, UUID forcedId) {
        return generateStructureBounty(random, playerPos, forcedId, SourceCategory.VANILLA);
    }

    /**
     * Picks a structure name from the pool. Only the two vanilla combat names become clearing
     * bounties, and every other name becomes an exploration bounty.
     */
    private static Bounty generateStructureBounty(RandomSource random, BlockPos playerPos, UUID forcedId, SourceCategory source) {
        List<String> structures = getDynamicStructurePool(source == SourceCategory.MODDED);
        if (structures.isEmpty()) {
            if (RuntimeToggles.disableVanillaBounties) return null;
            // Without a pool, only the two combat structures are offered, and this list is never
            // blacklist-filtered.
            structures = Arrays.asList("Pillager Outpost","Ocean Monument");
        }
        String structureType = chooseWeightedStructure(structures, random);
        // Matching is exact and case-sensitive. The outpost gets f_20513_ with count 5 and the
        // monument f_20455_ with count 1. Any other name, custom ones included, becomes
        // EXPLORE_STRUCTURE with f_20532_ and count 1.
        boolean vanillaCombatStructure = structureType.equals("Pillager Outpost") || structureType.equals("Ocean Monument");
    EntityType<?> targetMob = vanillaCombatStructure ?
        (structureType.equals("Pillager Outpost") ? EntityType.f_20513_ : EntityType.f_20455_) : EntityType.f_20532_;
    BountyReward reward = generateStructureReward(structureType, random);
    int targetCount = vanillaCombatStructure ? ((structureType.equals("Pillager Outpost"))?5:1) : 1;
    BountyType type = vanillaCombatStructure ? BountyType.CLEAR_STRUCTURE : BountyType.EXPLORE_STRUCTURE;
    Bounty bounty = new Bounty(forcedId != null ? forcedId : UUID.randomUUID(), type, targetMob, targetCount, reward);
    // Structure bounties are always MEDIUM. Their reward comes from generateStructureReward and
    // does not depend on difficulty.
    bounty.setDifficulty(MobDifficulty.MEDIUM);
    bounty.setStructureType(structureType);
    return bounty;
    }

    // Weighted structure selection based on STRUCTURE_WEIGHTS config; case-insensitive
    private static String chooseWeightedStructure(List<String> candidates, RandomSource random) {
        // Without weight lines the pick is uniform. Unlisted candidates weigh 1, and weights below
        // 1 or that do not parse become 1, so every candidate stays drawable. Example: the line
        // "ocean monument|3" with candidates Pillager Outpost and Ocean Monument gives weights 1
        // and 3, total 4.
        var weightLines = BountyCraftConfig.STRUCTURE_WEIGHTS.get();
        if (weightLines == null || weightLines.isEmpty()) {
            return candidates.get(random.m_188503_(candidates.size()));
        }
        Map<String, Integer> weightMap = new HashMap<>();
        for (String raw : weightLines) {
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty()) continue;
            int pipe = line.indexOf('|');
            // pipe <= 0 skips lines with no pipe or with an empty name. For a repeated name, the
            // last line wins.
            if (pipe <= 0) continue;
            String name = line.substring(0, pipe).trim();
            String wStr = line.substring(pipe + 1).trim();
            int w = 1;
            try { w = Math.max(1, Integer.parseInt(wStr)); } catch (Exception ignored) {}
            weightMap.put(name.toLowerCase(), w);
        }
        int total = 0;
        List<Integer> weights = new ArrayList<>();
        for (String c : candidates) {
            int w = weightMap.getOrDefault(c.toLowerCase(), 1);
            weights.add(w);
            total += w;
        }
        if (total <= 0) total = candidates.size();
        int r = random.m_188503_(total);
        int acc = 0;
        for (int i = 0; i < candidates.size(); i++) {
            acc += weights.get(i);
            if (r < acc) return candidates.get(i);
        }
        return candidates.get(candidates.size() - 1);
    }

    // ===== Dynamic pool helpers =====
    private static List<EntityType<?>> getDynamicEntityPool(MobDifficulty difficulty) { return getDynamicEntityPool(difficulty, false); }
    /**
     * Builds the candidate list. It starts from the built-in types for the difficulty, unless
     * vanilla is disabled or moddedOnly is set. It then adds the custom list for the difficulty
     * and removes blacklisted ids, and with moddedOnly it also removes minecraft-namespaced ids. A
     * new mutable list is returned on each call.
     */
    private static List<EntityType<?>> getDynamicEntityPool(MobDifficulty difficulty, boolean moddedOnly) {
        List<EntityType<?>> base = new ArrayList<>();
        boolean skipVanilla = RuntimeToggles.disableVanillaBounties;
        // Base vanilla pool unless modded-only requested or vanilla disabled
        for (EntityType<?> t : difficulty.getEntityTypes()) {
            if (!moddedOnly && !skipVanilla) {
                base.add(t);
            }
        }
        // moddedOnly with modded mobs switched off returns here with an empty list, because the
        // built-in loop added nothing.
        if (!RuntimeToggles.includeModdedMobs && moddedOnly) return base;
        // Custom mob lists per difficulty
        switch (difficulty) {
            case VERY_EASY -> base.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_VERY_EASY.get()));
            case EASY -> base.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_EASY.get()));
            case MEDIUM -> base.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_MEDIUM.get()));
            case HARD -> base.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_HARD.get()));
            case VERY_HARD -> base.addAll(parseEntityIds(BountyCraftConfig.CUSTOM_MOBS_VERY_HARD.get()));
        }
        // Blacklist entries are compared with full registry ids in lower case, such as ns:mob.
        // Types without a registry key are kept.
        Set<String> mobBlacklist = toLowerSet(BountyCraftConfig.MOB_BLACKLIST.get());
        if (!mobBlacklist.isEmpty()) {
            base.removeIf(et -> {
                var rl = ForgeRegistries.ENTITY_TYPES.getKey(et);
                return rl != null && mobBlacklist.contains(rl.toString().toLowerCase());
            });
        }
        // Also strips minecraft-namespaced ids that were listed in the custom lists, so a modded
        // pool only ever holds other namespaces.
        if (moddedOnly) {
            base.removeIf(et -> {
                var rl = ForgeRegistries.ENTITY_TYPES.getKey(et);
                return rl != null && "minecraft".equals(rl.m_135827_());
            });
        }
        return base;
    }
    private static List<String> getDynamicStructurePool() { return getDynamicStructurePool(false); }
    /**
     * Structure entries are display names, not registry ids. The vanilla names are the same
     * strings that generateStructureBounty and generateStructureReward compare against.
     */
    private static List<String> getDynamicStructurePool(boolean moddedOnly) {
        List<String> base = new ArrayList<>();
        boolean skipVanilla = RuntimeToggles.disableVanillaBounties;
        if (!moddedOnly && !skipVanilla) {
            base.add("Pillager Outpost");
            base.add("Ocean Monument");
            base.add("Desert Temple");
            base.add("Jungle Temple");
            base.add("Nether Fortress");
            base.add("Bastion Remnant");
            base.add("Woodland Mansion");
        }
        // As with mobs, moddedOnly with modded structures off returns the empty list built so far.
        if (!RuntimeToggles.includeModdedStructures && moddedOnly) return base;
        List<? extends String> custom = BountyCraftConfig.CUSTOM_STRUCTURES.get();
        if (custom != null) {
            for (String s : custom) {
                if (s == null || s.trim().isEmpty()) continue;
                base.add(s.trim());
            }
        }
        Set<String> structBlacklist = toLowerSet(BountyCraftConfig.STRUCTURE_BLACKLIST.get());
        // Blacklist matching ignores case but needs the whole name, untrimmed on the blacklist
        // side.
        if (!structBlacklist.isEmpty()) base.removeIf(str -> structBlacklist.contains(str.toLowerCase()));
        if (moddedOnly) {
            // Remove vanilla ones leaving only modded custom additions
            base.removeIf(str -> str.equalsIgnoreCase("Pillager Outpost") || str.equalsIgnoreCase("Ocean Monument") || str.equalsIgnoreCase("Desert Temple") || str.equalsIgnoreCase("Jungle Temple") || str.equalsIgnoreCase("Nether Fortress") || str.equalsIgnoreCase("Bastion Remnant") || str.equalsIgnoreCase("Woodland Mansion"));
        }
        return base;
    }
    /**
     * Resolves namespaced ids to registered entity types. Unknown and blacklisted ids are dropped,
     * and list order is kept.
     */
    private static List<EntityType<?>> parseEntityIds(List<? extends String> raw) {
        List<EntityType<?>> out = new ArrayList<>();
        if (raw == null) return out;
        for (String s : raw) {
            if (s == null) continue;
            String id = s.trim();
            if (id.isEmpty()) continue;
            if (!id.contains(":")) continue; // only accept fully qualified ids
            EntityType<?> type = registeredEntity(new ResourceLocation(id));
            if (type != null && !isMobBlacklisted(type)) out.add(type);
        }
        return out;
    }
    /** The registered entity type, or null: the registry itself answers an unknown id with its default entity. */
    private static EntityType<?> registeredEntity(ResourceLocation id) {
        return ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
    }

    /**
     * Rebuilds the blacklist set from config on every call, so it always reflects the current
     * config.
     */
    private static boolean isMobBlacklisted(EntityType<?> type) {
        Set<String> bl = toLowerSet(BountyCraftConfig.MOB_BLACKLIST.get());
        if (bl.isEmpty()) return false;
        var rl = ForgeRegistries.ENTITY_TYPES.getKey(type);
        return rl != null && bl.contains(rl.toString().toLowerCase());
    }
    private static boolean isStructureBlacklisted(String name) {
        Set<String> bl = toLowerSet(BountyCraftConfig.STRUCTURE_BLACKLIST.get());
        if (bl.isEmpty()) return false;
        return name != null && bl.contains(name.toLowerCase());
    }
    /**
     * A null list gives an empty set, and null or empty entries are skipped. Entries are
     * lower-cased but not trimmed, so surrounding spaces stay part of the entry.
     */
    private static Set<String> toLowerSet(List<? extends String> list) {
        Set<String> set = new HashSet<>();
        if (list == null) return set;
        for (String s : list) if (s != null && !s.isEmpty()) set.add(s.toLowerCase());
        return set;
    }

    /**
     * Determine difficulty based on weighted random
     * Very Easy: 30%, Easy: 30%, Medium: 20%, Hard: 15%, Very Hard: 5%
     */
    private static MobDifficulty getRandomDifficulty(RandomSource random) {
        // Each bound is exclusive: a roll of 59 is EASY and 60 is MEDIUM.
        int roll = random.m_188503_(100);
        if (roll < 30) return MobDifficulty.VERY_EASY;
        if (roll < 60) return MobDifficulty.EASY;
        if (roll < 80) return MobDifficulty.MEDIUM;
        if (roll < 95) return MobDifficulty.HARD;
        return MobDifficulty.VERY_HARD;
    }
    
    /**
     * Generate reward based on difficulty and bounty type
     */
    private static BountyReward generateReward(MobDifficulty difficulty, int count, boolean isBoss, RandomSource random) {
        // Builds the base reward for kill and boss bounties, adds custom rolls, then applies the
        // global multiplier and the emerald gates. count only shapes the non-boss tiers.
        int emeralds = 0;
        List<ItemStack> items = new ArrayList<>();
        boolean customOnly = BountyCraftConfig.CUSTOM_REWARDS_ONLY.get();
        // Custom-only mode returns the custom rolls with 0 emeralds and skips the global
        // multiplier entirely.
        if (customOnly) {
            addCustomRewards(items, random, difficulty, isBoss);
            return new BountyReward(0, items);
        }
        
        if (isBoss) {
            // Boss-only rewards: base emeralds random range, give curated stack
            int minEm = BountyCraftConfig.BOSS_EMERALDS_MIN.get();
            int maxEm = BountyCraftConfig.BOSS_EMERALDS_MAX.get();
            // minEm when maxEm is not above it, otherwise minEm plus a draw bounded by the span.
            emeralds = minEm + (maxEm>minEm? random.m_188503_(maxEm-minEm+1):0);
            // A book and XP bottles exclude each other. Bottles are considered only when no book
            // was given, including when books are disabled.
            boolean giveBook = BountyCraftConfig.ENABLE_REWARD_ENCHANTED_BOOKS.get() && random.m_188501_() < 0.5f;
            if (giveBook) items.add(randomEnchantedBook(random));
            else if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get()) {
                int xpCount = switch (difficulty) {
                    case MEDIUM -> 3 + random.m_188503_(2);
                    case HARD -> 4 + random.m_188503_(3);
                    case VERY_HARD -> 5 + random.m_188503_(4);
                    default -> 2 + random.m_188503_(2);
                };
                items.add(stack(Items.f_42612_, xpCount));
            }
            // Grant diamonds, gold or iron depending on difficulty
            int tierRoll = random.m_188503_(100);
            if (BountyCraftConfig.ENABLE_REWARD_DIAMONDS.get() && difficulty == MobDifficulty.VERY_HARD && tierRoll < 60) {
                int minD = BountyCraftConfig.BOSS_DIAMOND_MIN.get();
                int maxD = BountyCraftConfig.BOSS_DIAMOND_MAX.get();
                items.add(stack(Items.f_42415_, minD + (maxD>minD? random.m_188503_(maxD-minD+1):0)));
            } else if (BountyCraftConfig.ENABLE_REWARD_GOLD.get() && difficulty.ordinal() >= MobDifficulty.HARD.ordinal() && tierRoll < 70) {
                int minG = BountyCraftConfig.BOSS_GOLD_MIN.get();
                int maxG = BountyCraftConfig.BOSS_GOLD_MAX.get();
                items.add(stack(Items.f_42417_, minG + (maxG>minG? random.m_188503_(maxG-minG+1):0)));
            } else if (BountyCraftConfig.ENABLE_REWARD_IRON.get()) {
                int minI = BountyCraftConfig.BOSS_IRON_MIN.get();
                int maxI = BountyCraftConfig.BOSS_IRON_MAX.get();
                items.add(stack(Items.f_42416_, minI + (maxI>minI? random.m_188503_(maxI-minI+1):0)));
            }
            // The halving is floored before the multiplier: 7 emeralds become 3.
            if (BountyCraftConfig.BOSS_REWARD_BASE_EMERALD_HALVING.get()) {
                emeralds = Math.max(0, (int)Math.floor(emeralds * 0.5));
            }
        } else {
            switch (difficulty) {
                // count is the kill count. 9 kills give max(2, round(3.0)) = 3 iron, and small
                // counts still give the floor of 2.
                case VERY_EASY, EASY -> {
                    // Early game: always give Iron, some XP sometimes; no emeralds
                    emeralds = 0;
                    if (BountyCraftConfig.ENABLE_REWARD_IRON.get()) {
                        int iron = Math.max(2, Math.round(count / 3f));
                        items.add(stack(Items.f_42416_, iron));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get() && random.m_188501_() < 0.30f) {
                        items.add(stack(Items.f_42612_, 1));
                    }
                }
                case MEDIUM -> {
                    // With 12 kills: emeralds min(2, 12 / 6) = 2, iron max(2, round(3.0)) = 3,
                    // gold max(2, round(2.0)) = 2. Integer division means 5 kills give 0 emeralds.
                    emeralds = BountyCraftConfig.ENABLE_REWARD_EMERALDS.get() && BountyCraftConfig.EMERALDS_ON_MEDIUM.get()
                        ? Math.min(2, Math.max(0, count / 6))
                        : 0;
                    if (BountyCraftConfig.ENABLE_REWARD_IRON.get()) {
                        int iron = Math.max(2, Math.round(count / 4f));
                        items.add(stack(Items.f_42416_, iron));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_GOLD.get() && random.m_188501_() < 0.5f) {
                        int gold = Math.max(2, Math.round(count / 6f));
                        items.add(stack(Items.f_42417_, gold));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get() && random.m_188501_() < 0.40f) {
                        items.add(stack(Items.f_42612_, 1 + random.m_188503_(2)));
                    }
                }
                case HARD -> {
                    // With 12 kills: min(6, 1 + 4) = 5 emeralds and gold max(2, round(2.4)) = 2.
                    // The cap of 6 is reached from 15 kills on.
                    emeralds = BountyCraftConfig.ENABLE_REWARD_EMERALDS.get() && BountyCraftConfig.EMERALDS_ON_HARD.get()
                        ? Math.min(6, 1 + Math.max(1, count / 3))
                        : 0;
                    if (BountyCraftConfig.ENABLE_REWARD_GOLD.get()) {
                        int gold = Math.max(2, Math.round(count / 5f));
                        items.add(stack(Items.f_42417_, gold));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_DIAMONDS.get() && random.m_188501_() < 0.4f) {
                        items.add(stack(Items.f_42415_, 1));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get()) {
                        items.add(stack(Items.f_42612_, 1 + random.m_188503_(2)));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_ENCHANTED_BOOKS.get() && random.m_188501_() < 0.2f) {
                        items.add(randomEnchantedBook(random));
                    }
                }
                case VERY_HARD -> {
                    // With 12 kills: min(12, 2 + 6) = 8 emeralds and gold max(3, round(3.0)) = 3.
                    // The cap of 12 is reached at 20 kills.
                    emeralds = BountyCraftConfig.ENABLE_REWARD_EMERALDS.get() && BountyCraftConfig.EMERALDS_ON_VERY_HARD.get()
                        ? Math.min(12, 2 + Math.max(1, count / 2))
                        : 0;
                    if (BountyCraftConfig.ENABLE_REWARD_GOLD.get()) {
                        int gold = Math.max(3, Math.round(count / 4f));
                        items.add(stack(Items.f_42417_, gold));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_DIAMONDS.get() && random.m_188501_() < 0.7f) {
                        items.add(stack(Items.f_42415_, 1));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get()) {
                        items.add(stack(Items.f_42612_, 2 + random.m_188503_(3)));
                    }
                    if (BountyCraftConfig.ENABLE_REWARD_ENCHANTED_BOOKS.get()) {
                        items.add(randomEnchantedBook(random));
                    }
                }
            }
        }

        // Add custom rewards according to configured rolls and chances
    addCustomRewards(items, random, difficulty, isBoss);
        
        // Apply global multiplier if configured and adjust minimum emeralds to 0 to avoid awarding when disabled
        double mult = BountyCraftConfig.REWARD_GLOBAL_MULTIPLIER.get();
        // Custom stacks were added before this point, so they are scaled too. With a multiplier of
        // 1.5, 5 emeralds become 8 and a stack of 3 becomes 5, because Math.round rounds halves
        // up.
        emeralds = (int)Math.round(emeralds * mult);
        if (emeralds < 0) emeralds = 0;
        if (!BountyCraftConfig.ENABLE_REWARD_EMERALDS.get()) emeralds = 0;
        // Easy tiers only pay emeralds when enabled for easy
        if (emeralds > 0 && difficulty.ordinal() <= MobDifficulty.EASY.ordinal() && !BountyCraftConfig.EMERALDS_ON_EASY.get()) {
            // Difficulties declared no later than EASY lose their emeralds here unless emeralds on
            // easy is enabled. Boss rewards at such a difficulty are included.
            emeralds = 0;
        }
        // Every stack with a positive count ends at 1 or more, even when the multiplier would
        // round it to 0. With 0.1, a stack of 3 becomes 1.
        for (ItemStack st : items) if (st.m_41613_() > 0) {
            int scaled = (int)Math.max(1, Math.round(st.m_41613_() * mult));
            st.m_41764_(scaled);
        }
        return new BountyReward(emeralds, items);
    }
    
    // Mob-specific adjustments with config factors
    private static BountyReward adjustBossReward(EntityType<?> bossType, MobDifficulty difficulty, BountyReward reward, RandomSource random) {
        // Changes and returns the same reward object. A null boss or reward is passed back
        // unchanged.
        if (bossType == null || reward == null) return reward;
        // These four types get their emeralds scaled by a config factor and floored, plus one
        // extra stack tied to the type. For f_20510_ that stack also needs gold rewards enabled.
        // With 7 emeralds and a factor of 0.5 the result is 3.
        if (bossType == EntityType.f_20557_ || bossType == EntityType.f_20520_ || bossType == EntityType.f_20510_ || bossType == EntityType.f_20555_) {
            double f = BountyCraftConfig.BOSS_REWARD_PASSIVE_EMERALD_FACTOR.get();
            reward.setEmeralds((int)Math.floor(reward.getEmeralds() * f));
            var items = reward.getItems();
            if (bossType == EntityType.f_20557_) items.add(stack(Items.f_42454_, 3 + random.m_188503_(3)));
            if (bossType == EntityType.f_20520_) items.add(stack(Items.f_41870_, 3 + random.m_188503_(3)));
            if (bossType == EntityType.f_20510_ && BountyCraftConfig.ENABLE_REWARD_GOLD.get()) items.add(stack(Items.f_42587_, 4 + random.m_188503_(5)));
            if (bossType == EntityType.f_20555_) items.add(stack(Items.f_42402_, 4 + random.m_188503_(4)));
        }
        // f_20526_ uses its own emerald factor and has a separate float-draw chance of an extra
        // stack.
        if (bossType == EntityType.f_20526_) {
            double f = BountyCraftConfig.BOSS_REWARD_SLIME_EMERALD_FACTOR.get();
            reward.setEmeralds((int)Math.floor(reward.getEmeralds() * f));
            if (random.m_188501_() < 0.5f) reward.addItem(stack(Items.f_42518_, 4 + random.m_188503_(4)));
        }
        // f_20566_ gains a flat bonus only at VERY_HARD. Below that its emeralds are scaled by a
        // factor instead, and the extra stack is smaller and rarer.
        if (bossType == EntityType.f_20566_) {
            if (difficulty == MobDifficulty.VERY_HARD) {
                reward.setEmeralds(reward.getEmeralds() + BountyCraftConfig.BOSS_REWARD_ENDERMAN_BONUS_EMERALDS.get());
                if (random.m_188501_() < 0.4f) reward.addItem(stack(Items.f_42584_, 2));
            } else {
                double f = BountyCraftConfig.BOSS_REWARD_ENDERMAN_NON_VERY_HARD_FACTOR.get();
                reward.setEmeralds((int)Math.floor(reward.getEmeralds() * f));
                if (random.m_188501_() < 0.3f) reward.addItem(stack(Items.f_42584_, 1));
            }
        }
        if (bossType == EntityType.f_20551_ && random.m_188501_() < BountyCraftConfig.BOSS_REWARD_BLAZE_ROD_CHANCE.get()) {
            reward.addItem(stack(Items.f_42585_, 1 + random.m_188503_(2)));
        }
        return reward;
    }
    
    // Non-boss generic adjustments with config factors
    private static void adjustRewardForMob(EntityType<?> mob, int count, MobDifficulty difficulty, BountyReward reward, RandomSource random) {
        // Runs after the multiplier. Passive types lose all emeralds and get one stack sized from
        // the kill count: 7 kills of f_20557_ give 7 / 3 = 2, and any count below the divisor
        // gives 1.
        if (mob == null) return;
        boolean passive = isPassive(mob);
        if (passive) {
            reward.setEmeralds(0); // passive mobs give no emeralds
            var items = reward.getItems();
            if (mob == EntityType.f_20510_) {
                if (BountyCraftConfig.ENABLE_REWARD_GOLD.get()) items.add(stack(Items.f_42417_, Math.max(1, count/5)));
            } else if (mob == EntityType.f_20557_) {
                items.add(stack(Items.f_42454_, Math.max(1, count/3)));
            } else if (mob == EntityType.f_20520_) {
                items.add(stack(Items.f_41870_, Math.max(1, count/3)));
            } else if (mob == EntityType.f_20555_) {
                items.add(stack(Items.f_42402_, Math.max(1, count/2)));
            } else if (mob == EntityType.f_20517_) {
                items.add(stack(Items.f_42649_, Math.max(1, count/3)));
            } else {
                items.add(stack(Items.f_42619_, Math.max(1, count/3)));
            }
        }
        // f_20562_ is capped at 5 emeralds below VERY_HARD, and the cap applies to the
        // already-multiplied value.
        if (mob == EntityType.f_20562_ && !(difficulty.equals(MobDifficulty.VERY_HARD)) && reward.getEmeralds() > 5) {
            reward.setEmeralds(5);
        }
    }
    /**
     * Eight types count as passive. The last three of them get the generic stack in
     * adjustRewardForMob, because they have no branch of their own there.
     */
    private static boolean isPassive(EntityType<?> mob) {
        return mob == EntityType.f_20510_ || mob == EntityType.f_20557_ || mob == EntityType.f_20520_ || mob == EntityType.f_20555_ || mob == EntityType.f_20517_ || mob == EntityType.f_20457_ || mob == EntityType.f_20560_ || mob == EntityType.f_20504_;
    }
    
    /**
     * Generate structure-specific reward
     */
    private static BountyReward generateStructureReward(String structureType, RandomSource random) {
        // Builds a structure reward: ranged emeralds, XP bottles, a book, fixed stacks for the two
        // vanilla combat names, and custom rolls. The multiplier is applied last.
        List<ItemStack> items = new ArrayList<>();
        boolean customOnly = BountyCraftConfig.CUSTOM_REWARDS_ONLY.get();
        if (customOnly) {
            // Custom-only structure rewards draw from the HARD and structure lists, with 0
            // emeralds and no multiplier.
            addCustomRewards(items, random, MobDifficulty.HARD, false, true);
            return new BountyReward(0, items);
        }
        int minEm = BountyCraftConfig.STRUCTURE_EMERALDS_MIN.get();
        int maxEm = BountyCraftConfig.STRUCTURE_EMERALDS_MAX.get();
        int emeralds = minEm + (maxEm>minEm? random.m_188503_(maxEm-minEm+1):0);
        
        if (BountyCraftConfig.ENABLE_REWARD_XP_BOTTLES.get()) {
            items.add(stack(Items.f_42612_, random.m_188503_(5) + 3));
        }
        
        if (BountyCraftConfig.ENABLE_REWARD_ENCHANTED_BOOKS.get()) {
            items.add(randomEnchantedBook(random));
        }
        
        // Structure-specific items
        if (structureType.equals("Ocean Monument")) {
            // The exact-name comparison means only the two vanilla names get these extra stacks.
            // Other structures get only XP, the book and custom rolls.
            items.add(stack(Items.f_42695_, random.m_188503_(10) + 5));
            items.add(stack(Items.f_41902_, random.m_188503_(3) + 1));
        } else if (structureType.equals("Pillager Outpost")) {
            items.add(stack(Items.f_42717_));
            items.add(stack(Items.f_42616_, random.m_188503_(5) + 1));
        }
        // Structure custom top-up
    // Structure rolls are added on top of the fixed items with the structure flag set, using the
    // HARD lists.
    addCustomRewards(items, random, MobDifficulty.HARD, false, true);

        // Apply global multiplier if configured and zero-out emeralds when disabled
        double mult = BountyCraftConfig.REWARD_GLOBAL_MULTIPLIER.get();
        // Same rounding as generateReward, but the emerald-enabled gate comes before the clamp and
        // there is no easy-tier check.
        emeralds = (int)Math.round(emeralds * mult);
    if (!BountyCraftConfig.ENABLE_REWARD_EMERALDS.get()) emeralds = 0;
        if (emeralds < 0) emeralds = 0;
        // Stacks are scaled the same way, with a floor of 1, so the fixed stacks above also grow
        // with the multiplier.
        for (ItemStack st : items) if (st.m_41613_() > 0) st.m_41764_((int)Math.max(1, Math.round(st.m_41613_() * mult)));

        return new BountyReward(emeralds, items);
    }
    
    /**
     * Generate a random enchanted book with 1-2 enchantments
     */
    private static ItemStack randomEnchantedBook(RandomSource random) {
        // Builds a book with one enchantment, or two when the float draw is below 0.25. They are
        // chosen without repeats from registry entries for which m_6589_ is false.
        ItemStack book = new ItemStack(Items.f_42690_);
        // Use modern registry access to the vanilla built-in enchantment registry
        Registry<Enchantment> registry = BuiltInRegistries.f_256876_;
        List<Enchantment> pool = new ArrayList<>();
        // Collect eligible enchantments from the registry
        registry.forEach(e -> { if (!e.m_6589_()) pool.add(e); });
        // An empty pool returns a plain book with no enchantment.
        if (pool.isEmpty()) return book;
        int count = 1 + (random.m_188501_() < 0.25f ? 1 : 0); // sometimes add 2 enchantments
        // Shuffling with a java.util.Random seeded from the RandomSource keeps the order fixed by
        // that source. Taking the first count entries then gives distinct enchantments.
        Collections.shuffle(pool, new Random(random.m_188505_()));
        for (int i=0;i<count && i<pool.size();i++) {
            Enchantment ench = pool.get(i);
            int minLevel = ench.m_44702_();
            int maxLevel = ench.m_6586_();
            // minLevel when it is not below maxLevel, otherwise minLevel plus a draw bounded by
            // the span.
            int level = (minLevel >= maxLevel) ? minLevel : (minLevel + random.m_188503_(maxLevel - minLevel + 1));
            EnchantedBookItem.m_41153_(book, new EnchantmentInstance(ench, level));
        }
        return book;
    }
    
    // === Per-mob reward overrides ===
    // Config lines format: "minecraft:zombie|emeralds=5;item=minecraft:iron_ingot@2-4;item=minecraft:stick@1"
    // Override values are scaled by the global multiplier.
    private static class EntityOverride {
        /**
         * -1 marks "no emerald override", so a configured 0 still replaces the emeralds.
         */
        int emeralds = -1;
        List<ItemStack> items = new ArrayList<>();
    }

    /**
     * Looks up the target's registry id in the override lines and, on a match, replaces the
     * emeralds and appends stacks. The map is rebuilt from config on every call.
     */
    private static void applyEntityRewardOverrides(Bounty bounty, RandomSource random) {
        if (bounty == null || bounty.getTargetEntity() == null) return;
        List<? extends String> lines = BountyCraftConfig.REWARD_OVERRIDE_ENTITIES.get();
        if (lines == null || lines.isEmpty()) return;
    // Rebuild the override map on each call
    Map<String, EntityOverride> map = new HashMap<>();
        for (String raw : lines) {
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty()) continue;
            int pipe = line.indexOf('|');
            // pipe <= 0 skips lines without a pipe or with an empty entity id.
            if (pipe <= 0) continue;
            String entityId = line.substring(0, pipe).trim();
            String tokensStr = line.substring(pipe + 1).trim();
            if (!entityId.contains(":")) continue;
            EntityOverride ov = new EntityOverride();
            if (!tokensStr.isEmpty()) {
                for (String tok : tokensStr.split(";")) {
                    if (tok == null) continue;
                    String t = tok.trim();
                    if (t.isEmpty()) continue;
                    int eq = t.indexOf('=');
                    if (eq <= 0) continue;
                    String key = t.substring(0, eq).trim().toLowerCase();
                    String val = t.substring(eq + 1).trim();
                    switch (key) {
                        case "emeralds" -> { try { ov.emeralds = Math.max(0, Integer.parseInt(val)); } catch (Exception ignored) {} }
                        // Item specs are resolved, and their counts drawn, for every line, not
                        // only the matching one. The number of random draws therefore depends on
                        // the whole override list.
                        case "item" -> { ItemStack st = parseSingleItemSpec(random, val); if (st != null) ov.items.add(st); }
                    }
                }
            }
            // Lines with neither a valid emerald value nor a resolvable item are dropped. A later
            // line for the same id replaces an earlier one in the map.
            if (ov.emeralds < 0 && ov.items.isEmpty()) continue;
            map.put(entityId.toLowerCase(), ov);
        }
        var rl = ForgeRegistries.ENTITY_TYPES.getKey(bounty.getTargetEntity());
        if (rl == null) return;
        EntityOverride override = map.get(rl.toString().toLowerCase());
        if (override == null) return;
        BountyReward reward = bounty.getReward();
        double mult = BountyCraftConfig.REWARD_GLOBAL_MULTIPLIER.get();
        // An emerald override replaces the current amount rather than adding to it, and only when
        // emeralds are enabled. 4 with a multiplier of 1.5 gives 6.
        if (override.emeralds >= 0 && BountyCraftConfig.ENABLE_REWARD_EMERALDS.get()) {
            int scaled = (int)Math.round(override.emeralds * mult);
            reward.setEmeralds(Math.max(0, scaled));
        }
        for (ItemStack st : override.items) {
            // Override stacks are scaled with a floor of 1 before they are appended, just like the
            // base reward stacks.
            int scaled = (int)Math.max(1, Math.round(st.m_41613_() * mult));
            st.m_41764_(scaled);
            reward.addItem(st);
        }
    }

    // === Guaranteed modded targets ===
    public static Bounty generateGuaranteedModdedBounty(RandomSource random, BlockPos playerPos) {
        // Collect modded mobs across difficulties (non-minecraft namespace) and custom boss mobs
        List<EntityType<?>> modded = new ArrayList<>();
        // Collects every non-minecraft type from the five difficulty lists and the boss list. A
        // type listed in several lists appears several times and is drawn more often.
        Consumer<List<? extends String>> collect = list -> {
            List<EntityType<?>> parsed = parseEntityIds(list);
            for (EntityType<?> et : parsed) {
                var rl = ForgeRegistries.ENTITY_TYPES.getKey(et);
                if (rl != null && !"minecraft".equals(rl.m_135827_())) modded.add(et);
            }
        };
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_VERY_EASY.get());
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_EASY.get());
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_MEDIUM.get());
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_HARD.get());
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_VERY_HARD.get());
        collect.accept(BountyCraftConfig.CUSTOM_MOBS_BOSS.get());
        // Returns null when no custom list holds a registered, non-blacklisted modded id.
        if (modded.isEmpty()) return null;
        EntityType<?> target = modded.get(random.m_188503_(modded.size()));
        // Difficulty determined generically
        MobDifficulty diff = getRandomDifficulty(random);
        // The kill count starts at 3 and ignores the configured kill-count ranges. Difficulty is
        // drawn separately and does not limit the target.
        int count = 3 + random.m_188503_(6);
        BountyReward reward = generateReward(diff, count, false, random);
        adjustRewardForMob(target, count, diff, reward, random);
        Bounty bounty = new Bounty(UUID.randomUUID(), BountyType.KILL_MOBS, target, count, reward);
        bounty.setDifficulty(diff);
        applyEntityRewardOverrides(bounty, random);
        return bounty;
    }

    // === Weighted selection helper ===
    private static EntityType<?> chooseWeightedEntity(List<EntityType<?>> pool, MobDifficulty difficulty, boolean boss, RandomSource random) {
        // Boss picks use the boss weight list, and other picks use the list for the difficulty.
        // Without lines the pick is uniform. With lines, unlisted types weigh 1: a two-type pool
        // whose first type is listed at 4 has total 5, and r of 0 to 3 picks that type.
        if (pool == null || pool.isEmpty()) return null;
        List<? extends String> lines = boss ? BountyCraftConfig.MOB_WEIGHTS_BOSS.get() : switch (difficulty) {
            case VERY_EASY -> BountyCraftConfig.MOB_WEIGHTS_VERY_EASY.get();
            case EASY -> BountyCraftConfig.MOB_WEIGHTS_EASY.get();
            case MEDIUM -> BountyCraftConfig.MOB_WEIGHTS_MEDIUM.get();
            case HARD -> BountyCraftConfig.MOB_WEIGHTS_HARD.get();
            case VERY_HARD -> BountyCraftConfig.MOB_WEIGHTS_VERY_HARD.get();
        };
        if (lines == null || lines.isEmpty()) {
            return pool.get(random.m_188503_(pool.size()));
        }
        Map<String,Integer> weightMap = new HashMap<>();
        for (String raw : lines) {
            if (raw == null) continue;
            String line = raw.trim();
            if (line.isEmpty()) continue;
            int pipe = line.indexOf('|');
            // pipe <= 0 skips malformed lines. For a repeated id, the last line's weight wins.
            if (pipe <= 0) continue;
            String id = line.substring(0,pipe).trim();
            String wStr = line.substring(pipe+1).trim();
            int w = 1;
            try { w = Math.max(1, Integer.parseInt(wStr)); } catch (Exception ignored) {}
            weightMap.put(id.toLowerCase(), w);
        }
        int total = 0; List<Integer> weights = new ArrayList<>();
        for (EntityType<?> et : pool) {
            var rl = ForgeRegistries.ENTITY_TYPES.getKey(et);
            int w = 1;
            if (rl != null) w = weightMap.getOrDefault(rl.toString().toLowerCase(), 1);
            weights.add(w); total += w;
        }
        if (total <= 0) return pool.get(random.m_188503_(pool.size()));
        int r = random.m_188503_(total);
        int acc = 0;
        for (int i=0;i<pool.size();i++) {
            acc += weights.get(i);
            if (r < acc) return pool.get(i);
        }
        return pool.get(pool.size()-1);
    }
}
