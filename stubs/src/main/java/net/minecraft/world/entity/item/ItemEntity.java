// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A dropped item stack. It falls to the ground; once its pickup delay is over, a player within
 * one block takes what fits into the inventory. It vanishes after 6000 ticks.
 */
public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }
    public void m_32060_() { pickupDelay = 10; }

    @Override
    public net.minecraft.network.chat.Component m_5446_() {
        return hasCustomName() ? super.m_5446_() : item.getHoverName();
    }

    /**
     * Unlike the game, stacks never merge with nearby item entities and Forge's pickup event is
     * not posted.
     */
    @Override
    public void tick() {
        if (m_213877_()) return;
        baseTick();
        applyGravity();
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= LIFETIME || item.m_41619_()) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0 || m_9236_().m_5776_()) return;
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        AABB box = new AABB(x - 1.5, y - 2.5, z - 1.5, x + 1.5, y + 1.5, z + 1.5);
        for (Player p : m_9236_().m_6443_(Player.class, box, Player::m_6084_)) {
            if (Math.abs(p.m_20185_() - x) > 1.0 || Math.abs(p.m_20189_() - z) > 1.0) continue;
            if (y < p.m_20186_() - 0.5 || y > p.m_20186_() + p.getBbHeight() + 0.5) continue;
            p.m_150109_().m_36054_(item);
            if (item.m_41619_()) {
                m_146870_();
                return;
            }
        }
    }
}
