// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Donkey;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.CaveSpider;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;

/**
 * A kind of entity: its id, category, size, base max health and (for monsters) base attack damage,
 * and how to create one. Every type is registered into {@code BuiltInRegistries.ENTITY_TYPE}.
 */
public class EntityType<T extends Entity> {
    /** Creates an entity of a type in a level. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /** No attack damage attribute. */
    private static final double NONE = Double.NaN;

    public static final EntityType<Blaze> f_20551_ = register("blaze", Blaze::new, MobCategory.MONSTER, 0.6f, 1.8f, 20, 6);
    public static final EntityType<CaveSpider> f_20554_ = register("cave_spider", CaveSpider::new, MobCategory.MONSTER, 0.7f, 0.5f, 12, 2);
    public static final EntityType<Chicken> f_20555_ = register("chicken", Chicken::new, MobCategory.CREATURE, 0.4f, 0.7f, 4, NONE);
    public static final EntityType<Cow> f_20557_ = register("cow", Cow::new, MobCategory.CREATURE, 0.9f, 1.4f, 10, NONE);
    public static final EntityType<Creeper> f_20558_ = register("creeper", Creeper::new, MobCategory.MONSTER, 0.6f, 1.7f, 20, 2);
    public static final EntityType<Donkey> f_20560_ = register("donkey", Donkey::new, MobCategory.CREATURE, 1.4f, 1.5f, 20, NONE);
    public static final EntityType<Drowned> f_20562_ = register("drowned", Drowned::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 3);
    public static final EntityType<ElderGuardian> f_20563_ = register("elder_guardian", ElderGuardian::new, MobCategory.MONSTER, 2.0f, 2.0f, 80, 8);
    public static final EntityType<EnderMan> f_20566_ = register("enderman", EnderMan::new, MobCategory.MONSTER, 0.6f, 2.9f, 40, 7);
    public static final EntityType<Evoker> f_20568_ = register("evoker", Evoker::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 2);
    public static final EntityType<Guardian> f_20455_ = register("guardian", Guardian::new, MobCategory.MONSTER, 0.85f, 0.85f, 30, 6);
    public static final EntityType<Hoglin> f_20456_ = register("hoglin", Hoglin::new, MobCategory.MONSTER, 1.4f, 1.4f, 40, 6);
    /**
     * Horse health is a fixed 22 here, while in the game each horse rolls its own max health when
     * it spawns.
     */
    public static final EntityType<Horse> f_20457_ = register("horse", Horse::new, MobCategory.CREATURE, 1.4f, 1.6f, 22, NONE);
    public static final EntityType<Husk> f_20458_ = register("husk", Husk::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 3);
    public static final EntityType<Spider> f_20479_ = register("spider", Spider::new, MobCategory.MONSTER, 1.4f, 0.9f, 16, 2);
    public static final EntityType<Stray> f_20481_ = register("stray", Stray::new, MobCategory.MONSTER, 0.6f, 1.99f, 20, 2);
    public static final EntityType<ThrownPotion> f_20486_ = register("potion", ThrownPotion::new, MobCategory.MISC, 0.25f, 0.25f, 0, NONE);
    public static final EntityType<Vindicator> f_20493_ = register("vindicator", Vindicator::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 5);
    public static final EntityType<Witch> f_20495_ = register("witch", Witch::new, MobCategory.MONSTER, 0.6f, 1.95f, 26, 2);
    public static final EntityType<WitherSkeleton> f_20497_ = register("wither_skeleton", WitherSkeleton::new, MobCategory.MONSTER, 0.7f, 2.4f, 20, 4);
    public static final EntityType<Wolf> f_20499_ = register("wolf", Wolf::new, MobCategory.CREATURE, 0.6f, 0.85f, 8, 4);
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, 20, 3);
    public static final EntityType<MushroomCow> f_20504_ = register("mooshroom", MushroomCow::new, MobCategory.CREATURE, 0.9f, 1.4f, 10, NONE);
    public static final EntityType<Pig> f_20510_ = register("pig", Pig::new, MobCategory.CREATURE, 0.9f, 0.9f, 10, NONE);
    public static final EntityType<Piglin> f_20511_ = register("piglin", Piglin::new, MobCategory.MONSTER, 0.6f, 1.95f, 16, 5);
    public static final EntityType<Pillager> f_20513_ = register("pillager", Pillager::new, MobCategory.MONSTER, 0.6f, 1.95f, 24, 5);
    public static final EntityType<Rabbit> f_20517_ = register("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4f, 0.5f, 3, NONE);
    public static final EntityType<Ravager> f_20518_ = register("ravager", Ravager::new, MobCategory.MONSTER, 1.95f, 2.2f, 100, 12);
    public static final EntityType<Sheep> f_20520_ = register("sheep", Sheep::new, MobCategory.CREATURE, 0.9f, 1.3f, 8, NONE);
    public static final EntityType<Skeleton> f_20524_ = register("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6f, 1.99f, 20, 2);
    /**
     * The 0.52 box, 1 health and 1 attack fit a size-1 slime only, while game slimes scale their
     * box, health and damage with their size.
     */
    public static final EntityType<Slime> f_20526_ = register("slime", Slime::new, MobCategory.MONSTER, 0.52f, 0.52f, 1, 1);
    public static final EntityType<Player> f_20532_ = register("player", null, MobCategory.MISC, 0.6f, 1.8f, 20, 1);
    /** Named by the mod's config (boss blacklist example); not called by SRG name. */
    public static final EntityType<EnderDragon> ENDER_DRAGON = register("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0f, 8.0f, 200, 10);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f, 0, NONE);

    private final ResourceLocation id;
    private final String path;
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;
    /**
     * Base health and attack damage are kept on the type in this stub, while in the game they come
     * from attribute sets registered per type, outside EntityType.
     */
    private final double maxHealth, attackDamage;

    private EntityType(String path, ResourceLocation id, EntityFactory<T> factory, MobCategory category, float width, float height,
                       double maxHealth, double attackDamage) {
        this.path = path;
        this.id = id;
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.attackDamage = attackDamage;
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityFactory<T> factory, MobCategory category,
                                                             float width, float height, double maxHealth, double attackDamage) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        EntityType<T> type = new EntityType<>(path, id, factory, category, width, height, maxHealth, attackDamage);
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return type;
    }

    /** Creates a new entity of this type (not yet added to the level); null for players. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory m_20674_() { return category; }

    /** The id path in title case, e.g. "Wither Skeleton". */
    public Component m_20676_() { return Component.m_237113_(titleCase(path)); }

    public static Optional<EntityType<?>> byString(String key) {
        ResourceLocation rl;
        try {
            rl = new ResourceLocation(key);
        } catch (RuntimeException e) {
            return Optional.empty();
        }
        if (!BuiltInRegistries.ENTITY_TYPE.containsKey(rl)) return Optional.empty();
        return Optional.of(BuiltInRegistries.ENTITY_TYPE.get(rl));
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /** Host-only: base max health of a living entity of this type. */
    public double getBaseMaxHealth() { return maxHealth; }
    /** Host-only: base attack damage, or NaN when the type has no attack damage attribute. */
    public double getBaseAttackDamage() { return attackDamage; }

    /**
     * Makes the literal display name for m_20676_, so "wither_skeleton" gives "Wither Skeleton".
     * The game instead returns a translatable component keyed by the type's id, which each client
     * resolves in its own language.
     */
    static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    @Override
    public String toString() { return id.toString(); }
}
