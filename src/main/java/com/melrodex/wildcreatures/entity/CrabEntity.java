/*
 * Defines an animal that lives both on beaches and underwater. Its air supply never drops, and
 * each tick in water refills air and pulls it toward the water floor. Goals are registered from
 * highest priority down: walking along the bottom underwater, fleeing to water from a nearby
 * player while on land, panic, avoiding players, the shared breeding goals, random strolling, and
 * looking around. getWalkTargetValue scores water floors, water and sand, red sand, gravel or clay
 * ground above everything else. Health, speed and goal speeds are read from WildCreaturesConfig
 * when attributes and goals are created. On death it drops extra crab loot, and it treats kelp or
 * seagrass as food.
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
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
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

public class CrabEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.crab.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.crab.walk");

    /**
     * These are x/z steps for the four axis and four diagonal directions. CrabFleeToWaterGoal
     * walks them outward in rings.
     */
    private static final int[][] WATER_SEARCH_DIRECTIONS = new int[][] {
        {1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
    };

    public CrabEntity(EntityType<? extends CrabEntity> entityType, Level level){
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.crabHealth, config.stats.crabMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The horizontal-velocity test also counts motion set directly on the crab, such as the
        // pushes from CrabUnderwaterBottomWalkGoal, as walking.
        controllers.add(new AnimationController<>(state -> state.setAndContinue(
                state.isMoving() || this.getDeltaMovement().horizontalDistanceSqr() > 0.00001D
                        ? WALK_ANIMATION
                        : IDLE_ANIMATION))
                .setTransitionTicks(5));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // Both of the first two goals take the MOVE flag. The bottom walk only starts in water and
        // the flee goal only starts on land, so the two never start under the same conditions.
        this.goalSelector.addGoal(0, new CrabUnderwaterBottomWalkGoal(this, config.behavior.crabRandomStrollSpeed));
        // Fleeing is triggered by a player within 5 blocks, and water is searched for up to 12
        // blocks away.
        this.goalSelector.addGoal(1, new CrabFleeToWaterGoal(this, config.behavior.crabFleeToWaterSpeed, 5.0D, 12));
        this.goalSelector.addGoal(2, new PanicGoal(this, config.behavior.crabPanicSpeed));
        this.goalSelector.addGoal(3, new AvoidEntityGoal<>(this, Player.class, 3.0F, config.behavior.crabAvoidWalkSpeed, config.behavior.crabAvoidSprintSpeed));
        // Breeding goals start at priority 4, which leaves room below the random stroll at 7.
        addBreedingGoals(4, 1.0D);
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, config.behavior.crabRandomStrollSpeed));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 5.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    protected int decreaseAirSupply(int air) {
        // Returning the maximum means air never goes down, in water or out of it.
        return this.getMaxAirSupply();
    }

    @Override
    public void tick() {
        super.tick();

        if (this.isInWater()) {
            this.setAirSupply(this.getMaxAirSupply());
            keepNearWaterFloor();
        }
    }

    /**
     * Where both the feet block and the block below are water, the crab is forced to sink at least
     * 0.035 per tick and its horizontal drift shrinks by 8%. For example, velocity (0.1, 0.2, 0)
     * becomes (0.092, -0.035, 0). Once the crab is on the floor, with no water below, any downward
     * motion is cancelled instead.
     */
    private void keepNearWaterFloor() {
        BlockPos pos = this.blockPosition();
        // Nothing happens when the crab only touches water while its feet block is dry.
        if (!isWater(pos)) {
            return;
        }

        Vec3 movement = this.getDeltaMovement();
        if (isWater(pos.below())) {
            this.setDeltaMovement(movement.x * 0.92D, Math.min(movement.y, -0.035D), movement.z * 0.92D);
        } else if (movement.y < 0.0D) {
            this.setDeltaMovement(movement.x, 0.0D, movement.z);
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        if (level.getFluidState(pos).is(FluidTags.WATER) && !level.getFluidState(pos.below()).is(FluidTags.WATER)) {
            return 10.0F;
        }
        // This broader water test must come after the water-floor test, or floor positions would
        // score 7 instead of 10.
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            return 7.0F;
        }

        Block below = level.getBlockState(pos.below()).getBlock();
        if (below == Blocks.SAND || below == Blocks.RED_SAND || below == Blocks.GRAVEL || below == Blocks.CLAY) {
            return 10.0F;
        }

        return 0.0F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropCrab(this, level);
    }

    /**
     * Works only on land. When a player comes near, it paths the crab to the water found by a
     * sparse outward search.
     */
    private static class CrabFleeToWaterGoal extends Goal {
        private final CrabEntity crab;
        private final double speedModifier;
        private final double triggerDistance;
        private final int searchRadius;

        private BlockPos targetWaterPos;
        private Player nearbyPlayer;
        private int searchCooldown;

        CrabFleeToWaterGoal(CrabEntity crab, double speedModifier, double triggerDistance, int searchRadius) {
            this.crab = crab;
            this.speedModifier = speedModifier;
            this.triggerDistance = triggerDistance;
            this.searchRadius = searchRadius;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (this.crab.isInWater()) {
                return false;
            }

            // After each search, the next 10 canUse calls are skipped without looking for players
            // or water, which limits how often that work runs.
            if (this.searchCooldown > 0) {
                this.searchCooldown--;
                return false;
            }
            this.searchCooldown = 10;

            this.nearbyPlayer = this.crab.level().getNearestPlayer(
                    this.crab.getX(),
                    this.crab.getY(),
                    this.crab.getZ(),
                    this.triggerDistance,
                    true
            );
            if (this.nearbyPlayer == null) {
                return false;
            }

            // The goal starts only when the search found water. Otherwise it waits for the
            // cooldown again.
            this.targetWaterPos = findNearestWater();
            return this.targetWaterPos != null;
        }

        @Override
        public boolean canContinueToUse() {
            // The goal keeps running until the crab reaches water or the player moves beyond 1.5
            // times the squared trigger distance. With a trigger of 5, that is 37.5, about 6.1
            // blocks, which gives slack past the starting radius.
            return this.targetWaterPos != null
                    && this.nearbyPlayer != null
                    && !this.crab.isInWater()
                    && this.nearbyPlayer.distanceToSqr(this.crab) <= this.triggerDistance * this.triggerDistance * 1.5D;
        }

        @Override
        public void start() {
            moveToTargetWater();
        }

        @Override
        public void tick() {
            if (this.targetWaterPos == null) {
                return;
            }

            // The path is re-issued when navigation has finished or given up short of the target.
            // "Close" means within a squared distance of 1.8, about 1.34 blocks.
            if (this.crab.getNavigation().isDone() && !isCloseToTargetWater()) {
                moveToTargetWater();
            }
        }

        @Override
        public void stop() {
            // Both references are cleared so the next canUse starts fresh.
            this.targetWaterPos = null;
            this.nearbyPlayer = null;
        }

        private void moveToTargetWater() {
            if (this.targetWaterPos == null) {
                return;
            }

            this.crab.getNavigation().moveTo(
                    this.targetWaterPos.getX() + 0.5D,
                    this.targetWaterPos.getY(),
                    this.targetWaterPos.getZ() + 0.5D,
                    this.speedModifier
            );
        }

        private boolean isCloseToTargetWater() {
            if (this.targetWaterPos == null) {
                return false;
            }

            double dx = this.crab.getX() - (this.targetWaterPos.getX() + 0.5D);
            double dy = this.crab.getY() - this.targetWaterPos.getY();
            double dz = this.crab.getZ() - (this.targetWaterPos.getZ() + 0.5D);
            return dx * dx + dy * dy + dz * dz < 1.8D;
        }

        /**
         * Checks rings at radii 2, 4, 6, 8, 10 and 12, stopping past searchRadius. Each ring
         * samples the eight directions at three heights, which is 24 spots, so six rings check at
         * most 144 blocks. It returns the closest water in the first ring that has any, so a
         * ring-2 diagonal about 2.8 blocks away wins over any ring-4 spot. Blocks between the
         * sample points are never checked.
         */
        private BlockPos findNearestWater() {
            BlockPos origin = this.crab.blockPosition();
            Level level = this.crab.level();
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();

            int[] radii = new int[] {2, 4, 6, 8, 10, 12};
            for (int radius : radii) {
                if (radius > this.searchRadius) {
                    break;
                }

                BlockPos bestPos = null;
                double bestDistance = Double.MAX_VALUE;

                for (int[] direction : WATER_SEARCH_DIRECTIONS) {
                    for (int dy = -1; dy <= 1; dy++) {
                        mutable.set(
                                origin.getX() + direction[0] * radius,
                                origin.getY() + dy,
                                origin.getZ() + direction[1] * radius
                        );

                        // Unloaded chunks are skipped before the fluid is read.
                        if (!level.hasChunkAt(mutable) || !level.getFluidState(mutable).is(FluidTags.WATER)) {
                            continue;
                        }

                        double distance = this.crab.distanceToSqr(
                                mutable.getX() + 0.5D,
                                mutable.getY(),
                                mutable.getZ() + 0.5D
                        );
                        if (distance < bestDistance) {
                            bestDistance = distance;
                            // A copy is taken because the mutable position is overwritten by the
                            // next sample.
                            bestPos = mutable.immutable();
                        }
                    }
                }

                if (bestPos != null) {
                    return bestPos;
                }
            }

            return null;
        }
    }

    /**
     * Moves the crab underwater by setting its velocity directly each tick, without pathfinding,
     * toward a nearby block of water-floor.
     */
    private static class CrabUnderwaterBottomWalkGoal extends Goal {
        private final CrabEntity crab;
        private final double speedModifier;
        private Vec3 targetPosition;
        private int ticksLeft;

        private CrabUnderwaterBottomWalkGoal(CrabEntity crab, double speedModifier) {
            this.crab = crab;
            this.speedModifier = speedModifier;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (!this.crab.isInWater()) {
                return false;
            }

            // Only one canUse call in 28 on average tries to start a walk.
            if (this.crab.getRandom().nextInt(28) != 0) {
                return false;
            }

            BlockPos target = findBottomWaterTarget();
            if (target == null) {
                return false;
            }

            this.targetPosition = Vec3.atCenterOf(target);
            // Each walk is limited to 80 to 159 ticks.
            this.ticksLeft = 80 + this.crab.getRandom().nextInt(80);
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // The walk stops on timeout, on leaving water, or within a squared distance of 0.70,
            // about 0.84 blocks, of the target's centre.
            return this.targetPosition != null
                    && this.ticksLeft > 0
                    && this.crab.isInWater()
                    && this.crab.distanceToSqr(this.targetPosition) > 0.70D;
        }

        @Override
        public void start() {
            // Navigation is stopped so that a leftover path does not fight the velocity set in
            // tick.
            this.crab.getNavigation().stop();
        }

        @Override
        public void tick() {
            this.ticksLeft--;
            if (this.targetPosition == null) {
                return;
            }

            Vec3 current = this.crab.position();
            Vec3 toTarget = this.targetPosition.subtract(current);
            double horizontalDistance = Math.sqrt(toTarget.x * toTarget.x + toTarget.z * toTarget.z);
            // Within 0.08 blocks horizontally, steering pauses. The goal still continues until the
            // distance check in canContinueToUse or the timer ends it.
            if (horizontalDistance < 0.08D) {
                return;
            }

            // The speed is 7% of the modifier but never below 0.018. For example, 1.0 gives 0.07,
            // and 0.2 gives 0.014, which is raised to 0.018.
            double speed = Math.max(0.018D, this.speedModifier * 0.07D);
            double x = toTarget.x / horizontalDistance * speed;
            double z = toTarget.z / horizontalDistance * speed;
            // The crab sinks at 0.03 while there is still water below it. Otherwise vertical
            // motion is set to zero.
            double y = this.crab.isWater(this.crab.blockPosition().below()) ? -0.030D : 0.0D;
            Vec3 oldMovement = this.crab.getDeltaMovement();
            // 45% of the old horizontal velocity is kept, which smooths changes of direction.
            this.crab.setDeltaMovement(oldMovement.x * 0.45D + x, y, oldMovement.z * 0.45D + z);
        }

        @Override
        public void stop() {
            this.targetPosition = null;
            this.ticksLeft = 0;
        }

        /**
         * Takes 18 random samples in a 17×5×17 box around the crab and keeps the nearest
         * water-floor block whose squared distance is above 2, about 1.41 blocks. It returns null
         * if none qualifies.
         */
        private BlockPos findBottomWaterTarget() {
            BlockPos origin = this.crab.blockPosition();
            BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
            BlockPos best = null;
            double bestDistance = Double.MAX_VALUE;

            for (int i = 0; i < 18; i++) {
                int x = this.crab.getRandom().nextInt(17) - 8;
                int y = this.crab.getRandom().nextInt(5) - 2;
                int z = this.crab.getRandom().nextInt(17) - 8;
                mutable.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
                if (!this.crab.isWaterFloor(mutable)) {
                    continue;
                }

                double distance = this.crab.distanceToSqr(
                        mutable.getX() + 0.5D,
                        mutable.getY() + 0.5D,
                        mutable.getZ() + 0.5D
                );
                if (distance < bestDistance && distance > 2.0D) {
                    bestDistance = distance;
                    best = mutable.immutable();
                }
            }

            return best;
        }
    }

    private boolean isWater(BlockPos pos) {
        // Positions in unloaded chunks count as not water.
        return this.level().hasChunkAt(pos) && this.level().getFluidState(pos).is(FluidTags.WATER);
    }

    private boolean isWaterFloor(BlockPos pos) {
        // A water-floor block is water that has no water directly below it.
        return isWater(pos) && !isWater(pos.below());
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.crabAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.crabHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.crabDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 260;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.KELP) || stack.is(Items.SEAGRASS);
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        // When spawning in fluid, the check only requires that nothing blocks the crab there. On
        // dry land the base check applies.
        return !level.getFluidState(this.blockPosition()).isEmpty()
                ? level.isUnobstructed(this)
                : super.checkSpawnObstruction(level);
    }
}
