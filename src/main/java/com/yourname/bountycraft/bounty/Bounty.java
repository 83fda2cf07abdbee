/*
 * Models one bounty objective: its kind, target entity, required count, progress so far, reward,
 * and optional positions and a structure name used by boss and structure bounties. Progress moves
 * forward through incrementProgress, setProgress or complete, and once isCompleted turns true no
 * method here sets it back. serializeNBT writes every field into a compound tag, writing optional
 * ones only when set, and deserializeNBT rebuilds a bounty from such a tag, filling missing or
 * unreadable values with defaults. Display text is built from the type, count and entity name,
 * with a small English pluralizer for kill bounties.
 */
package com.yourname.bountycraft.bounty;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

public class Bounty {
    /**
     * Random by default; setId refuses null, and serializeNBT requires it to be non-null.
     */
    private UUID id;
    private BountyType type;
    private EntityType<?> targetEntity;
    /**
     * Number of progress steps needed; progress at or above it marks the bounty complete.
     */
    private int targetCount;
    private int currentProgress;
    private BountyReward reward;
    private boolean isTracked;
    /**
     * Set to true by the progress methods and restored from a tag on load; nothing in this class
     * sets it back to false.
     */
    private boolean isCompleted;
    /**
     * Starts as MEDIUM and falls back to MEDIUM when a saved tag lacks it or holds an unknown
     * name.
     */
    private MobDifficulty difficulty;
    
    // For boss hunts
    private BlockPos bossLocation;
    private boolean bossSpawned;

    /**
     * Every new bounty starts with zero progress, untracked, not completed, no boss spawned and
     * MEDIUM difficulty; the position and structure fields stay null.
     */
    public Bounty(UUID id, BountyType type, EntityType<?> targetEntity, int targetCount, BountyReward reward) {
        this.id = id;
        this.type = type;
        this.targetEntity = targetEntity;
        this.targetCount = targetCount;
        this.currentProgress = 0;
        this.reward = reward;
        this.isTracked = false;
        this.isCompleted = false;
        this.bossSpawned = false;
        this.difficulty = MobDifficulty.MEDIUM; // default
    }

    // Default constructor
    public Bounty() {
        // Gives a random id, a one-kill KILL_MOBS objective on the same entity type deserializeNBT
        // falls back to, and an empty reward.
        this(UUID.randomUUID(), BountyType.KILL_MOBS, EntityType.f_20501_, 1, new BountyReward());
    }

    // Getters
    public UUID getId() { return id; }

    public BountyType getType() { return type; }
    public EntityType<?> getTargetEntity() { return targetEntity; }
    public int getTargetCount() { return targetCount; }
    public int getCurrentProgress() { return currentProgress; }
    public BountyReward getReward() { return reward; }
    public boolean isTracked() { return isTracked; }
    public boolean isCompleted() { return isCompleted; }
    public MobDifficulty getDifficulty() { return difficulty; }
    public BlockPos getBossLocation() { return bossLocation; }
    public boolean isBossSpawned() { return bossSpawned; }

    // Setters
    public void setTracked(boolean tracked) { this.isTracked = tracked; }
    /**
     * Throws NullPointerException on null, keeping the id usable by serializeNBT.
     */
    public void setId(UUID id) { this.id = Objects.requireNonNull(id); }
    public void setBossLocation(BlockPos pos) { this.bossLocation = pos; }
    public void setBossSpawned(boolean spawned) { this.bossSpawned = spawned; }
    public void setDifficulty(MobDifficulty difficulty) { this.difficulty = difficulty; }

    // Returns a string identifying the objective type and parameters.
    public String getObjectiveKey() {
        // Builds six parts joined by colons (the entity key holds its own colon): type, entity
        // registry key, target count, structure name, packed boss position and difficulty.
        // Progress, tracking, reward and id are left out, so two bounties asking for the same
        // thing get equal keys. Example: a KILL_MOBS bounty for minecraft:zombie, count 5, no
        // structure, no boss position, MEDIUM difficulty gives
        // "KILL_MOBS:minecraft:zombie:5::0:MEDIUM".
        String entityKey = "unknown";
        ResourceLocation entityLoc =
                ForgeRegistries.ENTITY_TYPES.getKey(targetEntity);
        if (entityLoc != null) entityKey = entityLoc.toString();
        String structure = structureType != null ? structureType : "";
        // A missing boss position is written as 0.
        long bossPos = bossLocation != null ? bossLocation.m_121878_() : 0L;
        String diff = difficulty != null ? difficulty.name() : "UNKNOWN";
        return type.name() + ":" + entityKey + ":" + targetCount + ":" + structure + ":" + bossPos + ":" + diff;
    }

