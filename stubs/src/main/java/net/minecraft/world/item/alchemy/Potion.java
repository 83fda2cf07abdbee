// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item.alchemy;

import net.minecraft.world.effect.MobEffectInstance;

import java.util.List;

/** A potion kind and the effects it gives. */
public class Potion {
    private final List<MobEffectInstance> effects;

    public Potion(MobEffectInstance... effects) { this.effects = List.of(effects); }

    /** Fresh instances of the potion's effects. */
    public List<MobEffectInstance> getEffects() {
        // Returns copies; Minecraft returns its stored instances.
        return effects.stream().map(e -> new MobEffectInstance(e.getEffect(), e.getDuration(), e.getAmplifier(), e.isAmbient(), e.isVisible())).toList();
    }
}
