// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** What the mod being loaded registers (its configs); a new one per boot. */
public class ModLoadingContext {
    private static ModLoadingContext current = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return current;
    }

    /** Host-only: starts a fresh context (a new boot). */
    static void reset() {
        current = new ModLoadingContext();
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, fileName));
    }

    /** Host-only. */
    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}
