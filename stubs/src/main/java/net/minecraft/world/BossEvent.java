// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar: a name, a progress 0..1, a colour and an overlay style. */
public abstract class BossEvent {
    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }

    private final UUID id;
    protected Component name;
    protected float progress = 1.0f;
    protected BossBarColor color;
    protected BossBarOverlay overlay;
    /**
     * Only the darken-screen flag here; the game also has boss-music and fog flags.
     */
    protected boolean darkenScreen;

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public UUID getId() { return id; }
    public Component getName() { return name; }
    public void m_6456_(Component name) { this.name = name; }
    public float getProgress() { return progress; }
    public BossBarColor getColor() { return color; }
    public void m_142711_(float progress) { this.progress = progress; }

    public BossEvent m_7003_(boolean darkenScreen) {
        this.darkenScreen = darkenScreen;
        return this;
    }
}
