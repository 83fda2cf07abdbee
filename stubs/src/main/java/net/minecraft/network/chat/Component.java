// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.network.chat;

import java.util.List;

/** Chat text: its own contents (literal or translated), a style and sibling components after it. */
public interface Component {
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); }

    /** A translatable text with %s / %1$s arguments (components or plain values). */
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatable(key, args); }

    /** The whole text: own contents then the siblings'. */
    String getString();

    /** This component's own text, without its siblings. */
    String getContentText();

    Style getStyle();

    List<Component> getSiblings();
}
