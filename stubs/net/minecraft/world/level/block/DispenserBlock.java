// Stand-in for Minecraft's DispenserBlock: a block facing any of six ways whose block entity holds
// stacks. Dispensing (what a redstone pulse does) shoots the first stack's item out of the front
// face when that item was registered as a projectile; other items stay put.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.Vec3;

public class DispenserBlock extends Block implements EntityBlock {
    public static final EnumProperty<Direction> FACING = EnumProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH,
            Direction.WEST, Direction.UP, Direction.DOWN);
    private static final Set<Item> PROJECTILES = new HashSet<>();

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    public static void registerProjectileBehavior(ItemLike item) {
        PROJECTILES.add(item.asItem());
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DispenserBlockEntity(pos, state);
    }

    /** The projectile starts just outside the front face and flies out along the facing. */
    public void dispenseFrom(ServerLevel level, BlockState state, BlockPos pos) {
        if (!(level.getBlockEntity(pos) instanceof DispenserBlockEntity dispenser)) {
            return;
        }
        for (int slot = 0; slot < dispenser.getContainerSize(); slot++) {
            ItemStack stack = dispenser.getItem(slot);
            if (!stack.isEmpty()) {
                if (PROJECTILES.contains(stack.getItem()) && stack.getItem() instanceof ArrowItem item) {
                    Direction facing = state.getValue(FACING);
                    Vec3 step = Vec3.atCenterOf(pos.relative(facing)).subtract(Vec3.atCenterOf(pos));
                    Projectile projectile = item.asProjectile(level, Vec3.atCenterOf(pos).add(step.scale(0.7)), stack, facing);
                    projectile.shoot(step.x, step.y + 0.1, step.z, 1.1F, 6.0F);
                    level.addFreshEntity(projectile);
                    stack.shrink(1);
                }
                return;
            }
        }
    }
}
