// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.common.capabilities;

/** One per capability type (compared by identity). */
public final class Capability<T> {
    private final String name;
    /**
     * There is no isRegistered() here, unlike Forge's Capability.
     */
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
