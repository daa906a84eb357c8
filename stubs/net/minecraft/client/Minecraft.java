// Stand-in for Minecraft's Minecraft client.
package net.minecraft.client;

import net.minecraft.world.phys.HitResult;

/**
 * Here the instance exists without a running game, and its hit result holds only what callers
 * assign.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public HitResult f_91077_;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
