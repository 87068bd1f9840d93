// Stand-in for Minecraft's Projectile: an entity with an owner that can be launched, flies in a
// straight step each tick and reacts when that step meets a solid block or an entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() {
        return this.owner;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    /** Launches along the direction at the given speed, with a little random spread. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0075 * inaccuracy;
        Vec3 direction = new Vec3(x, y, z).normalize().add(
                (this.random.nextDouble() - 0.5) * spread,
                (this.random.nextDouble() - 0.5) * spread,
                (this.random.nextDouble() - 0.5) * spread);
        Vec3 motion = direction.scale(velocity);
        this.setDeltaMovement(motion);
        this.setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
        this.setXRot((float) Math.toDegrees(Math.atan2(motion.y, Math.sqrt(motion.horizontalDistanceSqr()))));
    }

    /** Launches along the pitch and yaw (degrees), adding the shooter's own motion. */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        this.shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
        this.setDeltaMovement(this.getDeltaMovement().add(shooter.getDeltaMovement()));
    }

    protected void onHit(HitResult result) {
    }

    /**
     * Flies one tick's motion in short steps. The first solid block or living entity (not the owner,
     * not dead) in the way stops the flight there: the result holds that entity, or null for a
     * block. Returns null when nothing was met and the full step was made.
     */
    protected Hit flyAndFindHit() {
        Vec3 start = this.position();
        Vec3 motion = this.getDeltaMovement();
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(motion.lengthSqr()) / 0.2));
        for (int i = 1; i <= steps; i++) {
            Vec3 p = start.add(motion.scale((double) i / steps));
            this.setPos(p.x, p.y, p.z);
            if (this.level().getBlockState(BlockPos.containing(p)).blocksMotion()) {
                return new Hit(null);
            }
            AABB point = new AABB(p.x - 0.15, p.y - 0.15, p.z - 0.15, p.x + 0.15, p.y + 0.15, p.z + 0.15);
            for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, point)) {
                if (entity != this.owner && entity.isAlive()) {
                    return new Hit(entity);
                }
            }
        }
        return null;
    }

    /** What a flight step met: an entity, or a block when entity is null. */
    protected record Hit(Entity entity) {
    }
}
