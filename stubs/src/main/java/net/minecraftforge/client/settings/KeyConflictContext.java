// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.client.settings;

/** Where a key mapping is active: IN_GAME = only while no screen is open. */
public enum KeyConflictContext {
    /**
     * No isActive or conflicts methods, unlike Forge's.
     */
    UNIVERSAL, GUI, IN_GAME
}
