// Stand-in for Minecraft's UseOnContext: a player using the item in a hand on one face of a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;
    private final Direction clickedFace;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
        this.clickedFace = clickedFace;
    }

    public Level getLevel() {
        return this.player.level();
    }

    public Player getPlayer() {
        return this.player;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    public ItemStack getItemInHand() {
        return this.player.getItemInHand(this.hand);
    }

    /** The block that was clicked. */
    public BlockPos getClickedPos() {
        return this.clickedPos;
    }

    public Direction getClickedFace() {
        return this.clickedFace;
    }

    /** The way the player faces: yaw 0 looks south, 90 west, 180 north, 270 east. */
    public Direction getHorizontalDirection() {
        int quarter = Math.floorMod(Math.round(this.player.getYRot() / 90.0F), 4);
        return new Direction[] {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }
}
