// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;
    private final Explosion explosion;

    public ExplosionEvent(Level level, Explosion explosion) {
        this.level = level;
        this.explosion = explosion;
    }

    public Level getLevel() { return level; }

    public Explosion getExplosion() { return explosion; }

    /** Posted before an explosion hurts the listed entities; handlers may change the list. */
    public static class Detonate extends ExplosionEvent {
        /**
         * Forge's Detonate also lists the affected blocks; this stub carries only the entities.
         */
        private final List<Entity> entityList;

        public Detonate(Level level, Explosion explosion, List<Entity> entityList) {
            super(level, explosion);
            this.entityList = entityList;
        }

        public List<Entity> getAffectedEntities() { return entityList; }
    }
}
