// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
