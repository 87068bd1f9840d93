// Stand-in for Minecraft's BlockPlaceContext: where a block used on a face goes. A clicked block that
// can be replaced (air, water) is replaced; otherwise the block goes against the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.getClickedPos(), context.getClickedFace());
        this.replaceClicked = context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced(this);
    }

    /** Where the block goes. */
    @Override
    public BlockPos getClickedPos() {
        return this.replaceClicked ? super.getClickedPos() : super.getClickedPos().relative(this.getClickedFace());
    }
}
