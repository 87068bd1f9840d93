/*
 * A stair block that adds nothing to the stair it extends and passes its base state and properties
 * straight to that parent.
 */
package com.melrodex.wildcreatures.block;

import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class WildStairBlock extends StairBlock {

	public WildStairBlock(BlockState base, BlockBehaviour.Properties props) {
		super(base, props);
	}
}
