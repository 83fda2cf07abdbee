// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The vanilla enchantments, registered in the game's order with their real maximum levels. */
public final class Enchantments {
    private Enchantments() {}

    static {
        // Registered without fields here, unlike Minecraft, where each enchantment has one.
        register("protection", 4, false);
        register("fire_protection", 4, false);
        register("feather_falling", 4, false);
        register("blast_protection", 4, false);
        register("projectile_protection", 4, false);
        register("respiration", 3, false);
        register("aqua_affinity", 1, false);
        register("thorns", 3, false);
        register("depth_strider", 3, false);
        register("frost_walker", 2, false);
        register("binding_curse", 1, true);
        register("soul_speed", 3, false);
        register("swift_sneak", 3, false);
        register("sharpness", 5, false);
        register("smite", 5, false);
        register("bane_of_arthropods", 5, false);
        register("knockback", 2, false);
        register("fire_aspect", 2, false);
        register("looting", 3, false);
        register("sweeping", 3, false);
        register("efficiency", 5, false);
        register("silk_touch", 1, false);
        register("unbreaking", 3, false);
        register("fortune", 3, false);
    }

    public static final Enchantment f_44988_ = register("power", 5, false);

    static {
        register("punch", 2, false);
        register("flame", 1, false);
    }

    public static final Enchantment f_44952_ = register("infinity", 1, false);

    static {
        register("luck_of_the_sea", 3, false);
        register("lure", 3, false);
        register("loyalty", 3, false);
        register("impaling", 5, false);
        register("riptide", 3, false);
        register("channeling", 1, false);
        register("multishot", 1, false);
    }

    public static final Enchantment f_44960_ = register("quick_charge", 3, false);

    static {
        register("piercing", 4, false);
        register("mending", 1, false);
        register("vanishing_curse", 1, true);
    }

    /**
     * Each gets only a maximum level and curse flag, unlike Minecraft, whose enchantments also
     * carry rarity, slots and category.
     */
    private static Enchantment register(String id, int maxLevel, boolean curse) {
        return BuiltInRegistries.f_256876_.register(new ResourceLocation("minecraft", id), new Enchantment(maxLevel, curse));
    }
}
