// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.client;

import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

/** A named key binding; each press of its key counts one click to consume. */
public class KeyMapping {
    private static final Set<KeyMapping> REGISTERED = new LinkedHashSet<>();

    private final String name;
    private final KeyConflictContext context;
    private final InputConstants.Type type;
    private final int keyCode;
    private final String category;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.context = context;
        this.type = type;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Host: registered mappings receive key presses. */
    public static void register(KeyMapping mapping) {
        REGISTERED.add(mapping);
    }

    /** Host: a press of the key (only delivered while no screen is open); clicks its mappings. */
    public static void click(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            // The conflict context is ignored here, while Forge clicks only a mapping whose
            // context is active.
            if (mapping.type == InputConstants.Type.KEYSYM && mapping.keyCode == keyCode) mapping.clickCount++;
        }
    }

    /** Host: drops pending clicks (a new game start). */
    public static void releaseAll() {
        for (KeyMapping mapping : REGISTERED) mapping.clickCount = 0;
    }
}
