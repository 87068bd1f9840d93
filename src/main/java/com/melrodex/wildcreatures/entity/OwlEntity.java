/*
 * Implements an owl that walks, hops and makes short scripted flights, either at random or away
 * from a nearby player. Flights bypass navigation: the two inner goals pick a target and call
 * startFlight, which stores flightTarget and flightTicks and turns off gravity. Each server tick,
 * updateFlight then steers the velocity toward the target until the owl arrives, the tick budget
 * runs out or it enters water, and stopFlight restores gravity. Both goals continue only while
 * isActuallyFlying holds, so they end together with the flight. Falling outside water is capped at
 * a glide speed, and fall damage is never applied.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class OwlEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.owl.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.owl.walk");
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.owl.fly");

    /**
     * A non-null value means a flight is in progress; only startFlight sets it and only stopFlight
     * clears it.
     */
    private Vec3 flightTarget;
    /**
     * The remaining steering ticks of the current flight, decremented in updateFlight.
     */
    private int flightTicks;

    public OwlEntity(EntityType<? extends OwlEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        // The follow range from config is added on top of the shared health and speed attributes.
        return baseAttributes(config.stats.owlHealth, config.stats.owlMovementSpeed)
                .add(Attributes.FOLLOW_RANGE, config.stats.owlFollowRange);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Any time the owl is off the ground and not in water it plays the fly loop, including
        // while hopping or falling; in water it shows idle.
        controllers.add(new AnimationController<OwlEntity>(state -> {
            if (!this.onGround() && !this.isInWater()) {
                return state.setAndContinue(FLY_ANIMATION);
            }

            if (this.onGround() && state.isMoving()) {
                return state.setAndContinue(WALK_ANIMATION);
            }

            return state.setAndContinue(IDLE_ANIMATION);
        }).setTransitionTicks(2));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        // Both flight goals hold the MOVE flag, so a running flight excludes the other flight goal
        // and the walking goals that also need movement.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, config.behavior.owlPanicSpeed));
        this.goalSelector.addGoal(2, new OwlFleeFlightGoal(this));
        this.addBreedingGoals(3, 1.0D);
        this.goalSelector.addGoal(6, new OwlRandomFlightGoal(this));
        // The owl avoids players within 6 blocks, using the configured walk speed and switching to
        // the sprint speed when the player is close.
        this.goalSelector.addGoal(7, new AvoidEntityGoal<Player>(
                this,
                Player.class,
                6.0F,
                config.behavior.owlAvoidWalkSpeed,
                config.behavior.owlAvoidSprintSpeed
        ));
        this.goalSelector.addGoal(8, new RandomStrollGoal(this, config.behavior.owlRandomStrollSpeed));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        super.tick();

        // Flight and hopping are simulated only on the server; the glide cap below runs on both
        // sides.
        if (!this.level().isClientSide()) {
            WildCreaturesConfig config = WildCreaturesConfig.get();

            if (this.isInWater()) {
                // Water cancels a flight before updateFlight can steer it.
                this.stopFlight();
            }

            // A flight whose budget ran out still gets one update, which ends it and restores
            // gravity.
            if (this.flightTarget != null) {
                this.updateFlight(config);
            } else if (this.onGround() && this.getTarget() == null && this.getRandom().nextInt(config.behavior.owlHopChanceTicks) == 0) {
                Vec3 movement = this.getDeltaMovement();
                this.setDeltaMovement(movement.x, config.behavior.owlHopStrength, movement.z);
            }
        }

        if (!this.onGround() && !this.isInWater()) {
            Vec3 movement = this.getDeltaMovement();
            WildCreaturesConfig config = WildCreaturesConfig.get();

            // This clamps the downward speed; for example, with a cap of 0.2 a vertical velocity
            // of -0.5 becomes -0.2.
            if (movement.y < -config.behavior.owlMaxGlideFallSpeed) {
                this.setDeltaMovement(movement.x, -config.behavior.owlMaxGlideFallSpeed, movement.z);
            }
        }
    }

	@Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.RABBIT) || stack.is(Items.CHICKEN);
    }

    private boolean isActuallyFlying() {
        // All three conditions must hold; once the last steering tick brings flightTicks to 0,
        // this turns false even though flightTarget is set until the next update clears it.
        return this.flightTicks > 0 && this.flightTarget != null && !this.isInWater();
    }

    private void startFlight(Vec3 target, int ticks) {
        this.flightTarget = target;
        // The budget is at least 10 ticks, so a configured 5 still gives 10.
        this.flightTicks = Math.max(10, ticks);
        this.setNoGravity(true);
        // Navigation is stopped so path following does not fight the velocity that updateFlight
        // sets.
        this.getNavigation().stop();
    }

    private void stopFlight() {
        this.flightTarget = null;
        this.flightTicks = 0;
        this.setNoGravity(false);
    }

    private void updateFlight(WildCreaturesConfig config) {
        // The post-decrement compares the old value: a budget of 10 gives ten steering calls, and
        // the eleventh call stops the flight.
        if (this.flightTarget == null || this.flightTicks-- <= 0) {
            this.stopFlight();
            return;
        }

        Vec3 toTarget = this.flightTarget.subtract(this.position());
        double distanceSqr = toTarget.lengthSqr();

        // The owl counts as arrived within sqrt(0.7), about 0.84 blocks.
        if (distanceSqr < 0.7D) {
            this.stopFlight();
            return;
        }

        Vec3 desired = toTarget.normalize().scale(config.behavior.owlFlightSpeed);
        Vec3 current = this.getDeltaMovement();
        // The new velocity keeps 58% of the old one and adds 42% of the desired one; from rest
        // toward a speed of 0.5 this gives 0.21, then 0.33 on the next tick.
        Vec3 smoothed = current.scale(0.58D).add(desired.scale(0.42D));

        this.setDeltaMovement(smoothed.x, smoothed.y, smoothed.z);
        // No-gravity is set again every tick to keep the owl up while it steers.
        this.setNoGravity(true);

        // Heading is only updated when horizontal motion is noticeable, since atan2 of near-zero
        // components gives an unstable yaw.
        if (Math.abs(smoothed.x) > 0.01D || Math.abs(smoothed.z) > 0.01D) {
            // The angle is converted to yaw, where 0 faces +Z: moving along +Z gives atan2(1, 0) =
            // 90 degrees, minus 90, which is 0.
            float yaw = (float)(Math.atan2(smoothed.z, smoothed.x) * (180.0D / Math.PI)) - 90.0F;
            this.setYRot(yaw);
            this.yBodyRot = yaw;
        }
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource damageSource) {
        // Returning false without calling the superclass means no fall damage is applied.
        return false;
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Logs score highest at 12, then grass, podzol or moss at 10, then the dirt kinds at 6,
        // and anything else scores 0.
        Block below = level.getBlockState(pos.below()).getBlock();

        if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) {
            return 10.0F;
        }

        if (below == Blocks.DIRT || below == Blocks.COARSE_DIRT || below == Blocks.ROOTED_DIRT) {
            return 6.0F;
        }

        if (below == Blocks.OAK_LOG || below == Blocks.SPRUCE_LOG || below == Blocks.BIRCH_LOG || below == Blocks.DARK_OAK_LOG) {
            return 12.0F;
        }

        return 0.0F;
    }

    private static boolean isGoodFlightPosition(OwlEntity owl, BlockPos pos) {
        Level level = owl.level();

        // The chunks are checked first, so the search never reads block states in chunks that are
        // not loaded.
        if (!level.hasChunkAt(pos) || !level.hasChunkAt(pos.above()) || !level.hasChunkAt(pos.below())) {
            return false;
        }

        // The owl needs two blocks of air, and the block below only has to be non-liquid, so open
        // mid-air spots pass.
        return level.getBlockState(pos).isAir()
                && level.getBlockState(pos.above()).isAir()
                && !level.getBlockState(pos.below()).liquid();
    }

    private static Vec3 findRandomFlightPosition(OwlEntity owl) {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        BlockPos origin = owl.blockPosition();
        int radius = config.behavior.owlFlightSearchRadius;
        int minHeight = config.behavior.owlFlightMinHeight;
        // The maximum is clamped to at least the minimum, so the nextInt bound below is never
        // below 1.
        int maxHeight = Math.max(minHeight, config.behavior.owlFlightMaxHeight);

        // The search makes up to 24 random tries and returns null if none passes; with a radius of
        // 8, nextInt(17) - 8 gives offsets from -8 to 8.
        for (int i = 0; i < 24; i++) {
            int x = owl.getRandom().nextInt(radius * 2 + 1) - radius;
            int z = owl.getRandom().nextInt(radius * 2 + 1) - radius;
            int y = minHeight + owl.getRandom().nextInt(maxHeight - minHeight + 1);
            BlockPos candidate = origin.offset(x, y, z);

            if (isGoodFlightPosition(owl, candidate)) {
                return Vec3.atCenterOf(candidate);
            }
        }

        return null;
    }

    private static Vec3 findFleeFlightPosition(OwlEntity owl, Player player) {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        Vec3 away = owl.position().subtract(player.position());

        // If owl and player nearly coincide, a random horizontal direction is used instead of
        // normalizing a near-zero vector.
        if (away.lengthSqr() < 0.01D) {
            away = new Vec3(owl.getRandom().nextDouble() - 0.5D, 0.0D, owl.getRandom().nextDouble() - 0.5D);
        }

        away = away.normalize();

        int minHeight = config.behavior.owlFlightMinHeight;
        int maxHeight = Math.max(minHeight, config.behavior.owlFlightMaxHeight);
        double height = minHeight + owl.getRandom().nextInt(maxHeight - minHeight + 1);

        // Only the x and z parts of the normalized vector are used, so the horizontal distance is
        // 8 blocks only when the player is level with the owl, and less when the player is above
        // or below.
        Vec3 wanted = owl.position().add(away.x * 8.0D, height, away.z * 8.0D);
        BlockPos pos = BlockPos.containing(wanted);

        if (isGoodFlightPosition(owl, pos)) {
            return Vec3.atCenterOf(pos);
        }

        // The fallback random search may also find nothing, in which case null reaches canUse.
        return findRandomFlightPosition(owl);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // The owl's extra drops are added after the superclass death loot.
        WildCreatureLootDrops.dropOwl(this, level);
    }

    private static class OwlRandomFlightGoal extends Goal {
        private final OwlEntity owl;
        private Vec3 target;

        private OwlRandomFlightGoal(OwlEntity owl) {
            this.owl = owl;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            WildCreaturesConfig config = WildCreaturesConfig.get();

            // A random flight never starts in water, during another flight, or while the owl has a
            // target.
            if (this.owl.isInWater() || this.owl.isActuallyFlying() || this.owl.getTarget() != null) {
                return false;
            }

            // Each check has a one in owlFlightChanceTicks chance to go on and search for a spot.
            if (this.owl.getRandom().nextInt(config.behavior.owlFlightChanceTicks) != 0) {
                return false;
            }

            // The spot chosen here is the one start passes to startFlight.
            this.target = findRandomFlightPosition(this.owl);
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            return this.owl.isActuallyFlying();
        }

        @Override
        public void start() {
            WildCreaturesConfig config = WildCreaturesConfig.get();

            this.owl.startFlight(this.target, config.behavior.owlFlightDurationTicks);
        }
    }

    private static class OwlFleeFlightGoal extends Goal {
        private final OwlEntity owl;
        private Player targetPlayer;
        private Vec3 target;
        /**
         * Counts failed canUse calls between player scans: after each scan it is reset to 20, so
         * the next scan happens on the 21st call.
         */
        private int cooldown;

        private OwlFleeFlightGoal(OwlEntity owl) {
            this.owl = owl;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (this.owl.isInWater() || this.owl.isActuallyFlying()) {
                return false;
            }

            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.owlFleeFlightRadius;

            this.targetPlayer = this.owl.level().getNearestPlayer(
                    this.owl.getX(),
                    this.owl.getY(),
                    this.owl.getZ(),
                    radius,
                    true
            );
            // The cooldown is set before the null check, so a scan that finds no player also
            // waits.
            this.cooldown = 20;

            if (this.targetPlayer == null) {
                return false;
            }

            this.target = findFleeFlightPosition(this.owl, this.targetPlayer);
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            return this.owl.isActuallyFlying();
        }

        @Override
        public void start() {
            WildCreaturesConfig config = WildCreaturesConfig.get();

            this.owl.startFlight(this.target, config.behavior.owlFlightDurationTicks);
        }

        @Override
        public void stop() {
            // Both references are cleared so the goal does not keep the player or an old target
            // after the flight.
            this.targetPlayer = null;
            this.target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.owlAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.owlHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.owlDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // 260 ticks is 13 seconds at 20 ticks per second.
        return 260;
    }
}
