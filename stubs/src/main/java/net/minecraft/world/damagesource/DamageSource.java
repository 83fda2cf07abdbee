// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: a message id and the entity responsible, if any. */
public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity causingEntity) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
    }

    public DamageSource(String msgId) {
        this(msgId, null);
    }

    /** The entity responsible (the attacker, the thrower, the player behind an explosion). */
    public Entity m_7639_() { return causingEntity; }

    public String m_19385_() { return msgId; }

    /**
     * The game tests fire by damage-type tag, not by id.
     */
    public boolean isFire() { return msgId.equals("onFire") || msgId.equals("inFire"); }

    @Override
    public String toString() { return "DamageSource(" + msgId + ")"; }
}
