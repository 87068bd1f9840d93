/*
 * A carpet-like block that spans a grid of width by length cells, each cell being its own block
 * state. FACING gives the rug's direction and PART gives the cell's index in row-major order.
 * Placement checks that every cell fits, then the server fills in cells 1 and up next to the
 * placed part 0. Every cell can work out part 0's position from its own state, so it knows which
 * part each horizontal neighbour should be. When a neighbour stops matching, the cell turns to
 * air, and that removal spreads through the rest of the rug. Each cell's outline joins a thin pelt
 * with its slice of a mounted head box, precomputed for every facing.
 */
package com.melrodex.wildcreatures.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class RugBlock extends CarpetBlock {

	public static final EnumProperty<Direction> FACING = HorizontalDirectionalBlock.FACING;
	/**
	 * PART allows six values (0 to 5), so a rug has at most six cells with distinct indices.
	 */
	public static final IntegerProperty PART = IntegerProperty.create("part", 0, 5);

	/**
	 * A one-pixel-high slab covering the whole cell.
	 */
	private static final VoxelShape PELT = Block.box(0, 0, 0, 16, 1, 16);

	private final int width;
	private final int length;
	/**
	 * One facing-to-shape map per part index, filled in the constructor.
	 */
	private final Map<Direction, VoxelShape>[] shapes;

	public RugBlock(BlockBehaviour.Properties props, int width, int length, double[] headBox) {
		super(props);
		this.width = width;
		this.length = length;

		// An array of a generic type can't be created directly, so a raw Map array is used here.
		this.shapes = new Map[width * length];
		for (int p = 0; p < width * length; p++) {
			// Row-major layout: with width 2, part 3 is column 1 and row 1.
			int x0 = p % width;
			int z0 = p / width;
			VoxelShape shape = PELT;

			// The head's mounted shape, clipped to this part's cell
			double hx1 = Math.max(0, headBox[0] - x0 * 16);
			// headBox holds {minX, minY, minZ, maxX, maxY, maxZ} in pixels across the whole rug.
			// Each cell shifts it by its own offset and clamps it to 0..16. For example, x 12..20
			// in column 1 gives hx1 = max(0, -4) = 0 and hx2 = min(16, 4) = 4.
			double hx2 = Math.min(16, headBox[3] - x0 * 16);
			double hz1 = Math.max(0, headBox[2] - z0 * 16);
			double hz2 = Math.min(16, headBox[5] - z0 * 16);
			// A head that doesn't reach this cell leaves an empty or inverted range, and the cell
			// keeps just the pelt.
			if (hx1 < hx2 && hz1 < hz2) {
				shape = Shapes.or(shape, Block.box(hx1, headBox[1], hz1, hx2, headBox[4], hz2));
			}
			// rotateHorizontal turns the one shape into a shape for each horizontal direction,
			// which is looked up later by FACING.
			this.shapes[p] = new EnumMap<>(Shapes.rotateHorizontal(shape));
		}

		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(PART, 0));
	}

	// The world position of a given part, given the block facing and position of part 0
	private BlockPos partPos(BlockPos origin, Direction facing, int part) {
		// Columns run to the clockwise side of the facing and rows run away from it. Facing north
		// with width 2, part 3 is one block east and one block south of part 0.
		return origin
				.relative(facing.getClockWise(), part % this.width)
				.relative(facing.getOpposite(), part / this.width);
	}

	// The part-0 position of the whole rug this state belongs to
	private BlockPos originOf(BlockPos pos, BlockState state) {
		Direction facing = state.getValue(FACING);
		int part = state.getValue(PART);
		// This is the inverse of partPos: it steps back counter-clockwise by the column and
		// forward along the facing by the row.
		return pos
				.relative(facing.getCounterClockWise(), part % this.width)
				.relative(facing, part / this.width);
	}

	@Override
	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
		Direction facing = context.getHorizontalDirection();
		BlockPos origin = context.getClickedPos();
		Level level = context.getLevel();
		BlockState base = defaultBlockState().setValue(FACING, facing);

		// Every part has to fit, or the whole rug can't be placed
		for (int p = 0; p < this.width * this.length; p++) {
			BlockPos pos = partPos(origin, facing, p);
			// Part 0 is the clicked target cell itself, so only the other cells must be
			// replaceable.
			boolean place = p == 0 || level.getBlockState(pos).canBeReplaced(context);
			// Each cell must also be able to survive where it sits, as a carpet needs support
			// below, and must lie inside the world border. Any failure cancels the whole
			// placement.
			if (!place || !canSurvive(base, level, pos) || !level.getWorldBorder().isWithinBounds(pos)) {
				return null;
			}
		}
		return base;
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
		super.setPlacedBy(level, pos, state, placer, stack);
		// Only the server writes the other cells, and clients get them through the block updates.
		if (level.isClientSide()) {
			return;
		}

		Direction facing = state.getValue(FACING);
		// Starts at 1 because part 0 is the block just placed by the item.
		for (int p = 1; p < this.width * this.length; p++) {
			level.setBlock(partPos(pos, facing, p), state.setValue(PART, p), Block.UPDATE_ALL);
		}
	}

	@Override
	protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
		// Vertical neighbours are left to the carpet's own support check in super.
		if (direction.getAxis().isHorizontal()) {
			int expected = expectedNeighborPart(state, pos, neighborPos);
			// A result of -1 means the neighbour lies outside this rug's grid, so it can't break
			// the rug.
			if (expected >= 0) {
				boolean intact = neighborState.is(this)
						&& neighborState.getValue(PART) == expected
						&& neighborState.getValue(FACING) == state.getValue(FACING);
				if (!intact) {
					// Turning to air changes this cell's neighbours too, so breaking any one part
					// takes down every connected part one step at a time.
					return Blocks.AIR.defaultBlockState();
				}
			}
		}
		return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighborState, random);
	}

	// The part index this block should have at the given neighbor position, or -1 for a foreign neighbor
	private int expectedNeighborPart(BlockState state, BlockPos pos, BlockPos neighborPos) {
		Direction facing = state.getValue(FACING);
		BlockPos origin = originOf(pos, state);
		// A linear scan over all cells, which is cheap for a grid of at most six.
		for (int p = 0; p < this.width * this.length; p++) {
			if (partPos(origin, facing, p).equals(neighborPos)) {
				return p;
			}
		}
		return -1;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// PART can go as high as 5 even for a smaller rug, so the index is clamped to the last
		// shape that exists.
		int part = Math.min(state.getValue(PART), this.shapes.length - 1);
		return this.shapes[part].get(state.getValue(FACING));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, PART);
	}
}
