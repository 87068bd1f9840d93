/*
 * Gives the jar one fixed outline box, built once and returned for every state and position;
 * FireflyJarBlock extends this class and so shares the same outline.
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
 * A small glass jar standing in the middle of its block.
 */
public class JarBlock extends Block {

	/**
	 * In sixteenths of a block: 8 wide on x and z (4 to 12) and 10 tall.
	 */
	private static final VoxelShape SHAPE = box(4.0, 0.0, 4.0, 12.0, 10.0, 12.0);

	public JarBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return SHAPE;
	}
}
