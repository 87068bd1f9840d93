// Stand-in for Minecraft's SoundType: the sound sets blocks are given; no sounds behind them here.
package net.minecraft.world.level.block;

public final class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType GLASS = new SoundType();
    public static final SoundType BONE_BLOCK = new SoundType();
    public static final SoundType SLIME_BLOCK = new SoundType();

    private SoundType() {
    }
}
