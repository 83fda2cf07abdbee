// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/** The server's player; when it dies (LivingDeathEvent not cancelled) the player list respawns it. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    /** 4: the single-player owner with cheats on; a server's player who is no operator has 0. */
    private int permissionLevel = 4;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(EntityType.f_20532_, level, name, uuid);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public int getPermissionLevel() { return permissionLevel; }

    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    public PlayerAdvancements m_8960_() { return f_8924_.m_6846_().getPlayerAdvancements(this); }

    @Override
    protected void onDeath(DamageSource source) {
        // Respawns at once; in the game the client must ask to respawn.
        f_8924_.m_6846_().respawn(this);
    }
}
