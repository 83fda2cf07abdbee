// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Every item the mod names (as a constant or an id in its text), registered with its stack size. */
public final class Items {
    private Items() {}

    /**
     * Air, white wool, sponge and bell are plain items here, unlike Minecraft, where they are
     * registered tied to their blocks.
     */
    public static final Item f_41852_ = register("air", new Item(64));
    public static final Item f_41870_ = register("white_wool", new Item(64));
    public static final Item f_41902_ = register("sponge", new Item(64));
    public static final Item f_42386_ = register("iron_axe", new Item(1));
    public static final Item f_42391_ = register("diamond_axe", new Item(1));
    public static final Item f_42402_ = register("feather", new Item(64));
    public static final Item f_42411_ = register("bow", new Item(1));
    public static final Item f_42415_ = register("diamond", new Item(64));
    public static final Item f_42416_ = register("iron_ingot", new Item(64));
    public static final Item f_42417_ = register("gold_ingot", new Item(64));
    public static final Item f_42425_ = register("stone_sword", new Item(1));
    public static final Item f_42428_ = register("stone_axe", new Item(1));
    public static final Item f_42454_ = register("leather", new Item(64));
    public static final Item f_42518_ = register("slime_ball", new Item(64));
    public static final Item f_42522_ = register("compass", new Item(64));
    public static final Item f_42584_ = register("ender_pearl", new Item(16));
    public static final Item f_42585_ = register("blaze_rod", new Item(64));
    public static final Item f_42587_ = register("gold_nugget", new Item(64));
    public static final Item f_42612_ = register("experience_bottle", new Item(64));
    public static final Item f_42616_ = register("emerald", new Item(64));
    public static final Item f_42619_ = register("carrot", new Item(64));
    public static final Item f_42649_ = register("rabbit_hide", new Item(64));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(1));
    public static final Item f_42695_ = register("prismarine_shard", new Item(64));
    public static final Item f_42713_ = register("trident", new Item(1));
    public static final Item f_42717_ = register("crossbow", new Item(1));
    public static final Item f_42736_ = register("splash_potion", new Item(1));
    public static final Item f_42777_ = register("bell", new Item(64));

    static {
        // These go into the item registry with no field, unlike Minecraft's Items, which keeps
        // every vanilla item in a field.
        register("coal", new Item(64));
        register("apple", new Item(64));
        register("stick", new Item(64));
        register("bread", new Item(64));
        register("golden_apple", new Item(64));
        register("redstone", new Item(64));
        register("nether_star", new Item(64));
        register("netherite_scrap", new Item(64));
        register("totem_of_undying", new Item(1));
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
    }
}
