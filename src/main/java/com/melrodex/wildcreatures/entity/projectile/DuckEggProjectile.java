/*
 * Thrown duck egg that, on its first hit of anything, may hatch baby ducks where it lands and then
 * removes itself. The server rolls how many ducklings hatch, spawns them, broadcasts an entity
 * event and discards the projectile. The client only runs the inherited hit handling.
 */
package com.melrodex.wildcreatures.entity.projectile;

import com.melrodex.wildcreatures.entity.DuckEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class DuckEggProjectile extends ThrowableItemProjectile {
    public DuckEggProjectile(final EntityType<? extends DuckEggProjectile> entityType, final Level level) {
        super(entityType, level);
    }

    public DuckEggProjectile(final Level level, final LivingEntity owner, final ItemStack itemStack) {
        // Used when a living entity throws the egg; the thrower becomes the owner.
        super(ModEntityTypes.DUCK_EGG_PROJECTILE.get(), owner, level, itemStack);
    }

    @Override
    protected Item getDefaultItem() {
        return ModItems.DUCK_EGG.get();
    }

    @Override
    protected void onHit(final HitResult result) {
        super.onHit(result);

        if (!this.level().isClientSide()) {
            int hatchCount = 0;
            // One roll in eight hatches. Of those, one in 32 gives four ducklings, so four appear
            // with chance 1/256, one with 31/256, and otherwise none.
            if (this.getRandom().nextInt(8) == 0) {
                hatchCount = this.getRandom().nextInt(32) == 0 ? 4 : 1;
            }

            for (int i = 0; i < hatchCount; i++) {
                DuckEntity duckling = ModEntityTypes.DUCK.get().create(this.level(), EntitySpawnReason.TRIGGERED);
                // create can return null, in which case that duckling is skipped and the loop goes
                // on.
                if (duckling != null) {
                    duckling.setBaby(true);
                    duckling.snapTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), 0.0F);
                    this.level().addFreshEntity(duckling);
                }
            }

            // The event is broadcast while the entity is still in the level; discard then removes
            // it, so an egg hits only once.
            this.level().broadcastEntityEvent(this, (byte) 3);
            this.discard();
        }
    }
}
