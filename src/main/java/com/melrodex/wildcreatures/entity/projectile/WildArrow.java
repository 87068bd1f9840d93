/*
 * One arrow entity class is shared by the shark tooth, owl feather and venom arrow types, and each
 * behaviour is chosen by comparing the entity's registered type. Every constructor applies the
 * per-type stats once. The overrides change water drag, gravity, hit effects and the item picked
 * back up for the matching type, and fall back to the inherited behaviour otherwise.
 */
package com.melrodex.wildcreatures.entity.projectile;

import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public class WildArrow extends AbstractArrow {
    private static final double SHARK_TOOTH_DAMAGE = 3.0D;
    private static final float SHARK_TOOTH_WATER_INERTIA = 0.99F;
    private static final double OWL_FEATHER_GRAVITY = 0.035D;
    /**
     * Poison length in ticks: 8 seconds at 20 ticks per second gives 160.
     */
    private static final int VENOM_POISON_TICKS = 8 * 20;

    public WildArrow(final EntityType<? extends WildArrow> entityType, final Level level) {
        super(entityType, level);
        this.applyArrowStats();
    }

    public WildArrow(final EntityType<? extends WildArrow> entityType, final LivingEntity owner, final Level level, final ItemStack pickupItemStack, @Nullable final ItemStack firedFromWeapon) {
        super(entityType, owner, level, pickupItemStack, firedFromWeapon);
        this.applyArrowStats();
    }

    public WildArrow(final EntityType<? extends WildArrow> entityType, final double x, final double y, final double z, final Level level, final ItemStack pickupItemStack, @Nullable final ItemStack firedFromWeapon) {
        super(entityType, x, y, z, level, pickupItemStack, firedFromWeapon);
        this.applyArrowStats();
    }

    /**
     * Runs after the super constructor, so getType() already returns the type passed in. Shark
     * tooth arrows get base damage 3.0 and owl feather arrows fly silently, while other types keep
     * the inherited values.
     */
    private void applyArrowStats() {
        if (this.getType() == ModEntityTypes.SHARK_TOOTH_ARROW.get()) {
            this.setBaseDamage(SHARK_TOOTH_DAMAGE);
        } else if (this.getType() == ModEntityTypes.OWL_FEATHER_ARROW.get()) {
            this.setSilent(true);
        }
    }

    @Override
    protected float getWaterInertia() {
        // The inertia factor scales velocity each tick the arrow is in water, so 0.99 means a
        // shark tooth arrow loses only 1% of its speed per tick there.
        return this.getType() == ModEntityTypes.SHARK_TOOTH_ARROW.get() ? SHARK_TOOTH_WATER_INERTIA : super.getWaterInertia();
    }

    @Override
    protected double getDefaultGravity() {
        // For owl feather arrows, a fixed gravity of 0.035 per tick replaces the inherited value,
        // which changes the arc of flight.
        return this.getType() == ModEntityTypes.OWL_FEATHER_ARROW.get() ? OWL_FEATHER_GRAVITY : super.getDefaultGravity();
    }

    @Override
    protected void doPostHurtEffects(final LivingEntity target) {
        super.doPostHurtEffects(target);

        if (this.getType() == ModEntityTypes.VENOM_ARROW.get()) {
            target.addEffect(new MobEffectInstance(MobEffects.POISON, VENOM_POISON_TICKS, 0), this.getEffectSource());
        }
    }

    @Override
    protected ItemStack getDefaultPickupItem() {
        if (this.getType() == ModEntityTypes.SHARK_TOOTH_ARROW.get()) {
            return new ItemStack(ModItems.SHARK_TOOTH_ARROW.get());
        }
        if (this.getType() == ModEntityTypes.VENOM_ARROW.get()) {
            return new ItemStack(ModItems.VENOM_ARROW.get());
        }
        // Any type other than shark tooth or venom, including owl feather, gives back an owl
        // feather arrow when picked up.
        return new ItemStack(ModItems.OWL_FEATHER_ARROW.get());
    }
}
