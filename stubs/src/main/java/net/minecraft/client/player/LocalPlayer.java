// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** The client's own player (the launcher keeps it at its server player's position). */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name, UUID uuid) {
        super(EntityType.f_20532_, level, name, uuid);
    }
}
