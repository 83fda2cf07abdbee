// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level.material;

/** The fluid in a block: none, or a named fluid (water). */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    private final String fluid;

    public FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() {
        return fluid == null;
    }

    @Override
    public String toString() {
        return fluid == null ? "empty" : fluid;
    }
}
