/*
 * Declares the mod's common settings as a Forge config spec, so the rest of the mod can read typed
 * option values. A static initializer steps one shared builder through eight named sections,
 * attaching a description, a default and a numeric range or list to each option, and then builds
 * the spec. Each public field is a handle whose get() returns the value Forge loaded from the TOML
 * file. The register() method hands the finished spec to Forge as a COMMON config under a fixed
 * file name, and the handles give usable values only after Forge has loaded that file.
 */
package com.yourname.bountycraft.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Holds only static state. Each final handle below must be assigned exactly once inside the static
 * block, so adding a field without a matching define call there stops the class from compiling.
 */
public class BountyCraftConfig {
    /**
     * Initialized at its declaration, which Java runs before the static block below because static
     * initializers run in textual order. The block depends on this, since every define call goes
     * through this builder. Definitions added after the build call at the end of the block would
     * not be part of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Assigned only once every section has been defined and popped. The result is the full key
     * tree that Forge checks the loaded TOML against.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * These declarations are grouped differently from the order of definition in the static block.
     * The written file's layout and key paths come from the push, pop and define calls in the
     * block, not from this list.
     */
    public static final ForgeConfigSpec.IntValue DAILY_FREE_REFRESHES;
    /**
     * A plain string option whose default is a registry-style id. Defining it with a String
     * default only requires the stored value to be a string, so whether it names a real item is
     * not checked here.
     */
    public static final ForgeConfigSpec.ConfigValue<String> REFRESH_COST_ITEM;
    public static final ForgeConfigSpec.IntValue REFRESH_BASE_COST;
    public static final ForgeConfigSpec.BooleanValue REFRESH_COST_SCALING;
    public static final ForgeConfigSpec.BooleanValue SHARED_DAILY_QUESTS;
    /**
     * The accept limit and the daily pool size are each ranged 1 to 20 on their own, so this spec
     * does not keep the accept limit at or below the pool size.
     */
    public static final ForgeConfigSpec.IntValue MAX_PLAYER_BOUNTIES;
    public static final ForgeConfigSpec.IntValue DAILY_QUEST_POOL_SIZE;
    // Toggles for quest types
    public static final ForgeConfigSpec.BooleanValue ENABLE_KILL_MOBS_QUESTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_BOSS_HUNT_QUESTS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_STRUCTURE_QUESTS;
    // Reward customization toggles and amounts
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_EMERALDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_IRON;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_GOLD;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_DIAMONDS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_XP_BOTTLES;
    public static final ForgeConfigSpec.BooleanValue ENABLE_REWARD_ENCHANTED_BOOKS;
    /**
     * A double ranged 0.0 to 10.0, so zero is an accepted value.
     */
    public static final ForgeConfigSpec.DoubleValue REWARD_GLOBAL_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue PASSIVE_EMERALD_CAP;
    public static final ForgeConfigSpec.IntValue PASSIVE_EMERALDS_PER_KILLS;
    /**
     * Emerald toggles exist for four tiers only. VERY_EASY has no toggle among them.
     */
    public static final ForgeConfigSpec.BooleanValue EMERALDS_ON_EASY;
    public static final ForgeConfigSpec.BooleanValue EMERALDS_ON_MEDIUM;
    public static final ForgeConfigSpec.BooleanValue EMERALDS_ON_HARD;
    public static final ForgeConfigSpec.BooleanValue EMERALDS_ON_VERY_HARD;
    /**
     * Each MIN/MAX handle in this group is ranged independently, so this spec does not check that
     * a minimum stays at or below its maximum.
     */
    public static final ForgeConfigSpec.IntValue BOSS_EMERALDS_MIN;
    public static final ForgeConfigSpec.IntValue BOSS_EMERALDS_MAX;
    public static final ForgeConfigSpec.IntValue BOSS_DIAMOND_MIN;
    public static final ForgeConfigSpec.IntValue BOSS_DIAMOND_MAX;
    public static final ForgeConfigSpec.IntValue BOSS_GOLD_MIN;
    public static final ForgeConfigSpec.IntValue BOSS_GOLD_MAX;
    public static final ForgeConfigSpec.IntValue BOSS_IRON_MIN;
    public static final ForgeConfigSpec.IntValue BOSS_IRON_MAX;
    public static final ForgeConfigSpec.IntValue STRUCTURE_EMERALDS_MIN;
    public static final ForgeConfigSpec.IntValue STRUCTURE_EMERALDS_MAX;
    public static final ForgeConfigSpec.IntValue ENCHANTED_BOOK_MIN_ENCHANTS;
    public static final ForgeConfigSpec.IntValue ENCHANTED_BOOK_MAX_ENCHANTS;

