/*
 * Both ways an arrow leaves this item build a WildArrow from the stored entity-type supplier and a
 * one-count copy of the stack; only the bow path passes a shooter and a weapon.
 */
package com.melrodex.wildcreatures.item;

import com.melrodex.wildcreatures.entity.projectile.WildArrow;

import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * An arrow item that makes a WildArrow of its own entity type, whether a bow or a dispenser fires
 * it. The arrow picks up as one of this item.
 */
public class WildArrowItem extends ArrowItem {
    /**
     * Held as a supplier and read on each call, so the entity type only has to be registered by
     * the time an arrow is made, not when the item is built.
     */
    private final Supplier<EntityType<WildArrow>> arrowType;

    public WildArrowItem(final Supplier<EntityType<WildArrow>> arrowType, final Item.Properties properties) {
        super(properties);
        this.arrowType = arrowType;
    }

    @Override
    public AbstractArrow createArrow(final Level level, final ItemStack ammo, final LivingEntity shooter, @Nullable final ItemStack weapon) {
        // copyWithCount(1) keeps the ammo's data but not its stack size, so a picked-up arrow
        // comes back as one item; weapon may be null.
        return new WildArrow(this.arrowType.get(), shooter, level, ammo.copyWithCount(1), weapon);
    }

    @Override
    public Projectile asProjectile(final Level level, final Position position, final ItemStack stack, final Direction direction) {
        return new WildArrow(this.arrowType.get(), position.x(), position.y(), position.z(), level, stack.copyWithCount(1), null);
    }
}
