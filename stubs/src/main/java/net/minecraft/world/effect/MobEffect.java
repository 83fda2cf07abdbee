// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

/** A status effect kind; an instantaneous one acts once instead of over its duration. */
public class MobEffect {
    private final boolean beneficial;
    private final boolean instantaneous;
    private final int color;

    public MobEffect(boolean beneficial, boolean instantaneous, int color) {
        this.beneficial = beneficial;
        this.instantaneous = instantaneous;
        this.color = color;
    }

    public boolean isInstantenous() { return instantaneous; }
    public int getColor() { return color; }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(this)); }
}