    // Custom reward pools
    public static final ForgeConfigSpec.IntValue GUARANTEED_CUSTOM_REWARDS_MIN;
    public static final ForgeConfigSpec.IntValue GUARANTEED_CUSTOM_REWARDS_MAX;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_REWARDS;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_REWARDS_ONLY;
    /**
     * The boss and structure roll counts have a lower bound of -1, one below zero, so that -1 can
     * act as a "use the default rolls" value, as the option descriptions state.
     */
    public static final ForgeConfigSpec.IntValue CUSTOM_REWARD_ROLLS;
    public static final ForgeConfigSpec.IntValue CUSTOM_REWARD_ROLLS_BOSS;
    public static final ForgeConfigSpec.IntValue CUSTOM_REWARD_ROLLS_STRUCTURE;
    /**
     * The list handles are typed as lists of String, but each is defined with an element check
     * that accepts every value. Any format the entries follow is not enforced at load time and is
     * left to whatever code reads the list.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_GLOBAL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_VERY_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_MEDIUM;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_VERY_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_BOSS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_REWARDS_STRUCTURE;

    // Custom generation toggles/lists
    public static final ForgeConfigSpec.BooleanValue DISABLE_VANILLA_BOUNTIES; // one-click toggle for vanilla-free mode
    public static final ForgeConfigSpec.BooleanValue INCLUDE_MODDED_MOBS; // allow/disallow modded random mobs
    public static final ForgeConfigSpec.BooleanValue INCLUDE_MODDED_STRUCTURES; // allow/disallow modded structures
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_VERY_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_MEDIUM;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_VERY_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_MOBS_BOSS; // append for any difficulty
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_STRUCTURES; // pool of custom structure names/ids
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_BOUNTIES; // formatted string entries
    // Blacklists
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_BLACKLIST; // entity id strings (vanilla or modded)
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STRUCTURE_BLACKLIST; // structure id strings
    // Per-entity reward override entries
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> REWARD_OVERRIDE_ENTITIES;
    // Quest type weighting
    public static final ForgeConfigSpec.IntValue QUEST_WEIGHT_KILL_MOBS;
    public static final ForgeConfigSpec.IntValue QUEST_WEIGHT_BOSS_HUNT;
    public static final ForgeConfigSpec.IntValue QUEST_WEIGHT_CLEAR_STRUCTURE;
    // Source weighting for daily generation
    public static final ForgeConfigSpec.IntValue SOURCE_WEIGHT_VANILLA;
    public static final ForgeConfigSpec.IntValue SOURCE_WEIGHT_MODDED; // includes custom-defined mobs/structures pools
    public static final ForgeConfigSpec.IntValue SOURCE_WEIGHT_CUSTOM; // explicit custom bounty lines
    // Toggle to include all custom bounty lines each day when generating
    public static final ForgeConfigSpec.BooleanValue INCLUDE_ALL_CUSTOM_BOUNTIES;
    // Cap for custom explicit bounty definitions per daily pool
    public static final ForgeConfigSpec.IntValue CUSTOM_BOUNTY_MAX_PER_DAY;
    // Structure weighting (list of "name|weight")
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STRUCTURE_WEIGHTS;
    // Optional caps for quest type counts per daily pool (-1 = unlimited)
    public static final ForgeConfigSpec.IntValue QUEST_CAP_KILL_MOBS;
    public static final ForgeConfigSpec.IntValue QUEST_CAP_BOSS_HUNT;
    public static final ForgeConfigSpec.IntValue QUEST_CAP_CLEAR_STRUCTURE;

    // Per-tier mob weighting lists (modid:entity|weight)
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_VERY_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_EASY;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_MEDIUM;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_VERY_HARD;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_WEIGHTS_BOSS;
    // Client sync flag (future use)
    public static final ForgeConfigSpec.BooleanValue SYNC_WEIGHTS_TO_CLIENTS;

    /**
     * Each tier's minimum and maximum kill count is ranged 1 to 1000. Zero kills is therefore
     * outside every range, but a minimum above its maximum is not rejected here.
     */
    public static final ForgeConfigSpec.IntValue KILL_COUNT_VERY_EASY_MIN;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_VERY_EASY_MAX;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_EASY_MIN;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_EASY_MAX;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_MEDIUM_MIN;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_MEDIUM_MAX;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_HARD_MIN;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_HARD_MAX;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_VERY_HARD_MIN;
    public static final ForgeConfigSpec.IntValue KILL_COUNT_VERY_HARD_MAX;
    /**
     * The boss scaling factors are doubles with lower bounds above zero (0.5 for size, 0.1 for
     * health, damage and creeper explosion), so none of them can be set to zero.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_SIZE_SCALE;
    public static final ForgeConfigSpec.DoubleValue BOSS_HEALTH_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue BOSS_DAMAGE_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue BOSS_CREEPER_EXPLOSION_MULTIPLIER;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BOSS_MOB_WHITELIST; // force include these entities for boss pool
    public static final ForgeConfigSpec.BooleanValue BOSS_PASSIVE_HOSTILITY;
    public static final ForgeConfigSpec.BooleanValue BOSS_WITCH_FAST_POTIONS;
    /**
     * Measured in game ticks, ranged 20 to 400.
     */
    public static final ForgeConfigSpec.IntValue BOSS_WITCH_POTION_INTERVAL_TICKS;
    public static final ForgeConfigSpec.BooleanValue BOSS_ENDERMAN_SHORT_RANGE_TELEPORT;
    public static final ForgeConfigSpec.BooleanValue BOSS_ENDERMAN_WATER_IMMUNITY;
    public static final ForgeConfigSpec.BooleanValue BOSS_BLAZE_WATER_IMMUNITY;
    public static final ForgeConfigSpec.BooleanValue BOSS_UNDEAD_SUN_IMMUNITY;
    public static final ForgeConfigSpec.BooleanValue LIMIT_ONE_PASSIVE_BOSS;
    /**
     * The four factor and chance handles from here through the blaze rod chance are doubles. The
     * enderman bonus is the only integer among the reward adjustments.
     */
    public static final ForgeConfigSpec.DoubleValue BOSS_REWARD_PASSIVE_EMERALD_FACTOR;
    public static final ForgeConfigSpec.DoubleValue BOSS_REWARD_SLIME_EMERALD_FACTOR;
    public static final ForgeConfigSpec.DoubleValue BOSS_REWARD_ENDERMAN_NON_VERY_HARD_FACTOR;
    public static final ForgeConfigSpec.IntValue BOSS_REWARD_ENDERMAN_BONUS_EMERALDS;
    public static final ForgeConfigSpec.DoubleValue BOSS_REWARD_BLAZE_ROD_CHANCE;
    public static final ForgeConfigSpec.BooleanValue BOSS_REWARD_BASE_EMERALD_HALVING;

