// Stand-in for Minecraft's MapColor: the map colours blocks are given, as plain RGB values.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor COLOR_ORANGE = new MapColor(0xD87F33);
    public static final MapColor COLOR_PINK = new MapColor(0xF27FA5);
    public static final MapColor COLOR_BLUE = new MapColor(0x334CB2);
    public static final MapColor COLOR_BROWN = new MapColor(0x664C33);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
    public static final MapColor TERRACOTTA_BROWN = new MapColor(0x4C3223);

    private final int col;

    private MapColor(int col) {
        this.col = col;
    }
}
