/*
 * Gives the lamp one fixed outline box, built once and returned for every state and position, so
 * the outline never changes with the block state.
 */
package com.melrodex.wildcreatures.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A lamp-sized light block; its light level comes from the block properties.
 */
public class JellyfishLampBlock extends Block {

	/**
	 * In sixteenths of a block: 10 wide on x and z (3 to 13) and 14 tall, so the lamp stands
	 * larger than the jar's 8 by 10.
	 */
	private static final VoxelShape SHAPE = box(3.0, 0.0, 3.0, 13.0, 14.0, 13.0);

	public JellyfishLampBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
}
