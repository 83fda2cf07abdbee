// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.monster.hoglin;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Hoglin extends Monster {
    public Hoglin(EntityType<? extends Hoglin> type, Level level) {
        super(type, level);
    }
}
