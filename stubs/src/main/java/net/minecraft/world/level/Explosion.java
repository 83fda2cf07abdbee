// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * An explosion hurting entities (blocks are left alone): the entities whose position lies within
 * the radius are collected, ExplosionEvent.Detonate is posted with that (changeable) list, then
 * each listed entity is hurt by (i² + i) / 2 · 7 · 2r + 1 with i = 1 − distance / 2r.
 */
public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x, y, z;
    private final float radius;
    private final DamageSource damageSource;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.damageSource = (source != null ? source.m_269291_() : new net.minecraft.world.damagesource.DamageSources()).explosion(this);
    }

    public Entity getExploder() { return source; }

    public Vec3 getPosition() { return new Vec3(x, y, z); }

    public DamageSource m_46077_() { return damageSource; }

    /** Host-only: collects the entities, posts Detonate, then hurts what is listed. */
    public void explode() {
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        // Only within the radius; Minecraft takes entities within twice it.
        List<Entity> affected = new ArrayList<>(level.m_6443_(Entity.class, box,
                e -> e != source && !e.m_213877_() && e.m_20275_(x, y, z) <= radius * radius));
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this, affected));
        double diameter = radius * 2.0;
        for (Entity e : new ArrayList<>(affected)) {
            double dist = Math.sqrt(e.m_20275_(x, y, z));
            double impact = 1.0 - dist / diameter;
            if (impact <= 0) continue;
            // No exposure factor or integer rounding, unlike Minecraft.
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0);
            e.m_6469_(damageSource, damage);
        }
    }
}
