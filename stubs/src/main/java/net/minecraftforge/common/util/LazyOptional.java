// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

/** A capability instance made on first use; empty for good once invalidated. */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final Supplier<? extends T> supplier;
    private T value;
    private boolean resolved;
    /**
     * With no invalidate() in this stub, only EMPTY is ever invalid; Forge's can be invalidated.
     */
    private boolean valid;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
        this.valid = supplier != null;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** The same instance seen as another type (the capability check already made sure it fits). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T resolve() {
        if (!valid) {
            return null;
        }
        if (!resolved) {
            value = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() {
        return resolve() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = resolve();
        if (v != null) {
            consumer.accept(v);
        }
    }
}
