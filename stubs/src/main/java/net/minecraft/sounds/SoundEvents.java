// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.sounds;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11871_ = register("entity.experience_orb.pickup");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12563_ = register("entity.wither.spawn");

    private static SoundEvent register(String path) {
        ResourceLocation id = new ResourceLocation("minecraft", path);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.createVariableRangeEvent(id));
    }
}