    static {
        // The comment strings are attached to the section opened by push, so they appear above the
        // customRewards table in the TOML. Every define until the matching pop is stored under the
        // customRewards path.
        BUILDER.comment(
            "========================================",
            "CUSTOM REWARDS - Add any items as quest rewards!",
            "Format: \"modid:item@min-max#weight{NBT}\"",
            "",
            "Components:",
            "  modid:item = Item registry ID (required)",
            "  @min-max   = Amount range, e.g., @2-5 or @3 for fixed (optional, default 1)",
            "  #weight    = Selection weight, higher = more common (optional, default 1)",
            "  {NBT}      = NBT data in Mojangson format (optional, must be last)",
            "",
            "Examples (uncomment and modify to use):",
            "  \"minecraft:diamond@2-5#10\"           - 2-5 diamonds, weight 10",
            "  \"minecraft:golden_apple@1#3\"         - 1 golden apple, weight 3",
            "  \"skilltree:wisdom_scroll@1-2#5\"      - 1-2 wisdom scrolls (modded!), weight 5",
            "  \"minecraft:enchanted_book@1#2{StoredEnchantments:[{id:\\\"minecraft:sharpness\\\",lvl:5s}]}\"",
            "",
            "Note: Items from other mods work as long as the mod is installed!",
            "========================================"
        ).push("customRewards");
        // The key "enable" resolves to customRewards.enable, because keys are relative to the
        // currently pushed section.
        ENABLE_CUSTOM_REWARDS = BUILDER.comment("Enable custom rewards system (default: true)").define("enable", true);
        CUSTOM_REWARDS_ONLY = BUILDER.comment("If true, ONLY custom rewards will be given (disables all vanilla rewards).", "Use this for total control over quest loot (default: false)").define("customRewardsOnly", false);
        // Every list in this section defaults to List.of(), an empty list, so no custom reward
        // entries exist until someone writes them into the file. The example lines live only in
        // the comment text.
        CUSTOM_REWARDS_GLOBAL = BUILDER.comment("Custom rewards available for ALL difficulties.", "Examples (uncomment to use):", "  # \"minecraft:diamond@1-3#5\"", "  # \"minecraft:emerald@5-10#8\"", "  # \"skilltree:wisdom_scroll@1#3\"")
                .defineList("global", List.of(), o -> true);
        CUSTOM_REWARDS_VERY_EASY = BUILDER.comment("Custom rewards for VERY_EASY difficulty bounties.", "Examples: \"minecraft:apple@2-4#10\", \"minecraft:bread@1-3#8\"")
                .defineList("veryEasy", List.of(), o -> true);
        CUSTOM_REWARDS_EASY = BUILDER.comment("Custom rewards for EASY difficulty bounties.", "Examples: \"minecraft:iron_ingot@2-4#10\", \"minecraft:coal@5-10#8\"")
                .defineList("easy", List.of(), o -> true);
        CUSTOM_REWARDS_MEDIUM = BUILDER.comment("Custom rewards for MEDIUM difficulty bounties.", "Examples: \"minecraft:gold_ingot@2-4#10\", \"minecraft:redstone@10-20#8\"")
                .defineList("medium", List.of(), o -> true);
        CUSTOM_REWARDS_HARD = BUILDER.comment("Custom rewards for HARD difficulty bounties.", "Examples: \"minecraft:diamond@1-2#10\", \"minecraft:ender_pearl@2-4#8\"")
                .defineList("hard", List.of(), o -> true);
        CUSTOM_REWARDS_VERY_HARD = BUILDER.comment("Custom rewards for VERY_HARD difficulty bounties.", "Examples: \"minecraft:diamond@3-5#10\", \"minecraft:netherite_scrap@1#5\"")
                .defineList("veryHard", List.of(), o -> true);
        CUSTOM_REWARDS_BOSS = BUILDER.comment("Custom rewards specifically for boss bounties.", "Examples: \"minecraft:nether_star@1#2\", \"minecraft:totem_of_undying@1#1\"")
                .defineList("boss", List.of(), o -> true);
        CUSTOM_REWARDS_STRUCTURE = BUILDER.comment("Custom rewards specifically for structure clear bounties.", "Examples: \"minecraft:diamond@3-5#10\", \"minecraft:emerald@5-10#8\"")
                .defineList("structure", List.of(), o -> true);
        // Ranged 0 to 5, so a value of 0 is accepted. The boss and structure overrides below allow
        // up to 10.
        CUSTOM_REWARD_ROLLS = BUILDER.comment("How many custom reward rolls to attempt per bounty (default: 1)")
                .defineInRange("rolls", 1, 0, 5);
        // The default of -1 sits at the bottom of the range. According to the description, the
        // boss value replaces the general "rolls" value only when it is 0 or more. For example,
        // rollsBoss = 3 with rolls = 1 would mean three rolls for boss bounties.
        CUSTOM_REWARD_ROLLS_BOSS = BUILDER.comment("Custom reward rolls for boss bounties (overrides 'rolls' if >= 0, -1 uses default) (default: -1)")
                .defineInRange("rollsBoss", -1, -1, 10);
        CUSTOM_REWARD_ROLLS_STRUCTURE = BUILDER.comment("Custom reward rolls for structure bounties (overrides 'rolls' if >= 0, -1 uses default) (default: -1)")
                .defineInRange("rollsStructure", -1, -1, 10);
        // Both guaranteed bounds default to 0 and are ranged 0 to 10 independently, so by default
        // no guaranteed extras are configured.
        GUARANTEED_CUSTOM_REWARDS_MIN = BUILDER.comment("Minimum guaranteed custom rewards to add (in addition to random rolls) (default: 0)")
                .defineInRange("guaranteedMin", 0, 0, 10);
        GUARANTEED_CUSTOM_REWARDS_MAX = BUILDER.comment("Maximum guaranteed custom rewards to add (in addition to random rolls) (default: 0)")
                .defineInRange("guaranteedMax", 0, 0, 10);
        // Closes customRewards. Without this pop, the next push would nest the "rewards" section
        // inside customRewards and move every later key to a different path.
        BUILDER.pop();
        
        // Opens the "rewards" section, which holds the reward type toggles and the vanilla item
        // amount bounds.
        BUILDER.comment(
            "========================================",
            "BASIC REWARDS",
            "Enable/disable standard reward types and configure amounts",
            "========================================"
        ).push("rewards");
        ENABLE_REWARD_EMERALDS = BUILDER.comment("Allow emeralds as rewards (default: true)").define("enableEmeraldRewards", true);
        ENABLE_REWARD_IRON = BUILDER.comment("Allow iron ingots as rewards (default: true)").define("enableIronRewards", true);
        ENABLE_REWARD_GOLD = BUILDER.comment("Allow gold ingots as rewards (default: true)").define("enableGoldRewards", true);
        ENABLE_REWARD_DIAMONDS = BUILDER.comment("Allow diamonds as rewards (default: true)").define("enableDiamondRewards", true);
        ENABLE_REWARD_XP_BOTTLES = BUILDER.comment("Allow Bottle o' Enchanting as rewards (default: true)").define("enableXpBottleRewards", true);
        ENABLE_REWARD_ENCHANTED_BOOKS = BUILDER.comment("Allow enchanted books as rewards (default: true)").define("enableEnchantedBookRewards", true);
        // The upper bound is 10.0, and 0.0 is allowed. Forge treats a value outside the range as
        // invalid and corrects it when the file loads.
        REWARD_GLOBAL_MULTIPLIER = BUILDER.comment("Global multiplier for reward amounts (emeralds and item counts). 1.0 = default")
                .defineInRange("rewardGlobalMultiplier", 1.0, 0.0, 10.0);
        PASSIVE_EMERALD_CAP = BUILDER.comment("Maximum emeralds for passive animal bounties (default: 3)")
                .defineInRange("passiveEmeraldCap", 3, 0, 64);
        // The lower bound is 1 rather than 0. With the default of 4, the description reads as
        // about one emerald per four kills.
        PASSIVE_EMERALDS_PER_KILLS = BUILDER.comment("Passive animals: emeralds per X kills (default: 4 => ~1 per 4 kills)")
                .defineInRange("passiveEmeraldsPerKills", 4, 1, 64);
        EMERALDS_ON_EASY = BUILDER.comment("Allow emerald rewards on EASY difficulty (default: false)").define("emeraldsOnEasy", false);
        EMERALDS_ON_MEDIUM = BUILDER.comment("Allow emerald rewards on MEDIUM difficulty (default: true)").define("emeraldsOnMedium", true);
        EMERALDS_ON_HARD = BUILDER.comment("Allow emerald rewards on HARD difficulty (default: true)").define("emeraldsOnHard", true);
        EMERALDS_ON_VERY_HARD = BUILDER.comment("Allow emerald rewards on VERY_HARD difficulty (default: true)").define("emeraldsOnVeryHard", true);
        // The description says this bound applies after difficulty scaling, so the value is a
        // limit on the scaled amount rather than a base amount.
        BOSS_EMERALDS_MIN = BUILDER.comment("Minimum emeralds for boss bounties after difficulty scaling (default: 5)")
                .defineInRange("bossEmeraldsMin", 5, 0, 64);
        BOSS_EMERALDS_MAX = BUILDER.comment("Maximum emeralds for boss bounties after difficulty scaling (default: 15)")
                .defineInRange("bossEmeraldsMax", 15, 0, 64);
        BOSS_DIAMOND_MIN = BUILDER.comment("Minimum diamonds for VERY_HARD boss bounties (default: 2)")
                .defineInRange("bossDiamondMin", 2, 0, 64);
        BOSS_DIAMOND_MAX = BUILDER.comment("Maximum diamonds for VERY_HARD boss bounties (default: 3)")
                .defineInRange("bossDiamondMax", 3, 0, 64);
        BOSS_GOLD_MIN = BUILDER.comment("Minimum gold ingots for HARD+ boss bounties (default: 4)")
                .defineInRange("bossGoldMin", 4, 0, 64);
        BOSS_GOLD_MAX = BUILDER.comment("Maximum gold ingots for HARD+ boss bounties (default: 6)")
                .defineInRange("bossGoldMax", 6, 0, 64);
        BOSS_IRON_MIN = BUILDER.comment("Minimum iron ingots for boss bounties (default: 5)")
                .defineInRange("bossIronMin", 5, 0, 64);
        BOSS_IRON_MAX = BUILDER.comment("Maximum iron ingots for boss bounties (default: 7)")
                .defineInRange("bossIronMax", 7, 0, 64);
        STRUCTURE_EMERALDS_MIN = BUILDER.comment("Minimum emeralds for structure bounties (default: 5)")
                .defineInRange("structureEmeraldsMin", 5, 0, 64);
        STRUCTURE_EMERALDS_MAX = BUILDER.comment("Maximum emeralds for structure bounties (default: 10)")
                .defineInRange("structureEmeraldsMax", 10, 0, 64);
        // Both enchantment bounds start at 1, so the spec never permits a book bound of zero
        // enchantments.
        ENCHANTED_BOOK_MIN_ENCHANTS = BUILDER.comment("Minimum non-curse enchantments on enchanted book rewards (default: 1)")
                .defineInRange("enchantedBookMinEnchants", 1, 1, 10);
        ENCHANTED_BOOK_MAX_ENCHANTS = BUILDER.comment("Maximum non-curse enchantments on enchanted book rewards (default: 2)")
                .defineInRange("enchantedBookMaxEnchants", 2, 1, 10);
        BUILDER.pop();
        
        // Opens the "general" section for player limits, pool size and refresh costs.
        BUILDER.comment(
            "========================================",
            "GENERAL QUEST SETTINGS",
            "Core settings for quest generation and player limits",
            "========================================"
        ).push("general");
        MAX_PLAYER_BOUNTIES = BUILDER.comment("Maximum number of bounties a player can accept at once (default: 4)")
                .defineInRange("maxPlayerBounties", 4, 1, 20);
        DAILY_QUEST_POOL_SIZE = BUILDER.comment("Number of quests generated in the daily pool (default: 6)")
                .defineInRange("dailyQuestPoolSize", 6, 1, 20);
        // Ranged 0 to 100. A value of 0 is accepted and, by the description, means no free
        // refreshes.
        DAILY_FREE_REFRESHES = BUILDER.comment("Number of free quest refreshes per day (default: 1)")
                .defineInRange("dailyFreeRefreshes", 1, 0, 100);
        REFRESH_COST_ITEM = BUILDER.comment("Item required for quest refresh after free refreshes (default: minecraft:emerald)")
                .define("refreshCostItem", "minecraft:emerald");
        // Ranged 0 to 64, so a paid refresh cost of zero passes validation.
        REFRESH_BASE_COST = BUILDER.comment("Base cost for paid refreshes (default: 1)")
                .defineInRange("refreshBaseCost", 1, 0, 64);
        // A boolean. The description says the cost grows with each refresh, but the growth rule is
        // not set in this spec.
        REFRESH_COST_SCALING = BUILDER.comment("Whether refresh cost increases with each refresh (default: true)")
                .define("refreshCostScaling", true);
        // Defaults to false, which by the description gives each player a separate daily pool.
        SHARED_DAILY_QUESTS = BUILDER.comment("Whether all players share the same daily quest pool (default: false)")
                .define("sharedDailyQuests", false);
        BUILDER.pop();
        
        // This top-level "questTypes" section holds only the on/off toggles. The weights for the
        // same quest types are stored separately at weights.questTypes.* further down.
        BUILDER.comment(
            "========================================",
            "QUEST TYPES",
            "Enable or disable specific quest types",
            "========================================"
        ).push("questTypes");
        ENABLE_KILL_MOBS_QUESTS = BUILDER.comment("Allow Kill Mobs quest type to appear (default: true)").define("enableKillMobsQuests", true);
        ENABLE_BOSS_HUNT_QUESTS = BUILDER.comment("Allow Boss Hunt quest type to appear (default: true)").define("enableBossHuntQuests", true);
        ENABLE_STRUCTURE_QUESTS = BUILDER.comment("Allow Structure quests (Clear/Explore) to appear (default: true)").define("enableStructureQuests", true);
        BUILDER.pop();

        // Opens "customContent". Several keys below contain dots, which Forge splits into nested
        // tables under this section.
        BUILDER.comment(
            "========================================",
            "CUSTOM CONTENT",
            "Add custom mobs, structures, and quest definitions",
            "========================================"
        ).push("customContent");
        // Defaults to false. The description notes that turning it on still relies on custom mobs,
        // structures or bounties being supplied.
        DISABLE_VANILLA_BOUNTIES = BUILDER.comment(
                "ONE-CLICK TOGGLE: Disable ALL vanilla bounty generation (mobs & structures).",
                "When true, ONLY custom mobs/structures/bounties will be used for quest generation.",
                "Perfect for modpack authors who want complete control over quest content!",
                "Note: You still need to provide custom content (custom mobs, structures, or bounties).",
                "(default: false)")
                .define("disableVanillaBounties", false);
        // Both modded toggles default to true, unlike the vanilla-disable toggle above, which
        // defaults to false.
        INCLUDE_MODDED_MOBS = BUILDER.comment("Include modded mobs supplied via custom mob pools in random bounty generation (can be toggled at runtime).")
                .define("includeModdedMobs", true);
        INCLUDE_MODDED_STRUCTURES = BUILDER.comment("Include modded structures supplied via custom structure pool in structure clear bounty generation (can be toggled at runtime).")
                .define("includeModdedStructures", true);
        // The dotted key "mobPools.veryEasy" becomes customContent.mobPools.veryEasy in the file.
        // The five tier lists and the boss list all share that mobPools table.
        CUSTOM_MOBS_VERY_EASY = BUILDER.comment("Additional VERY_EASY mob entity IDs (e.g., \"minecraft:chicken\", \"farmersdelight:brown_mushroom\")")
                .defineList("mobPools.veryEasy", List.of(), o -> true);
        CUSTOM_MOBS_EASY = BUILDER.comment("Additional EASY mob entity IDs (e.g., \"minecraft:zombie\", \"alexsmobs:raccoon\")")
                .defineList("mobPools.easy", List.of(), o -> true);
        CUSTOM_MOBS_MEDIUM = BUILDER.comment("Additional MEDIUM mob entity IDs (e.g., \"minecraft:skeleton\", \"alexsmobs:crocodile\")")
                .defineList("mobPools.medium", List.of(), o -> true);
        CUSTOM_MOBS_HARD = BUILDER.comment("Additional HARD mob entity IDs (e.g., \"minecraft:blaze\", \"alexsmobs:tiger\")")
                .defineList("mobPools.hard", List.of(), o -> true);
        CUSTOM_MOBS_VERY_HARD = BUILDER.comment("Additional VERY_HARD mob entity IDs (e.g., \"minecraft:wither_skeleton\", \"alexsmobs:void_worm\")")
                .defineList("mobPools.veryHard", List.of(), o -> true);
        CUSTOM_MOBS_BOSS = BUILDER.comment("Additional boss hunt mob entity IDs (appended regardless of difficulty weighting)")
                .defineList("mobPools.boss", List.of(), o -> true);
        // The key "structurePool" has no dot, so it sits directly under customContent.
        CUSTOM_STRUCTURES = BUILDER.comment("Additional structure IDs/names eligible for structure clear bounties.", "Examples: \"minecraft:ocean_monument\", \"dungeons_arise:heavenly_challenger\"")
                .defineList("structurePool", List.of(), o -> true);
        // The pipe-separated format is only described in the comment text. The always-true element
        // check accepts lines in any shape.
        CUSTOM_BOUNTIES = BUILDER.comment("Explicit custom bounty definitions. Format (WIP): type|target|count|difficulty|rewardspec ...")
                .defineList("customBounties", List.of(), o -> true);
        // Resolves to customContent.blacklist.mobs, which shares a blacklist table with the
        // structures list defined next.
        MOB_BLACKLIST = BUILDER.comment("Blacklist mob entity IDs to exclude from ALL bounty generation.",
                "Format: \"modid:entity\" (e.g., \"minecraft:creeper\", \"alexsmobs:fly\")")
                .defineList("blacklist.mobs", List.of(), o -> true);
        STRUCTURE_BLACKLIST = BUILDER.comment("Blacklist structure names/IDs to exclude from structure bounty generation.",
                "Format: \"modid:structure\" or structure names")
                .defineList("blacklist.structures", List.of(), o -> true);
        // Resolves to customContent.rewardOverrides.entities. According to its description,
        // overrides are applied after normal reward generation and the global multiplier.
        REWARD_OVERRIDE_ENTITIES = BUILDER.comment("Per-entity reward overrides.",
                "Format: modid:entity|emeralds=NUM;item=spec;item=spec",
                "Examples:",
                "  \"minecraft:zombie|emeralds=3;item=minecraft:iron_ingot@2-4\"",
                "  \"modded:feral_boar|item=minecraft:gold_ingot@1-2;item=minecraft:carrot@2-5\"",
                "Overrides are applied AFTER normal reward generation & global multiplier.")
                .defineList("rewardOverrides.entities", List.of(), o -> true);
        BUILDER.pop();

        // Opens "weights". Dotted keys here create the questTypes, source, custom, questCaps, mobs
        // and sync sub-tables beneath it.
        BUILDER.comment(
            "========================================",
            "QUEST GENERATION WEIGHTS",
            "Control quest type distribution and mob/structure selection weights",
            "Higher weight = more likely to appear",
            "========================================"
        ).push("weights");
        // Stored at weights.questTypes.killMobs. The defaults of 60, 25 and 15 add up to 100, so
        // treated as relative weights they give shares of 60, 25 and 15 percent.
        QUEST_WEIGHT_KILL_MOBS = BUILDER.comment("Relative weight for Kill Mob quests (default: 60)")
                .defineInRange("questTypes.killMobs", 60, 0, 1000);
        QUEST_WEIGHT_BOSS_HUNT = BUILDER.comment("Relative weight for Boss Hunt quests (default: 25)")
                .defineInRange("questTypes.bossHunt", 25, 0, 1000);
        QUEST_WEIGHT_CLEAR_STRUCTURE = BUILDER.comment("Relative weight for Structure Clear quests (default: 15)")
                .defineInRange("questTypes.clearStructure", 15, 0, 1000);
        // The source defaults of 5, 3 and 2 add up to 10. Treated as relative weights, that is a
        // 50, 30 and 20 percent split between the vanilla, modded and custom sources.
        SOURCE_WEIGHT_VANILLA = BUILDER.comment("Relative weight selecting vanilla source pool (default: 5)")
                .defineInRange("source.vanilla", 5, 0, 1000);
        SOURCE_WEIGHT_MODDED = BUILDER.comment("Relative weight selecting modded source pool (custom mob/structure entries) (default: 3)")
                .defineInRange("source.modded", 3, 0, 1000);
        SOURCE_WEIGHT_CUSTOM = BUILDER.comment("Relative weight selecting explicit custom bounty definitions (default: 2)")
                .defineInRange("source.custom", 2, 0, 1000);
        // Defaults to true. Its description changes how the per-day cap below is read: it caps how
        // many lines are injected, rather than how many weighted selections are made.
        INCLUDE_ALL_CUSTOM_BOUNTIES = BUILDER.comment(
            "If true (default), ALL customBounties lines are injected first before weighted generation.",
            "If false, custom bounty definitions are only used when 'custom' source category is chosen by weighting.")
            .define("custom.includeAll", true);
        // Ranged 0 to 100, so a cap of 0 is accepted.
        CUSTOM_BOUNTY_MAX_PER_DAY = BUILDER.comment(
            "Maximum number of custom bounty definitions that may appear in a single daily pool (default: 6)",
            "If includeAll is true, this caps the injected count; if false it caps selections when source=custom occurs.")
            .defineInRange("custom.maxPerDay", 6, 0, 100);
        // Each entry takes the form 'Name|weight' and is stored under weights.structures. The
        // element check accepts every entry, so the weight >= 1 rule in the description is not
        // checked here.
        STRUCTURE_WEIGHTS = BUILDER.comment(
            "Optional structure weighting entries to adjust selection likelihood.",
            "Format: 'Structure Name|weight' (weight >= 1)",
            "Examples:",
            "  \"Ocean Monument|3\"",
            "  \"Pillager Outpost|1\"",
            "  \"Ancient Library|5\"",
            "Weights only affect random structure selection; blacklist still applies."
        ).defineList("structures", List.of(), o -> true);
        // Each cap's range starts at -1 so that the default of -1 can mean unlimited. A cap of 0
        // is also a valid, distinct value.
        QUEST_CAP_KILL_MOBS = BUILDER.comment("Cap for kill mob quests per daily pool (-1 = unlimited, default: -1)")
                .defineInRange("questCaps.killMobs", -1, -1, 100);
        QUEST_CAP_BOSS_HUNT = BUILDER.comment("Cap for boss hunt quests per daily pool (-1 = unlimited, default: -1)")
                .defineInRange("questCaps.bossHunt", -1, -1, 100);
        QUEST_CAP_CLEAR_STRUCTURE = BUILDER.comment("Cap for structure clear quests per daily pool (-1 = unlimited, default: -1)")
                .defineInRange("questCaps.clearStructure", -1, -1, 100);

        // Stored at weights.mobs.veryEasy. This is a different path from
        // customContent.mobPools.veryEasy, even though both concern the VERY_EASY tier.
        MOB_WEIGHTS_VERY_EASY = BUILDER.comment(
            "Mob weighting entries for VERY_EASY difficulty.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:chicken|10\", \"minecraft:cow|5\")")
            .defineList("mobs.veryEasy", List.of(), o -> true);
        MOB_WEIGHTS_EASY = BUILDER.comment(
            "Mob weighting entries for EASY difficulty.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:zombie|10\", \"minecraft:spider|5\")")
            .defineList("mobs.easy", List.of(), o -> true);
        MOB_WEIGHTS_MEDIUM = BUILDER.comment(
            "Mob weighting entries for MEDIUM difficulty.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:skeleton|10\", \"minecraft:creeper|8\")")
            .defineList("mobs.medium", List.of(), o -> true);
        MOB_WEIGHTS_HARD = BUILDER.comment(
            "Mob weighting entries for HARD difficulty.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:blaze|10\", \"minecraft:witch|7\")")
            .defineList("mobs.hard", List.of(), o -> true);
        MOB_WEIGHTS_VERY_HARD = BUILDER.comment(
            "Mob weighting entries for VERY_HARD difficulty.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:wither_skeleton|10\", \"minecraft:enderman|8\")")
            .defineList("mobs.veryHard", List.of(), o -> true);
        MOB_WEIGHTS_BOSS = BUILDER.comment(
            "Mob weighting entries for boss hunt selection.",
            "Format: 'modid:entity|weight' (e.g., \"minecraft:blaze|15\", \"minecraft:enderman|10\")")
            .defineList("mobs.boss", List.of(), o -> true);

        // Defaults to true. Its description refers to sending weighting info to clients, which
        // this spec only records as a flag.
        SYNC_WEIGHTS_TO_CLIENTS = BUILDER.comment("If true, server will (future feature) send weighting info to clients for UI display.")
                .define("sync.weightsToClients", true);
        BUILDER.pop();

        // Opens "killCounts". Keys such as "veryEasy.min" create a small sub-table per tier,
        // holding a min and a max.
        BUILDER.comment(
            "========================================",
            "KILL QUEST COUNTS",
            "Target kill count ranges for each difficulty level",
            "========================================"
        ).push("killCounts");
        // The default pairs grow with tier: 1-5, 2-8, 3-10, 4-12 and 5-15. Every bound shares the
        // range 1 to 1000.
        KILL_COUNT_VERY_EASY_MIN = BUILDER.comment("Minimum kills for VERY_EASY kill quests (default: 1)")
                .defineInRange("veryEasy.min", 1, 1, 1000);
        KILL_COUNT_VERY_EASY_MAX = BUILDER.comment("Maximum kills for VERY_EASY kill quests (default: 5)")
                .defineInRange("veryEasy.max", 5, 1, 1000);
        KILL_COUNT_EASY_MIN = BUILDER.comment("Minimum kills for EASY kill quests (default: 2)")
                .defineInRange("easy.min", 2, 1, 1000);
        KILL_COUNT_EASY_MAX = BUILDER.comment("Maximum kills for EASY kill quests (default: 8)")
                .defineInRange("easy.max", 8, 1, 1000);
        KILL_COUNT_MEDIUM_MIN = BUILDER.comment("Minimum kills for MEDIUM kill quests (default: 3)")
                .defineInRange("medium.min", 3, 1, 1000);
        KILL_COUNT_MEDIUM_MAX = BUILDER.comment("Maximum kills for MEDIUM kill quests (default: 10)")
                .defineInRange("medium.max", 10, 1, 1000);
        KILL_COUNT_HARD_MIN = BUILDER.comment("Minimum kills for HARD kill quests (default: 4)")
                .defineInRange("hard.min", 4, 1, 1000);
        KILL_COUNT_HARD_MAX = BUILDER.comment("Maximum kills for HARD kill quests (default: 12)")
                .defineInRange("hard.max", 12, 1, 1000);
        KILL_COUNT_VERY_HARD_MIN = BUILDER.comment("Minimum kills for VERY_HARD kill quests (default: 5)")
                .defineInRange("veryHard.min", 5, 1, 1000);
        KILL_COUNT_VERY_HARD_MAX = BUILDER.comment("Maximum kills for VERY_HARD kill quests (default: 15)")
                .defineInRange("veryHard.max", 15, 1, 1000);
        BUILDER.pop();

        // Opens "boss" for boss scaling, selection, behavior and the rewardAdjustments sub-table.
        BUILDER.comment(
            "========================================",
            "BOSS CUSTOMIZATION",
            "Control boss scaling, pools, behavior, and rewards",
            "========================================"
        ).push("boss");
        // Ranged 0.5 to 10.0, with a default of 2.0. The description calls it a visual scale.
        BOSS_SIZE_SCALE = BUILDER.comment("Visual scale applied to boss entities (default: 2.0)")
                .defineInRange("sizeScale", 2.0, 0.5, 10.0);
        BOSS_HEALTH_MULTIPLIER = BUILDER.comment("Multiplier applied to base max health (default: 2.0)")
                .defineInRange("healthMultiplier", 2.0, 0.1, 100.0);
        BOSS_DAMAGE_MULTIPLIER = BUILDER.comment("Multiplier applied to attack damage attribute when present (default: 1.5)")
                .defineInRange("damageMultiplier", 1.5, 0.1, 100.0);
        BOSS_CREEPER_EXPLOSION_MULTIPLIER = BUILDER.comment("Damage/knockback multiplier applied to boss creeper explosions (default: 1.5)")
                .defineInRange("creeperExplosionMultiplier", 1.5, 0.1, 100.0);
        // Stored at boss.mobWhitelist. According to its description, the mob blacklist takes
        // precedence over this list.
        BOSS_MOB_WHITELIST = BUILDER.comment(
            "Whitelist of entity IDs forcibly included in boss hunt selection.",
            "Ignored if present in mob blacklist.",
            "Format: \"modid:entity\" (e.g., \"minecraft:ender_dragon\", \"alexsmobs:void_worm\")",
            "Useful for adding modded mobs or vanilla exclusions as bosses."
        ).defineList("mobWhitelist", List.of(), o -> true);
        BOSS_PASSIVE_HOSTILITY = BUILDER.comment("Convert passive animal bosses (cow,sheep,pig,chicken) to hostile targeting players (default: true)")
                .define("passiveHostility", true);
        BOSS_WITCH_FAST_POTIONS = BUILDER.comment("Enable faster witch potion throwing cadence for boss witches (default: true)")
                .define("witchFastPotions", true);
        // Measured in game ticks, and Minecraft runs at 20 ticks per second. The range of 20 to
        // 400 therefore spans 1 to 20 seconds, and the default of 60 is 3 seconds.
        BOSS_WITCH_POTION_INTERVAL_TICKS = BUILDER.comment("Interval in ticks between boss witch splash throws (default: 60)")
                .defineInRange("witchPotionIntervalTicks", 60, 20, 400);
        BOSS_ENDERMAN_SHORT_RANGE_TELEPORT = BUILDER.comment("Enable corrective short-range teleport for boss endermen when far from target (default: true)")
                .define("endermanShortRangeTeleport", true);
        BOSS_ENDERMAN_WATER_IMMUNITY = BUILDER.comment("Grant boss endermen water/rain mitigation (heal/ignore) (default: true)")
                .define("endermanWaterImmunity", true);
        BOSS_BLAZE_WATER_IMMUNITY = BUILDER.comment("Grant boss blazes water/rain mitigation (heal/ignore) (default: true)")
                .define("blazeWaterImmunity", true);
        BOSS_UNDEAD_SUN_IMMUNITY = BUILDER.comment("Prevent sun burn for undead boss mobs (default: true)")
                .define("undeadSunImmunity", true);
        LIMIT_ONE_PASSIVE_BOSS = BUILDER.comment("Limit daily quest pool to at most one passive animal boss (default: true)")
                .define("limitOnePassiveBoss", true);
        // The description places this factor after base halving, which is toggled separately by
        // rewardAdjustments.baseEmeraldHalving.
        BOSS_REWARD_PASSIVE_EMERALD_FACTOR = BUILDER.comment("Multiplier applied to emeralds for passive animal bosses after base halving (default: 0.3)")
                .defineInRange("rewardAdjustments.passiveEmeraldFactor", 0.3, 0.0, 10.0);
        BOSS_REWARD_SLIME_EMERALD_FACTOR = BUILDER.comment("Multiplier applied to slime boss emeralds after base halving (default: 0.7)")
                .defineInRange("rewardAdjustments.slimeEmeraldFactor", 0.7, 0.0, 10.0);
        BOSS_REWARD_ENDERMAN_NON_VERY_HARD_FACTOR = BUILDER.comment("Multiplier for enderman boss emeralds when difficulty not VERY_HARD (default: 0.9)")
                .defineInRange("rewardAdjustments.endermanNonVeryHardEmeraldFactor", 0.9, 0.0, 10.0);
        // An integer from 0 to 64. The description limits it to VERY_HARD enderman bosses,
        // alongside the factor above for other difficulties.
        BOSS_REWARD_ENDERMAN_BONUS_EMERALDS = BUILDER.comment("Bonus emeralds added for VERY_HARD enderman bosses (default: 2)")
                .defineInRange("rewardAdjustments.endermanBonusEmeralds", 2, 0, 64);
        // A probability ranged 0.0 to 1.0, with a default of 0.6.
        BOSS_REWARD_BLAZE_ROD_CHANCE = BUILDER.comment("Chance (0-1) to add extra blaze rod(s) to blaze boss rewards (default: 0.6)")
                .defineInRange("rewardAdjustments.blazeRodChance", 0.6, 0.0, 1.0);
        BOSS_REWARD_BASE_EMERALD_HALVING = BUILDER.comment("Apply base emerald halving to all boss rewards before per-mob adjustments (default: true)")
                .define("rewardAdjustments.baseEmeraldHalving", true);
        // This pop closes the last section. It must come before build so that the push and pop
        // calls are balanced when the spec is frozen.
        BUILDER.pop();
        // Built only after every handle has been defined, so each handle above belongs to this one
        // spec.
        SPEC = BUILDER.build();
    }

    /**
     * Runs the static block first if the class has not yet been initialized, so SPEC is complete
     * when it is passed on. ModLoadingContext.get() refers to the mod currently being loaded, so
     * this call belongs in mod construction.
     */
    public static void register() {
        // Registers a COMMON config, which Forge loads on both client and server from the config
        // folder. The file name is fixed here, so changing it moves the options to a new file and
        // leaves the old one unused.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "bountycraft-common.toml");
    }
}