    // Progress methods
    public void incrementProgress() {
        // Once complete, further calls change nothing. Example: with targetCount 3, the third call
        // sets progress to 3 and completes the bounty; a fourth call leaves progress at 3.
        if (!isCompleted) {
            this.currentProgress++;
            if (this.currentProgress >= this.targetCount) {
                this.isCompleted = true;
            }
        }
    }

    public void setProgress(int progress) {
        // Accepts any value without clamping; reaching the target completes the bounty, but
        // setting a lower value later does not undo completion.
        this.currentProgress = progress;
        if (this.currentProgress >= this.targetCount) {
            this.isCompleted = true;
        }
    }

    public void complete() {
        this.isCompleted = true;
        // Forces progress to exactly the target, lowering it if it was above, e.g. 7 of 5 becomes
        // 5.
        this.currentProgress = this.targetCount;
    }

    // NBT Serialization
    public CompoundTag serializeNBT() {
        // Optional fields below are written only when non-null, and deserializeNBT checks for each
        // key before reading it, so absent keys come back as null.
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("id", Objects.requireNonNull(this.id));
        tag.m_128359_("type", Objects.requireNonNull(this.type.name()));
        ResourceLocation entityKey = ForgeRegistries.ENTITY_TYPES.getKey(this.targetEntity);
        // An entity type with no registry key is saved as "minecraft:zombie" so the tag always
        // holds an id that loads.
        String entityId = entityKey != null ? entityKey.toString() : "minecraft:zombie";
        tag.m_128359_("targetEntity", entityId);
        tag.m_128405_("targetCount", this.targetCount);
        tag.m_128405_("currentProgress", this.currentProgress);
        // Requires a non-null reward; it is nested as its own compound tag built by
        // BountyReward.serializeNBT.
        tag.m_128365_("reward", Objects.requireNonNull(this.reward.serializeNBT()));
        tag.m_128379_("isTracked", this.isTracked);
        tag.m_128379_("isCompleted", this.isCompleted);
        tag.m_128379_("bossSpawned", this.bossSpawned);
        if (this.difficulty != null) {
            tag.m_128359_("difficulty", Objects.requireNonNull(this.difficulty.name()));
        }
        if (this.bossLocation != null) {
            // Positions are stored as packed long values and turned back into BlockPos on load.
            tag.m_128356_("bossLocation", this.bossLocation.m_121878_());
        }
        if (this.acceptOrigin != null) {
            tag.m_128356_("acceptOrigin", this.acceptOrigin.m_121878_());
        }
        if (this.mobSpawnHint != null) {
            tag.m_128356_("mobSpawnHint", this.mobSpawnHint.m_121878_());
        }
        if (this.structureType != null) {
            tag.m_128359_("structureType", this.structureType);
        }
        if (this.structureLocation != null) {
            tag.m_128356_("structureLocation", this.structureLocation.m_121878_());
        }
        return tag;
    }

    public static Bounty deserializeNBT(CompoundTag tag) {
        // A missing id gets a fresh random one instead of failing the load.
        UUID id = tag.m_128441_("id") ? tag.m_128342_("id") : UUID.randomUUID();
        BountyType type;
        try {
            // Catches any exception, so a missing type or a name no longer in BountyType loads as
            // KILL_MOBS.
            type = BountyType.valueOf(tag.m_128461_("type"));
        } catch (Exception e) {
            type = BountyType.KILL_MOBS;
        }
        
        String rawEntity = tag.m_128441_("targetEntity") ? tag.m_128461_("targetEntity") : "minecraft:zombie";
        // A value without a namespace separator is replaced before a ResourceLocation is built
        // from it.
        if (rawEntity == null || !rawEntity.contains(":")) {
             rawEntity = "minecraft:zombie";
        }
        EntityType<?> targetEntity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(rawEntity));
        // An id not found in the entity registry falls back to the default constructor's entity
        // type.
        if (targetEntity == null) {
            targetEntity = EntityType.f_20501_;
        }

