// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/** Forge's registries, over the built-in ones (items default to air, entity types to pig). */
public final class ForgeRegistries {
    private ForgeRegistries() {}

    static {
        // the registries fill when the classes holding their constants initialise
        try {
            Class.forName("net.minecraft.world.item.Items");
            Class.forName("net.minecraft.world.entity.EntityType");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * These wrap the vanilla built-in registries directly, whereas Forge's ITEMS and ENTITY_TYPES
     * are Forge registry objects of their own.
     */
    public static final IForgeRegistry<Item> ITEMS = new Wrapper<>(BuiltInRegistries.ITEM);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Wrapper<>(BuiltInRegistries.ENTITY_TYPE);

    private static final class Wrapper<V> implements IForgeRegistry<V> {
        private final Registry<V> registry;

        Wrapper(Registry<V> registry) { this.registry = registry; }

        @Override public ResourceLocation getKey(V value) { return registry.getKey(value); }
        @Override public V getValue(ResourceLocation key) { return registry.get(key); }
        @Override public boolean containsKey(ResourceLocation key) { return registry.containsKey(key); }
        @Override public Set<ResourceLocation> getKeys() { return registry.keySet(); }

        @Override public Collection<V> getValues() {
            Collection<V> out = new ArrayList<>();
            registry.forEach(out::add);
            return Collections.unmodifiableCollection(out);
        }

        @Override public Iterator<V> iterator() { return registry.iterator(); }
        @Override public String toString() { return "ForgeRegistry over " + registry; }
    }
}
