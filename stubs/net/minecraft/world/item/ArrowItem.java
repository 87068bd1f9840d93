// Stand-in for Minecraft's ArrowItem: ammunition that makes the arrow entity a bow or a dispenser fires.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

public abstract class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }

    public abstract AbstractArrow createArrow(Level level, ItemStack ammo, LivingEntity shooter, @Nullable ItemStack weapon);

    public abstract Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction);
}
