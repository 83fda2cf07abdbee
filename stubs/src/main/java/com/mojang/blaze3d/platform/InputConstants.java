// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package com.mojang.blaze3d.platform;

/** Key input kinds; a KeyMapping's default key is a KEYSYM (a GLFW key code). */
public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
