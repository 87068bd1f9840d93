/*
 * Horn item that, when used off cooldown, plays a horn sound and emits an instrument game event.
 * On the server it also makes nearby untamed mobs of this mod drop their targets and run from the
 * player. Both sides check and set the same 140-tick cooldown, so a second use within 7 seconds
 * fails.
 */
package com.melrodex.wildcreatures.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class HuntingHornItem extends DescribedItem {
    private static final double RANGE = 24.0D;
    private static final int COOLDOWN_TICKS = 140;
    private static final double FLEE_SPEED = 1.6D;

    public HuntingHornItem(final Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(final Level level, final Player player, final InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A horn still cooling down fails with no sound, event or fleeing.
        if (player.getCooldowns().isOnCooldown(stack)) {
            return InteractionResult.FAIL;
        }

        // Plays the third goat horn sound variant at volume 16 and pitch 0.8. The null player
        // argument leaves no player out of the sound.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.GOAT_HORN_SOUND_VARIANTS.get(2), SoundSource.RECORDS, 16.0F, 0.8F);
        level.gameEvent(GameEvent.INSTRUMENT_PLAY, player.position(), GameEvent.Context.of(player));

        if (!level.isClientSide()) {
            Vec3 origin = player.position();
            // The search box is the player's bounding box grown by 24 blocks on every side,
            // filtered by isScaredByHorn.
            for (PathfinderMob mob : level.getEntitiesOfClass(PathfinderMob.class, player.getBoundingBox().inflate(RANGE), HuntingHornItem::isScaredByHorn)) {
                // Clearing both the target and the last attacker leaves the mob with no one to
                // chase or strike back at.
                mob.setTarget(null);
                mob.setLastHurtByMob(null);
                // Looks for a spot up to 16 blocks across and 7 up or down, away from where the
                // player stood. When none is found the result is null, and the mob only loses its
                // target.
                Vec3 away = DefaultRandomPos.getPosAway(mob, 16, 7, origin);
                if (away != null) {
                    mob.getNavigation().moveTo(away.x, away.y, away.z, FLEE_SPEED);
                }
            }
        }

        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }

    // Only untamed mobs from this mod flee from the horn.
    private static boolean isScaredByHorn(final PathfinderMob mob) {
        if (mob instanceof TamableAnimal tamable && tamable.isTame()) {
            return false;
        }

        // Compares the entity type's registry namespace, so types registered under any other
        // namespace, such as vanilla mobs, never flee.
        return BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).getNamespace().equals("wildcreatures");
    }
}
