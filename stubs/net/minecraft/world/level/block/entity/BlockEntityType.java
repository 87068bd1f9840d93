// Stand-in for Minecraft's BlockEntityType: a block entity kind, and the dispenser's. Its factory and
// blocks are not kept: each EntityBlock makes its own block entity (see Level.setBlock).
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = new BlockEntityType<>(DispenserBlockEntity::new, Set.of(Blocks.DISPENSER));

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}
