// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

public final class Potions {
    private Potions() {}

    /**
     * Only three potions are registered, unlike Minecraft, which registers every vanilla potion
     * here.
     */
    public static final Potion EMPTY = register("empty", new Potion());
    public static final Potion f_43615_ = register("slowness", new Potion(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 1800, 0)));
    public static final Potion f_43582_ = register("harming", new Potion(new MobEffectInstance(MobEffects.HARM, 1, 0)));

    private static Potion register(String id, Potion potion) {
        return BuiltInRegistries.POTION.register(new ResourceLocation("minecraft", id), potion);
    }
}
