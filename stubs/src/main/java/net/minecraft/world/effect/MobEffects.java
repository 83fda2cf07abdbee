// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The effects the mod applies, and those of the potions it throws. */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect MOVEMENT_SLOWDOWN = register("slowness", new MobEffect(false, false, 0x5A6C81));
    public static final MobEffect HARM = register("instant_damage", new MobEffect(false, true, 0x430A09));
    public static final MobEffect f_19607_ = register("fire_resistance", new MobEffect(true, false, 0xE49A3A));
    public static final MobEffect f_19608_ = register("water_breathing", new MobEffect(true, false, 0x2E5299));

    private static MobEffect register(String id, MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", id), effect);
    }
}
