// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;

import java.util.List;

/**
 * The game's own registries. Touching this class fills them: the classes holding the constants
 * (Items, EntityType, Enchantments, MobEffects, Potions, SoundEvents) are initialised here.
 */
public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, new ResourceLocation("minecraft", "air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE, new ResourceLocation("minecraft", "pig"));
    public static final Registry<Enchantment> f_256876_ = new Registry<>(Registries.ENCHANTMENT);
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<Potion> POTION = new Registry<>(Registries.POTION, new ResourceLocation("minecraft", "empty"));
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);

    static {
        for (String owner : new String[] {
                "net.minecraft.sounds.SoundEvents", "net.minecraft.world.effect.MobEffects",
                "net.minecraft.world.item.alchemy.Potions", "net.minecraft.world.item.enchantment.Enchantments",
                "net.minecraft.world.item.Items", "net.minecraft.world.entity.EntityType"}) {
            try {
                Class.forName(owner, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /** Every built-in registry. */
    public static List<Registry<?>> all() {
        // Only these six registries exist in this stub, unlike Minecraft, whose built-in
        // registries also hold blocks, fluids and many more.
        return List.of(ITEM, ENTITY_TYPE, f_256876_, MOB_EFFECT, POTION, SOUND_EVENT);
    }
}
