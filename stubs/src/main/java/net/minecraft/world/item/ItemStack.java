// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.ResourceLocationException;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

import java.util.Objects;

/**
 * A count of one item, with an optional NBT tag. Saved as {id:"ns:path", Count:nb, tag:{...}};
 * enchantments go under "Enchantments" as {id, lvl} entries.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return this == EMPTY || item == null || item == Items.f_41852_ || count <= 0;
    }

    /** The item (air when empty). */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41774_(int n) { m_41764_(count - n); }

    public int getMaxStackSize() { return m_41720_().getMaxStackSize(); }

    /** The tag, or null. */
    public CompoundTag getTag() { return tag; }
    public void m_41751_(CompoundTag tag) { this.tag = tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** Appends the enchantment to the "Enchantments" list. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128437_("Enchantments", Tag.TAG_COMPOUND);
        list.add(storeEnchantment(BuiltInRegistries.f_256876_.getKey(enchantment), level));
        t.m_128365_("Enchantments", list);
    }

    static CompoundTag storeEnchantment(ResourceLocation id, int level) {
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", String.valueOf(id));
        e.putShort("lvl", (short) level);
        return e;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(BuiltInRegistries.ITEM.getKey(m_41720_())));
        out.putByte("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    /** The stack saved in the tag; an unknown or bad id gives an empty stack. */
    public static ItemStack m_41712_(CompoundTag saved) {
        Item item;
        try {
            item = BuiltInRegistries.ITEM.get(new ResourceLocation(saved.m_128461_("id")));
        } catch (ResourceLocationException e) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item, saved.getByte("Count"));
        if (saved.contains("tag", Tag.TAG_COMPOUND)) stack.tag = saved.m_128469_("tag").copy();
        return stack.m_41619_() ? EMPTY : stack;
    }

    /** The custom name (display.Name, a JSON text) or the item's name. */
    public Component getHoverName() {
        if (tag != null && tag.m_128469_("display").contains("Name", Tag.TAG_STRING)) {
            String json = tag.m_128469_("display").m_128461_("Name");
            try {
                JsonElement e = JsonParser.parseString(json);
                // Only a plain string or a top-level "text" is read; Minecraft's parser also keeps
                // translate and extra parts.
                if (e.isJsonPrimitive()) return Component.m_237113_(e.getAsString());
                if (e.isJsonObject() && e.getAsJsonObject().has("text")) {
                    return Component.m_237113_(e.getAsJsonObject().get("text").getAsString());
                }
            } catch (RuntimeException ignored) {
                // not JSON: fall back to the item's name
            }
        }
        return m_41720_().m_41466_();
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
