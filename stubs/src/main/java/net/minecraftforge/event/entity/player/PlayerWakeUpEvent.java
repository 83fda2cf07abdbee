// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/** Posted when a player wakes up from sleeping. */
public class PlayerWakeUpEvent extends PlayerEvent {
    public PlayerWakeUpEvent(Player player) {
        super(player);
    }
}
