// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package com.mojang.blaze3d.vertex;

/** A pose: keeps the scale applied to it (the host reports it for each rendered entity). */
public class PoseStack {
    private float scaleX = 1, scaleY = 1, scaleZ = 1;

    public void m_85841_(float x, float y, float z) {
        scaleX *= x;
        scaleY *= y;
        scaleZ *= z;
    }

    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
}
