// Stand-in for Minecraft's BowItem: used, it is drawn and loosed at once at full power, shooting the
// arrow that the first ammunition the player carries makes; one of that ammunition is used up.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack bow = player.getItemInHand(hand);
        ItemStack ammo = player.getProjectile(bow);
        if (!(ammo.getItem() instanceof ArrowItem arrowItem)) {
            return InteractionResult.FAIL;
        }
        if (!level.isClientSide()) {
            AbstractArrow arrow = arrowItem.createArrow(level, ammo, player, bow);
            arrow.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 3.0F, 1.0F);
            level.addFreshEntity(arrow);
        }
        ammo.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
