// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns a mob's head (here: its body) toward what it looks at. */
public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns at once and ignores both rotation limits.
     */
    public void m_24960_(Entity target, float maxYRotChange, float maxXRotChange) {
        double dx = target.m_20185_() - mob.m_20185_();
        double dz = target.m_20189_() - mob.m_20189_();
        double dy = target.m_20188_() - mob.m_20188_();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        if (horizontal > 1.0E-6) {
            mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        }
        mob.setXRot((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
    }
}
