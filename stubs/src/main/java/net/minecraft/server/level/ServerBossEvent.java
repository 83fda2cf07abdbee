// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to a set of players; {@link #eventsOf(UUID)} gives the bars a player is on. */
public class ServerBossEvent extends BossEvent {
    /** Bars that have at least one player. */
    private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        players.add(player);
        SHOWN.add(this);
    }

    public void m_7706_() {
        players.clear();
        SHOWN.remove(this);
    }

    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableCollection(players); }

    /** Host-only: a new server starts with no bars shown. */
    public static void hideAll() {
        SHOWN.clear();
    }

    /** Host-only: the bars the player with this UUID is on, oldest first. */
    public static List<ServerBossEvent> eventsOf(UUID player) {
        List<ServerBossEvent> out = new ArrayList<>();
        for (ServerBossEvent bar : SHOWN) {
            for (ServerPlayer p : bar.players) {
                if (p.m_20148_().equals(player)) {
                    out.add(bar);
                    break;
                }
            }
        }
        return out;
    }
}
