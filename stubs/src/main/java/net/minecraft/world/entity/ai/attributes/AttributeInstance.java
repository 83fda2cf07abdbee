// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.world.entity.ai.attributes;

/** One entity's value of an attribute (a base value; there are no modifiers here). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22115_() { return baseValue; }
    public void m_22100_(double baseValue) { this.baseValue = baseValue; }
    /**
     * Unclamped; the game clamps to the attribute's range.
     */
    public double getValue() { return baseValue; }

    @Override
    public String toString() { return attribute + "=" + baseValue; }
}
