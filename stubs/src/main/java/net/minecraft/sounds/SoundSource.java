// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.sounds;

/** The volume category a sound plays in. */
public enum SoundSource {
    /**
     * Only some of the game's categories.
     */
    MASTER("master"), HOSTILE("hostile"), NEUTRAL("neutral"), PLAYERS("player");

    private final String name;

    SoundSource(String name) { this.name = name; }

    public String getName() { return name; }
}
