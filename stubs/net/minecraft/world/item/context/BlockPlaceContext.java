// Stand-in for Minecraft's BlockPlaceContext: where and how a block is being placed.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos clickedPos;
    private final Direction clickedFace;
    private final Direction horizontalDirection;

    // clickedPos is where the block goes; horizontalDirection is the way the placer faces.
    public BlockPlaceContext(Level level, BlockPos clickedPos, Direction clickedFace, Direction horizontalDirection) {
        this.level = level;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
        this.horizontalDirection = horizontalDirection;
    }

    public Level getLevel() {
        return this.level;
    }

    public BlockPos getClickedPos() {
        return this.clickedPos;
    }

    public Direction getClickedFace() {
        return this.clickedFace;
    }

    public Direction getHorizontalDirection() {
        return this.horizontalDirection;
    }
}