        int targetCount = tag.m_128451_("targetCount");
        BountyReward reward = BountyReward.deserializeNBT(tag.m_128469_("reward"));

        // The constructor resets progress and flags, so the saved values are copied onto the
        // fields directly afterwards; the saved isCompleted is kept as stored rather than
        // recomputed from progress.
        Bounty bounty = new Bounty(id, type, targetEntity, targetCount, reward);
        bounty.currentProgress = tag.m_128451_("currentProgress");
        bounty.isTracked = tag.m_128471_("isTracked");
        bounty.isCompleted = tag.m_128471_("isCompleted");
        bounty.bossSpawned = tag.m_128471_("bossSpawned");
        
        // Missing and unknown difficulty names both end as MEDIUM.
        if (tag.m_128441_("difficulty")) {
            try {
                bounty.difficulty = MobDifficulty.valueOf(tag.m_128461_("difficulty"));
            } catch (IllegalArgumentException e) {
                bounty.difficulty = MobDifficulty.MEDIUM;
            }
        } else {
            bounty.difficulty = MobDifficulty.MEDIUM;
        }
        
        if (tag.m_128441_("bossLocation")) {
            bounty.bossLocation = BlockPos.m_122022_(tag.m_128454_("bossLocation"));
        }
        if (tag.m_128441_("acceptOrigin")) {
            bounty.acceptOrigin = BlockPos.m_122022_(tag.m_128454_("acceptOrigin"));
        }
        if (tag.m_128441_("mobSpawnHint")) {
            bounty.mobSpawnHint = BlockPos.m_122022_(tag.m_128454_("mobSpawnHint"));
        }
        if (tag.m_128441_("structureType")) {
            String st = tag.m_128461_("structureType");
            // A blank structure name is stored as null, so display text falls back to the generic
            // wording.
            bounty.structureType = (st == null || st.isBlank()) ? null : st;
        }
        if (tag.m_128441_("structureLocation")) {
            bounty.structureLocation = BlockPos.m_122022_(tag.m_128454_("structureLocation"));
        }
        
