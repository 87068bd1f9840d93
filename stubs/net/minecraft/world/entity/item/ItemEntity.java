// Stand-in for Minecraft's ItemEntity: a dropped stack lying in the world; it falls and slides to a
// stop like any entity. No merging, pickup or despawning.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityTypes.ITEM, level);
        this.setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public void tick() {
        super.tick();
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 v = this.getDeltaMovement();
        double friction = this.onGround() ? 0.6 : 0.98;
        this.setDeltaMovement(v.x * friction, (v.y - (this.isNoGravity() ? 0.0 : 0.04)) * 0.98, v.z * friction);
    }
}
