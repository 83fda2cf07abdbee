// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A zombie that stays as it is in water. */
public class Drowned extends Zombie {
    public Drowned(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
    }

    @Override
    protected EntityType<? extends Zombie> conversionType() { return null; }
}
