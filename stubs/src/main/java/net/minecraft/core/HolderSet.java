// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/** A set of holders. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    Stream<Holder<T>> stream();
    int size();

    @SafeVarargs
    static <T> Direct<T> m_205809_(Holder<T>... holders) { return new Direct<>(List.of(holders)); }

    /** A set given by its holders. */
    final class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) { this.contents = contents; }

        @Override public Stream<Holder<T>> stream() { return contents.stream(); }
        @Override public int size() { return contents.size(); }
        @Override public Iterator<Holder<T>> iterator() { return contents.iterator(); }
        @Override public String toString() { return "DirectSet" + contents; }
    }
}
