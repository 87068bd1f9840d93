// Stand-in for Minecraft's MapColor: the map colours blocks are given; no map is drawn, so no RGB values.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor();
    public static final MapColor COLOR_ORANGE = new MapColor();
    public static final MapColor COLOR_PINK = new MapColor();
    public static final MapColor COLOR_BLUE = new MapColor();
    public static final MapColor COLOR_BROWN = new MapColor();
    public static final MapColor COLOR_BLACK = new MapColor();
    public static final MapColor TERRACOTTA_BROWN = new MapColor();

    private MapColor() {
    }
}
