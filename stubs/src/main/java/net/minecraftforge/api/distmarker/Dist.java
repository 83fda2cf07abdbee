// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.api.distmarker;

/** The two physical sides a class or subscriber can be meant for. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
