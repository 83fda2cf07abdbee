// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health");
    public static final Attribute f_22281_ = new Attribute("attribute.name.generic.attack_damage");
}
