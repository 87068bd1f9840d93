// Stand-in for Minecraft's BlockEntity: the extra object a block keeps at a position (the level keeps
// it by position; nothing reads its type, position or state back from it).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
    }
}
