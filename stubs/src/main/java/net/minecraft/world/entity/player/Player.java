// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.client.main.GameOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player: a name, an inventory; messages to it are printed as [chat] / [actionbar] lines. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();

    protected Player(EntityType<?> type, Level level, String name, UUID uuid) {
        super(type, level);
        this.name = name;
        this.uuid = uuid;
    }

    public String getScoreboardName() { return name; }

    public Inventory m_150109_() { return inventory; }

    /**
     * A custom name wins here; Minecraft's Player.getName always gives the profile name.
     */
    @Override
    public Component m_5446_() { return getCustomName() != null ? getCustomName() : Component.m_237113_(name); }

    @Override
    public void m_213846_(Component message) {
        GameOutput.print("chat", message.getString());
    }

    public void m_5661_(Component message, boolean actionBar) {
        GameOutput.print(actionBar ? "actionbar" : "chat", message.getString());
    }
}
