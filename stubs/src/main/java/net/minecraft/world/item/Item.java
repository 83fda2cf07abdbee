// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** An item kind. Its name is its id path in title case ("iron_ingot" -> "Iron Ingot"). */
public class Item {
    private final int maxStackSize;

    public Item(int maxStackSize) { this.maxStackSize = maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }

    /**
     * Minecraft returns a translatable key; this stub builds a literal title-cased name.
     */
    public Component m_41466_() { return Component.m_237113_(titleCase(idPath())); }

    private String idPath() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "unregistered" : id.getPath();
    }

    /** "iron_ingot" -> "Iron Ingot". */
    public static String titleCase(String path) {
        StringBuilder sb = new StringBuilder();
        for (String word : path.substring(path.lastIndexOf('/') + 1).split("_")) {
            if (word.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }

    @Override public String toString() { return idPath(); }
}
