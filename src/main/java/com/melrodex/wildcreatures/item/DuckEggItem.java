/*
 * Runs a duck egg right-click on both sides: the sound and the stack shrink happen on each side,
 * while only the server builds and launches the projectile.
 */
package com.melrodex.wildcreatures.item;

import com.melrodex.wildcreatures.entity.projectile.DuckEggProjectile;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Thrown like an egg: the server launches a DuckEggProjectile along the player's look and one egg
 * is used up.
 */
public class DuckEggItem extends Item {
    /**
     * Launch speed and spread passed to shootFromRotation; a higher inaccuracy scatters the throws
     * more widely.
     */
    private static final float THROW_SPEED = 1.5F;
    private static final float THROW_INACCURACY = 1.0F;

    public DuckEggItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.EGG_THROW, SoundSource.PLAYERS, 0.5F, 0.4F);
        // The client skips spawning, so the only egg entity is the server's, which the game then
        // sends to clients.
        if (!level.isClientSide()) {
            DuckEggProjectile egg = new DuckEggProjectile(level, player, stack);
            // Aims along the player's pitch and yaw, adding no extra offset.
            egg.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, THROW_SPEED, THROW_INACCURACY);
            level.addFreshEntity(egg);
        }
        // Runs on both sides so the held stack updates at once; consume leaves the stack alone for
        // players with infinite materials, such as in creative.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
