// Stand-in for Minecraft's client: the single instance and its level (null with no world loaded).
package net.minecraft.client;

import net.minecraft.world.level.Level;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
