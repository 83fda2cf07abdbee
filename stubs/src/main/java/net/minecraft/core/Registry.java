// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Values by id, in registration order. A registry with a default id answers unknown ids with that
 * id's value (as the item and entity type registries do).
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> idOf = new IdentityHashMap<>();
    private final Map<ResourceLocation, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this(key, null); }

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * This registry is never frozen, so registering after start-up still works, while the game's
     * frozen registries throw.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.m_135782_());
        if (idOf.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.m_135782_() + ": " + id);
        byId.put(id, value);
        idOf.put(value, id);
        return value;
    }

    /** The value for an id; the default value (or null) when the id is unknown. */
    public T get(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        if (value == null && defaultId != null) value = byId.get(defaultId);
        return value;
    }

    /** The id of a value, or null when it is not registered. */
    public ResourceLocation getKey(T value) { return idOf.get(value); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }

    /** The holder of the value registered under the key; throws when there is none. */
    public Holder.Reference<T> m_246971_(ResourceKey<T> entryKey) {
        T value = byId.get(entryKey.m_135782_());
        if (value == null || !entryKey.registry().equals(key.m_135782_())) {
            throw new IllegalStateException("Missing key in " + key + ": " + entryKey);
        }
        return holders.computeIfAbsent(entryKey.m_135782_(), id -> new Holder.Reference<>(entryKey, value));
    }

    @Override public String toString() { return "Registry[" + key.m_135782_() + " (" + byId.size() + ")]"; }
}
