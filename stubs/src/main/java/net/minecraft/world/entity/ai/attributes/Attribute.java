// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.attributes;

/** A named attribute such as generic.max_health. */
public class Attribute {
    private final String descriptionId;

    public Attribute(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    @Override
    public String toString() { return descriptionId; }
}
