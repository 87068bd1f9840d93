// Stand-in for Minecraft's AbstractArrow: base damage, pickup stack and the overridable flight and
// hit hooks, with plain defaults.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack;
    private ItemStack firedFromWeapon;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
        this.pickupItemStack = this.getDefaultPickupItem();
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        super(type, level);
        this.setPos(x, y, z);
        this.pickupItemStack = pickupItemStack;
        this.firedFromWeapon = firedFromWeapon;
    }

    /** Starts at the shooter's eyes, owned by the shooter. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getY() + owner.getBbHeight() * 0.85 - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        this.setOwner(owner);
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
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
