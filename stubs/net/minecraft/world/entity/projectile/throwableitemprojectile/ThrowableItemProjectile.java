// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile (the item it would show is not
// kept); each tick it flies by its motion (slowed a little, pulled down by gravity) until it hits a block
// or an entity, which calls onHit.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    /** Starts at the thrower's eyes, owned by the thrower. */
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
        super(type, level);
        this.setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        this.setOwner(owner);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.flyAndFindHit() != null) {
            this.onHit(new HitResult());
            return;
        }
        Vec3 v = this.getDeltaMovement().scale(this.isInWater() ? 0.8 : 0.99);
        this.setDeltaMovement(v.x, v.y - (this.isNoGravity() ? 0.0 : 0.03), v.z);
    }

    protected Item getDefaultItem() {
        return null;
    }
}
