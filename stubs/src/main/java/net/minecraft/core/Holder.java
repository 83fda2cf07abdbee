// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A reference to a value, by its registry key when it has one. */
public interface Holder<T> {
    T value();

    /** A holder of a registered value, with its key. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
