// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server.players;

import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The players on the server: login (with their saved capability data), respawn after death, their
 * advancement progress, and saving.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, PlayerAdvancements> advancements = new HashMap<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(players);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    /** The offline-mode UUID of a player name. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private Path playerDataFile(UUID uuid) {
        return server.getWorldDir().resolve("playerdata").resolve(uuid + ".dat");
    }

    /**
     * Logs a player in: a new ServerPlayer at the overworld's spawn (0 64 0), its capability data
     * loaded from its player file, added to the level; then PlayerLoggedInEvent.
     */
    public ServerPlayer login(String name) {
        // The UUID is always derived from the name; an online-mode server gets it from
        // authentication.
        UUID uuid = offlineUuid(name);
        // A second login throws here; the game disconnects the player already on instead.
        if (m_11259_(uuid) != null) throw new IllegalStateException(name + " is already logged in");
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, name, uuid);
        player.m_7678_(level.m_220360_().m_123341_(), level.m_220360_().m_123342_(), level.m_220360_().m_123343_(), 0.0f, 0.0f);
        Path file = playerDataFile(uuid);
        if (Files.isRegularFile(file)) {
            try {
                // Only capability data is read back; the game's player file holds the whole
                // player.
                player.deserializeCaps(NbtIo.read(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        players.add(player);
        level.m_7967_(player);
        getPlayerAdvancements(player).setPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Replaces a dead player with a new ServerPlayer at the overworld's spawn: the old one leaves its
     * level (its capabilities invalidated), then PlayerEvent.Clone (wasDeath) and PlayerRespawnEvent.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        int index = players.indexOf(dead);
        dead.m_146870_();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, dead.getScoreboardName(), dead.m_20148_());
        player.setPermissionLevel(dead.getPermissionLevel());
        player.m_7678_(level.m_220360_().m_123341_(), level.m_220360_().m_123342_(), level.m_220360_().m_123343_(), 0.0f, 0.0f);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
        if (index >= 0) players.set(index, player);
        else players.add(player);
        level.m_7967_(player);
        getPlayerAdvancements(player).setPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player, false));
        return player;
    }

    /** The player's advancement progress (one per UUID, kept across respawns). */
    public PlayerAdvancements getPlayerAdvancements(ServerPlayer player) {
        return advancements.computeIfAbsent(player.m_20148_(), uuid -> new PlayerAdvancements(server.m_129889_(),
                server.getWorldDir().resolve("advancements").resolve(uuid + ".json"), player));
    }

    private void save(ServerPlayer player) {
        Path file = playerDataFile(player.m_20148_());
        try {
            Files.createDirectories(file.getParent());
            NbtIo.write(player.serializeCaps(), file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getPlayerAdvancements(player).save();
    }

    /** Saves every player's capability data and advancements. */
    public void saveAll() {
        for (ServerPlayer p : players) save(p);
    }
}
