// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

import java.util.LinkedHashMap;
import java.util.Map;

/** The registries a world sees: the built-in ones plus the world's own (e.g. structures). */
public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new LinkedHashMap<>();

    public RegistryAccess(Registry<?>... worldRegistries) {
        for (Registry<?> r : BuiltInRegistries.all()) registries.put(r.key(), r);
        for (Registry<?> r : worldRegistries) registries.put(r.key(), r);
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> r = registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return (Registry<E>) r;
    }
}
