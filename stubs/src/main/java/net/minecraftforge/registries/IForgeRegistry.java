// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Collection;
import java.util.Set;

/** Forge's view of a registry. getValue answers an unknown id with the registry's default value, if it has one. */
public interface IForgeRegistry<V> extends Iterable<V> {
    /**
     * Forge's interface also has register, getEntries and more.
     */
    ResourceLocation getKey(V value);

    V getValue(ResourceLocation key);

    boolean containsKey(ResourceLocation key);

    Set<ResourceLocation> getKeys();

    Collection<V> getValues();
}
