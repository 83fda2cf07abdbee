// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPS = new HashMap<>();

    private CapabilityManager() {
    }

    /** The one Capability for the token's type, made on first request. */
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        return get(token.typeName());
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> Capability<T> get(String typeName) {
        return (Capability<T>) CAPS.computeIfAbsent(typeName, Capability::new);
    }

    /**
     * Host-only: forgets which capabilities were registered (a new boot). The Capability objects
     * stay, since mod classes keep them in static fields across boots in one JVM.
     */
    public static synchronized void reset() {
        CAPS.values().forEach(c -> c.registered = false);
    }
}
