/*
 * A horizontally facing head block that can sit on a floor or hang on a wall, with a WALL flag
 * that picks between two precomputed shape sets. When a head is given no floor shape, it is
 * wall-only: it can't be placed on a floor and always uses its wall shapes.
 */
package com.melrodex.wildcreatures.block;

import java.util.Map;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class WildHeadBlock extends HorizontalDirectionalBlock {

	// Floor vs wall variant. Heads without a floor shape are wall-only.
	public static final BooleanProperty WALL = BooleanProperty.create("wall");

	/**
	 * Fixed at construction from whether a floor shape was given.
	 */
	private final boolean wallOnly;
	private final Map<Direction, VoxelShape> floorShapes;
	private final Map<Direction, VoxelShape> wallShapes;

	public WildHeadBlock(BlockBehaviour.Properties props, @Nullable VoxelShape floorShape, VoxelShape wallShape) {
		super(props);
		this.wallOnly = floorShape == null;
		// Wall-only heads get an empty map, and getShape never reads it because it checks wallOnly
		// first.
		this.floorShapes = floorShape == null ? Map.of() : Shapes.rotateHorizontal(floorShape);
		this.wallShapes = Shapes.rotateHorizontal(wallShape);

		// The default state of a wall-only head is already the wall variant.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(WALL, this.wallOnly));
	}

	@Override
	protected MapCodec<WildHeadBlock> codec() {
		// The shapes are not data, so the codec stands for this very block.
		return MapCodec.unit(this);
	}

	@Override
	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction clickedFace = context.getClickedFace();
		if (clickedFace.getAxis().isHorizontal()) {
			// Clicking a side face mounts the head on that wall, facing out the clicked face.
			return defaultBlockState().setValue(FACING, clickedFace).setValue(WALL, true);
		}
		if (this.wallOnly) {
			return null; // wall-only heads can only be mounted on walls
		}
		// Floor heads face back toward the player who placed them.
		return defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(WALL, false);
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// wallOnly is checked as well as WALL, so a wall-only head uses its wall shapes even in a
		// state with WALL false.
		Map<Direction, VoxelShape> shapes = state.getValue(WALL) || this.wallOnly ? this.wallShapes : this.floorShapes;
		return shapes.get(state.getValue(FACING));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, WALL);
	}
}
