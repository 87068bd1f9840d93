package com.melrodex.wildcreatures.block;

import com.melrodex.wildcreatures.block.entity.FireflyJarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A jar with a firefly in it; its block entity carries the firefly's animations.
 */
public class FireflyJarBlock extends JarBlock implements EntityBlock {

	public FireflyJarBlock(BlockBehaviour.Properties props) {
		super(props);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new FireflyJarBlockEntity(pos, state);
	}
}
