// Stand-in for Minecraft's Player: game-mode flags, an inventory, item cooldowns and food on top of a
// living entity, and the player's clicks (using items, breaking blocks). Creative and spectator
// players take no damage.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    protected boolean creative;
    protected boolean spectator;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    /** Cooldowns count down each tick. */
    @Override
    public void tick() {
        super.tick();
        this.cooldowns.tick();
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return !this.creative && !this.spectator && super.hurtServer(level, source, amount);
    }

    public boolean isCreative() {
        return this.creative;
    }

    public boolean isSpectator() {
        return this.spectator;
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public ItemCooldowns getCooldowns() {
        return this.cooldowns;
    }

    public FoodData getFoodData() {
        return this.foodData;
    }

    /** The ammunition a weapon would use: arrows in the off hand, else the first arrows carried. */
    public ItemStack getProjectile(ItemStack weapon) {
        if (this.getOffhandItem().getItem() instanceof ArrowItem) {
            return this.getOffhandItem();
        }
        for (int slot = 0; slot < this.inventory.getContainerSize(); slot++) {
            ItemStack stack = this.inventory.getItem(slot);
            if (!stack.isEmpty() && stack.getItem() instanceof ArrowItem) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    // What the server's game mode does for a player's clicks (tests and programs call these).

    /** A right click in the air: the held item's use. */
    public InteractionResult useItem(InteractionHand hand) {
        return this.getItemInHand(hand).getItem().use(this.level(), this, hand);
    }

    /** A right click on a face of a block: the held item's useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        return this.getItemInHand(hand).getItem().useOn(new UseOnContext(this, hand, pos, face));
    }

    /** Breaking a block: the block hears of it, then it turns to air and its neighbours are updated. */
    public void destroyBlock(BlockPos pos) {
        BlockState state = this.level().getBlockState(pos);
        state.getBlock().playerWillDestroy(this.level(), pos, state, this);
        this.level().setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }
}
