/*
 * Moves a small flying creature that has no AI goals, and silences all its sounds. On the server,
 * each tick does one of two things: it holds the creature still while a rest counter runs down, or
 * it steers toward a random nearby point picked by pickNewFlightTarget. One pick in four is a
 * landing point on the surface. Reaching a landing point starts a rest, and a non-spectator player
 * within 2.5 blocks ends that rest early. The server also discards the creature when the season
 * compat check rules butterflies out. The animation follows the actual change in position since
 * the last tick.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.compat.SeasonSystemCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ButterflyEntity extends AbstractWildCreatureEntity {
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.butterfly.fly");
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.butterfly.idle");

    /**
     * Null means there is no current target. flightTargetCooldown counts ticks until a new target
     * is picked, landingTarget marks the current target as a landing spot, and a positive
     * restTicks means the creature is resting.
     */
    private Vec3 flightTarget;
    private int flightTargetCooldown;
    private boolean landingTarget;
    private int restTicks;

    public ButterflyEntity(EntityType<? extends ButterflyEntity> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return baseAttributes(4.0D, 0.20D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(
                        "butterfly_main_controller",
                        4,
                        state -> state.setAndContinue(isMovingForAnimation() ? FLY_ANIMATION : IDLE_ANIMATION))
                .setTransitionTicks(4));
    }

    @Override
    protected void registerGoals() {
    }

    @Override
    public void tick() {
        super.tick();
        // Gravity is turned off again on every tick, and fall distance is zeroed so no fall damage
        // can build up.
        this.setNoGravity(true);
        this.fallDistance = 0.0F;

        // A tick count of 0 passes the modulo test but fails the "> 40" guard, so the season check
        // first runs at tick 200 and then at 400, 600 and so on.
        if (!this.level().isClientSide() && this.tickCount > 40 && this.tickCount % 200 == 0
                && !SeasonSystemCompat.canButterfliesExist(this.level())) {
            this.discard();
            return;
        }

        // Flight and resting are only simulated on the server.
        if (this.level().isClientSide()) {
            return;
        }

        if (this.restTicks > 0) {
            updateResting();
        } else {
            updateAmbientFlight();
        }
    }

    private void updateResting() {
        this.restTicks--;
        this.setDeltaMovement(Vec3.ZERO);

        Player nearby = this.level().getNearestPlayer(this, 2.5D);
        if (nearby != null && !nearby.isSpectator()) {
            this.restTicks = 0;
        }

        // Leaving rest, whether by timeout or because a player came near, gives a small upward
        // push. Clearing the target and zeroing the cooldown makes the next flight tick pick a new
        // target at once.
        if (this.restTicks == 0) {
            this.setDeltaMovement(0.0D, 0.06D, 0.0D);
            this.flightTarget = null;
            this.flightTargetCooldown = 0;
        }
    }

    private void updateAmbientFlight() {
        // The cooldown counts down with or without a target, so a missing target is retried
        // when it runs out. 0.30 is a squared distance, about 0.55 blocks.
        if (this.flightTargetCooldown-- <= 0 || this.flightTarget != null && this.flightTarget.distanceToSqr(this.position()) < 0.30D) {
            if (this.landingTarget && this.flightTarget != null && this.flightTarget.distanceToSqr(this.position()) < 0.30D) {
                // Rest lasts 80 to 239 ticks. The return skips movement this tick, and the next
                // tick goes to updateResting.
                this.restTicks = 80 + this.random.nextInt(160);
                this.landingTarget = false;
                return;
            }

            pickNewFlightTarget();
        }

        if (this.flightTarget == null) {
            // While there is no target, for example after picking a column in an unloaded chunk,
            // velocity decays by 20% each tick.
            this.setDeltaMovement(this.getDeltaMovement().scale(0.80D));
            return;
        }

        Vec3 direction = this.flightTarget.subtract(this.position());
        if (direction.lengthSqr() <= 0.0001D) {
            return;
        }

        // The sine phase is offset by the entity id so that nearby butterflies do not bob in step.
        // The vertical flutter is at most ±0.012 per tick.
        double flutter = Math.sin((this.tickCount + this.getId() * 7) * 0.90D) * 0.012D;
        // Keeps 90% of the last velocity and adds a 0.012 step toward the target, so the creature
        // turns gradually instead of snapping.
        Vec3 next = this.getDeltaMovement()
                .scale(0.90D)
                .add(direction.normalize().scale(0.012D))
                .add(0.0D, flutter, 0.0D);

        // Speed is capped lower when approaching a landing point. For example, a vector of length
        // 0.1 is rescaled to 0.05 when landing and to 0.085 otherwise.
        double maxSpeed = this.landingTarget ? 0.050D : 0.085D;
        if (next.lengthSqr() > maxSpeed * maxSpeed) {
            next = next.normalize().scale(maxSpeed);
        }

        this.setDeltaMovement(next);
        this.move(MoverType.SELF, next);

        if (next.horizontalDistanceSqr() > 0.00001D) {
            // The factor converts radians to degrees, and the -90 turns the atan2 angle into the
            // entity yaw convention. Rotation then moves at most 6 degrees per tick toward it.
            float wantedYaw = (float)(Mth.atan2(next.z, next.x) * 57.2957763671875D) - 90.0F;
            this.setYRot(Mth.approachDegrees(this.getYRot(), wantedYaw, 6.0F));
            this.yBodyRot = this.getYRot();
        }
    }

    private void pickNewFlightTarget() {
        BlockPos current = this.blockPosition();
        // The offsets on x and z each fall between -5 and +5 blocks.
        int x = current.getX() + this.random.nextInt(11) - 5;
        int z = current.getZ() + this.random.nextInt(11) - 5;
        BlockPos column = new BlockPos(x, current.getY(), z);
        // For a column in an unloaded chunk, no target is set and another pick is tried after 20
        // ticks.
        if (!this.level().hasChunkAt(column)) {
            this.flightTarget = null;
            this.flightTargetCooldown = 20;
            return;
        }

        int surfaceY = this.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos surface = new BlockPos(x, surfaceY, z);
        // The chance of a landing target is one in four, and only when the block under the surface
        // position holds no fluid.
        this.landingTarget = this.random.nextInt(4) == 0 && this.level().getFluidState(surface.below()).isEmpty();

        if (this.landingTarget) {
            boolean flower = this.level().getBlockState(surface).is(BlockTags.FLOWERS);
            // Over a flower the landing point sits 0.55 above the surface y, otherwise 0.02 above
            // it. The cooldown of 200 gives the creature time to reach it.
            this.flightTarget = new Vec3(x + 0.5D, surfaceY + (flower ? 0.55D : 0.02D), z + 0.5D);
            this.flightTargetCooldown = 200;
        } else {
            // A hover point lies 1 to 3 blocks above the surface and is held for 60 to 119 ticks.
            this.flightTarget = new Vec3(x + 0.5D, surfaceY + 1.0D + this.random.nextDouble() * 2.0D, z + 0.5D);
            this.flightTargetCooldown = 60 + this.random.nextInt(60);
        }
    }

    private boolean isMovingForAnimation() {
        double dx = this.getX() - this.xo;
        double dy = this.getY() - this.yo;
        double dz = this.getZ() - this.zo;
        // A squared displacement above 0.00001 means a move of more than about 0.003 blocks since
        // the last tick.
        return dx * dx + dy * dy + dz * dz > 0.00001D;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return null;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return null;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return null;
    }

    @Override
    protected float getSoundVolume() {
        return 0.0F;
    }
}
