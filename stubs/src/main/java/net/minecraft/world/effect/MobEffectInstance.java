// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.effect;

/** An effect on an entity: its kind, ticks left and amplifier (0 = level I). */
public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }

    /** One tick passes; returns whether the effect is still active. */
    public boolean tickDown() {
        // No per-tick effect here, and -1 expires, though the game means infinite.
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
