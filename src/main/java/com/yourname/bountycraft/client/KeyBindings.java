/*
 * Defines the client key mapping that opens the bounty screen, bound to J by default, active only
 * while in game, and listed under the bountycraft key category.
 */
package com.yourname.bountycraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;
import org.lwjgl.glfw.GLFW;

public class KeyBindings {
    public static final String KEY_CATEGORY = "key.categories.bountycraft";

    public static final KeyMapping OPEN_BOUNTY_GUI = new KeyMapping(
            "key.bountycraft.open_bounty_gui",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            KEY_CATEGORY
    );
}
