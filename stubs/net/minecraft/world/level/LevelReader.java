// Stand-in for Minecraft's LevelReader: the read-only view of a level the mod's checks use.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelReader extends BlockGetter {
    boolean hasChunkAt(BlockPos pos);

    int getSeaLevel();

    boolean isUnobstructed(Entity entity);

    int getBrightness(LightLayer layer, BlockPos pos);
}