        return bounty;
    }

    // Tracking fields
    private BlockPos acceptOrigin; // where the player was when they accepted the bounty
    private BlockPos mobSpawnHint; // originally chosen mob spawn position
    /**
     * Free text shown in display names; a blank saved value loads as null.
     */
    private String structureType;
    private BlockPos structureLocation;

    public BlockPos getAcceptOrigin() { return acceptOrigin; }
    public BlockPos getMobSpawnHint() { return mobSpawnHint; }
    public String getStructureType() { return structureType; }
    public BlockPos getStructureLocation() { return structureLocation; }

    public void setAcceptOrigin(BlockPos pos) { this.acceptOrigin = pos; }
    public void setMobSpawnHint(BlockPos pos) { this.mobSpawnHint = pos; }
    public void setStructureType(String type) { this.structureType = type; }
    public void setStructureLocation(BlockPos pos) { this.structureLocation = pos; }

    // Display name for UI
    public String getDisplayName() {
        String entityName = this.targetEntity.m_20676_().getString();
        switch (this.type) {
            case KILL_MOBS: {
                // Example: count 3 and entity name "Zombie" give "Hunt 3 Zombies"; count 1 keeps
                // the singular, "Hunt 1 Zombie".
                return "Hunt " + this.targetCount + " " + pluralizePhrase(entityName, this.targetCount);
            }
            // Boss wording ignores targetCount.
            case BOSS_HUNT: return "Defeat the " + entityName + " Boss";
            case CLEAR_STRUCTURE: return "Clear the " + (this.structureType != null ? this.structureType : "Structure");
            case EXPLORE_STRUCTURE: return "Explore the " + (this.structureType != null ? this.structureType : "Unknown Structure");
            default: return "Unknown Bounty";
        }
    }

    // Short name, without the count
    public String getName() {
        // Same wording rules as getDisplayName but without the count; a KILL_MOBS target of 1
        // still reads singular.
        String entityName = this.targetEntity.m_20676_().getString();
        switch (this.type) {
            case KILL_MOBS: return "Hunt " + pluralizePhrase(entityName, this.targetCount);
            case BOSS_HUNT: return "Boss Hunt: " + entityName;
            case CLEAR_STRUCTURE: return "Clear " + (this.structureType != null ? this.structureType : "Structure");
            case EXPLORE_STRUCTURE: return "Explore " + (this.structureType != null ? this.structureType : "Structure");
            default: return "Bounty";
        }
    }

    // Same as the display name
    public String getObjective() {
        return this.getDisplayName();
    }

    // Simple English pluralizer for entity name phrases (e.g. "Undead Warrior" -> "Undead Warriors")
    private static String pluralizePhrase(String phrase, int count) {
        // Counts of 0 and below keep the singular too. Only the last space-separated word is
        // pluralized, e.g. "Cave Spider" with count 4 gives "Cave Spiders".
        if (count <= 1) return phrase;
        int spaceIdx = phrase.lastIndexOf(' ');
        if (spaceIdx >= 0) {
            String start = phrase.substring(0, spaceIdx + 1);
            String last = phrase.substring(spaceIdx + 1);
            return start + pluralizeWord(last);
        }
        return pluralizeWord(phrase);
    }

    private static String pluralizeWord(String word) {
        // Rules match on the lowercase form, while suffixes are added to the original word so its
        // own casing is kept. The irregular map is rebuilt on every call.
        String lower = word.toLowerCase();
        // Irregular plurals
        Map<String, String> irregular = Map.ofEntries(
            Map.entry("sheep", "sheep"),
            Map.entry("fish", "fish"),
            Map.entry("cod", "cod"),
            Map.entry("salmon", "salmon"),
            Map.entry("deer", "deer"),
            Map.entry("moose", "moose"),
            Map.entry("enderman", "endermen"),
            Map.entry("drowned", "drowned"),
            Map.entry("cactus", "cacti"),
            Map.entry("ox", "oxen"),
            Map.entry("wolf", "wolves"),
            Map.entry("leaf", "leaves"),
            Map.entry("knife", "knives")
        );
        // Irregular entries are checked before any suffix rule, so "Wolf" becomes "Wolves" here
        // rather than through the 'f' rule.
        if (irregular.containsKey(lower)) {
            // Preserve original capitalization of the first letter
            String form = irregular.get(lower);
            // Only the first letter's case is carried over: "ENDERMAN" maps to "endermen" and
            // comes back as "Endermen".
            return matchCase(word, form);
        }

        // Words ending in 'y' preceded by consonant → 'ies' (Enemy → Enemies)
        if (lower.endsWith("y") && word.length() > 1 && !isVowel(lower.charAt(lower.length() - 2))) {
            // The length check keeps charAt in range; a lone "y" skips this rule and gets the
            // default "ys". A vowel before the y, as in "Day", also falls through to give "Days".
            return word.substring(0, word.length() - 1) + "ies";
        }
        // Words ending in 's', 'x', 'z', 'ch', 'sh' → 'es'
        if (lower.endsWith("s") || lower.endsWith("x") || lower.endsWith("z")
                || lower.endsWith("ch") || lower.endsWith("sh")) {
            // E.g. "Box" becomes "Boxes" and "Witch" becomes "Witches".
            return word + "es";
        }
        // Words ending in 'fe' or 'f' → 'ves'
        if (lower.endsWith("fe")) {
            // Without this check before the 'f' rule, "Wife" would fall to the default and give
            // "Wifes"; here it gives "Wives".
            return word.substring(0, word.length() - 2) + "ves";
        }
        if (lower.endsWith("f")) {
            return word.substring(0, word.length() - 1) + "ves";
        }
        // Default: add 's'
        return word + "s";
    }

    private static boolean isVowel(char c) {
        // Expects a lowercase letter, which pluralizeWord supplies; 'y' is not counted as a vowel.
        return "aeiou".indexOf(c) >= 0;
    }

    // Match the capitalization of the original word's first letter in the plural form.
    private static String matchCase(String original, String target) {
        // An empty original returns the target unchanged.
        if (original.isEmpty()) return target;
        if (Character.isUpperCase(original.charAt(0))) {
            return target.substring(0, 1).toUpperCase() + target.substring(1);
        }
        return target;
    }
}
