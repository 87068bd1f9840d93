// Stand-in for Minecraft's AbstractArrow: flies by its motion (inertia in air or water, its own
// gravity), hurts the first living entity in its way for speed x base damage (then doPostHurtEffects,
// and it is gone), or sticks in the first solid block, where a player touching it picks it up.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack;
    private boolean inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, level);
        this.setPos(x, y, z);
        this.pickupItemStack = pickupItemStack;
    }

    /** Starts at the shooter's eyes, owned by the shooter. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        this.setOwner(owner);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.inGround) {
            for (Player player : this.level().getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(1.0, 0.0, 1.0))) {
                if (!player.isSpectator() && player.getInventory().add(this.getPickupItem())) {
                    this.discard();
                    return;
                }
            }
            return;
        }
        Hit hit = this.flyAndFindHit();
        if (hit != null) {
            this.onHit(new HitResult());
            if (hit.entity() == null) {
                this.inGround = true;
                this.setDeltaMovement(Vec3.ZERO);
            } else {
                this.hitEntity(hit.entity());
            }
            return;
        }
        Vec3 v = this.getDeltaMovement().scale(this.isInWater() ? this.getWaterInertia() : 0.99F);
        this.setDeltaMovement(v.x, v.y - (this.isNoGravity() ? 0.0 : this.getDefaultGravity()), v.z);
    }

    /** Damage is the speed times the base damage, rounded up; a hurt target gets the after-effects. */
    private void hitEntity(Entity target) {
        int damage = (int) Math.ceil(Math.sqrt(this.getDeltaMovement().lengthSqr()) * this.baseDamage);
        if (target.hurt(this.damageSources().arrow(this, this.getOwner()), damage)) {
            if (target instanceof LivingEntity living) {
                this.doPostHurtEffects(living);
            }
            this.discard();
        } else {
            this.setDeltaMovement(this.getDeltaMovement().scale(-0.1));
        }
    }

    public double getBaseDamage() {
        return this.baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    /** The stack a player picks up: the one it was made with, else the default. */
    public ItemStack getPickupItem() {
        return this.pickupItemStack != null && !this.pickupItemStack.isEmpty() ? this.pickupItemStack : this.getDefaultPickupItem();
    }

    protected float getWaterInertia() {
        return 0.6F;
    }

    protected double getDefaultGravity() {
        return 0.05;
    }

    protected void doPostHurtEffects(LivingEntity target) {
    }

    protected abstract ItemStack getDefaultPickupItem();

    /** The owner when there is one, else the arrow itself. */
    public Entity getEffectSource() {
        Entity owner = this.getOwner();
        return owner != null ? owner : this;
    }
}
