// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Explosion;

/** Makes the damage sources the host and the mod use. */
public class DamageSources {
    public DamageSource m_269264_() { return new DamageSource("generic"); }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob); }

    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }

    public DamageSource genericKill() { return new DamageSource("genericKill"); }

    public DamageSource onFire() { return new DamageSource("onFire"); }

    public DamageSource drown() { return new DamageSource("drown"); }

    /** Thrown potions (no thrower is kept here). */
    public DamageSource indirectMagic() { return new DamageSource("indirectMagic"); }

    /** "explosion.player" when a player caused it, else "explosion". */
    public DamageSource explosion(Explosion explosion) {
        Entity source = explosion.getExploder();
        return new DamageSource(source instanceof Player ? "explosion.player" : "explosion", source);
    }
}
