/*
 * Defines a crocodile that roams between land and water, picks players and animals as targets, and
 * breeds on meat. Its stats and speeds are read from the config each time attributes or goals are
 * built. Movement goals with the MOVE flag take turns by priority: it heads for nearby water,
 * wanders on preferred ground, or wanders in water, and each goal drops out when the crocodile
 * gets a target. Targeting goals set the crocodile's target and clear it on stop, but only if it
 * still holds their own pick. The walk-target scores and the ground check should list the same
 * blocks.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class CrocodileEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.crocodile.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.crocodile.walk");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.crocodile.swim");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.crocodile.attack");

    public CrocodileEntity(EntityType<? extends CrocodileEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Reads the config once, when the attribute set is built, and adds attack damage, follow range
     * and knockback resistance on top of the base health and speed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.crocodileHealth, config.stats.crocodileMovementSpeed)
                .add(Attributes.ATTACK_DAMAGE, config.stats.crocodileAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.crocodileFollowRange)
                .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.crocodileKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Attack has priority: while the crocodile is swinging, the attack clip plays even if it
        // is moving or in water. Otherwise swim plays only when it is both in water and moving,
        // and walk or idle covers the rest.
        controllers.add(new AnimationController<>(state -> {
            if (isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            boolean moving = isMovingForAnimation(state.isMoving());
            if (isInWater() && moving) {
                return state.setAndContinue(SWIM_ANIMATION);
            }

            return state.setAndContinue(moving ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(4));
    }
    /**
     * Adds a velocity check to GeckoLib's own moving flag. The threshold 0.00001 is a squared
     * speed, about 0.0032 blocks per tick.
     */
    private boolean isMovingForAnimation(boolean geckoMovingState) {
        Vec3 movement = getDeltaMovement();

        // In water, full 3D velocity counts, so sinking or rising alone plays the swim clip. On
        // land only horizontal velocity counts, so falling or jumping in place stays idle.
        if (isInWater()) {
            return geckoMovingState || movement.lengthSqr() > 0.00001;
        }

        return geckoMovingState || movement.horizontalDistanceSqr() > 0.00001;
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        // Lower numbers run first. Goals 5 to 7 all claim MOVE, so seeking water at 5 stops land
        // wandering at 6 while it runs. On land, both the water-wander check and the land-wander
        // check need the navigation to be done first.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new MeleeAttackGoal(this, config.behavior.crocodileAttackSpeed, true));

        addBreedingGoals(2, 1.0D);
        goalSelector.addGoal(5, new CrocodileSeekWaterGoal(this));
        goalSelector.addGoal(6, new CrocodileLandWanderGoal(this));
        goalSelector.addGoal(7, new CrocodileWaterWanderGoal(this));
        goalSelector.addGoal(8, new RandomStrollGoal(this, config.behavior.crocodileRandomStrollSpeed));
        goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 10.0F));
        goalSelector.addGoal(10, new RandomLookAroundGoal(this));

        // Retaliation comes first, then territorial players, then animal prey. The last two only
        // start when no target is set.
        targetSelector.addGoal(0, new HurtByTargetGoal(this));
        targetSelector.addGoal(1, new CrocodileProximityTargetGoal(this));
        targetSelector.addGoal(2, new CrocodileAnimalTargetGoal(this));
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // Refills the air supply each tick spent in water, so it is always full when the crocodile
        // leaves the water.
        if (isInWater()) {
            setAirSupply(getMaxAirSupply());
        }
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Refuses creative and spectator players before the inherited checks run, so no target
        // goal can chase them.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }

        return super.canAttack(target);
    }

	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		Block below = level.getBlockState(pos.below()).getBlock();

		// Water at the spot or just below it scores 15, above any ground. For example, a spot over
		// mud scores 8 and beats grass at 5. Any block not listed scores 0, the same as an
		// unsuited spot.
		if (level.getFluidState(pos).is(FluidTags.WATER) || level.getFluidState(pos.below()).is(FluidTags.WATER)) return 15.0F;
		if (below == Blocks.MUD || below == Blocks.CLAY) return 8.0F;
		if (below == Blocks.SAND || below == Blocks.RED_SAND) return 7.0F;
		if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) return 5.0F;
		if (below == Blocks.DIRT || below == Blocks.COARSE_DIRT || below == Blocks.ROOTED_DIRT) return 4.0F;

		return 0.0F;
	}



    /**
     * Probes a fixed pattern of points in a ring around the crocodile: 3 radii by 8 directions by
     * 2 heights makes 48 probes at most. It goes to the first probe that holds water.
     */
    private static class CrocodileSeekWaterGoal extends Goal {
        private static final int[][] DIRECTIONS = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}, {1, 1}, {1, -1}, {-1, 1}, {-1, -1}};
        private static final int[] RADII = {3, 6, 8};

        private final CrocodileEntity crocodile;
        private BlockPos target;
        private int cooldown;

        private CrocodileSeekWaterGoal(CrocodileEntity crocodile) {
            this.crocodile = crocodile;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (crocodile.isInWater() || crocodile.getTarget() != null || !crocodile.getNavigation().isDone()) return false;
            // The cooldown counts down only on calls that get past the first check. Once it
            // reaches zero, a search runs and the cooldown is reset to 80 to 159 calls, whether or
            // not water is found.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            cooldown = 80 + crocodile.getRandom().nextInt(80);
            target = findLoadedWater();
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once the crocodile reaches water, gets a target, or runs out of path.
            return target != null && !crocodile.isInWater() && crocodile.getTarget() == null && !crocodile.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (target != null) {
                // Aims at the center of the block in x and z. The speed is at least 0.9, even if
                // the configured stroll speed is lower.
                crocodile.getNavigation().moveTo(target.getX() + 0.5, target.getY(), target.getZ() + 0.5,
                        Math.max(0.9D, WildCreaturesConfig.get().behavior.crocodileRandomStrollSpeed));
            }
        }

        @Override
        public void stop() {
            target = null;
        }

        private BlockPos findLoadedWater() {
            Level level = crocodile.level();
            BlockPos origin = crocodile.blockPosition();

            // Nearer radii are tried first, and at each point the level one block below is checked
            // before feet level. Example: a crocodile at (10,64,10) first probes (13,63,10), then
            // (13,64,10). Unloaded chunks are skipped, not loaded.
            for (int radius : RADII) {
                for (int[] direction : DIRECTIONS) {
                    for (int y = -1; y <= 0; y++) {
                        BlockPos probe = origin.offset(direction[0] * radius, y, direction[1] * radius);
                        if (level.hasChunkAt(probe) && level.getFluidState(probe).is(FluidTags.WATER)) {
                            return probe;
                        }
                    }
                }
            }
            return null;
        }
    }

    private static class CrocodileLandWanderGoal extends Goal {
        private final CrocodileEntity crocodile;
        private Vec3 wantedPosition;

        private CrocodileLandWanderGoal(CrocodileEntity crocodile) {
            this.crocodile = crocodile;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (crocodile.isInWater() || crocodile.getTarget() != null || !crocodile.getNavigation().isDone()) return false;
            // Runs the search on only about 1 in 10 calls, which keeps land wandering rare and
            // cheap.
            if (crocodile.getRandom().nextInt(10) != 0) return false;

            wantedPosition = findLandPosition();
            return wantedPosition != null;
        }

        @Override
        public boolean canContinueToUse() {
            return !crocodile.isInWater() && crocodile.getTarget() == null && !crocodile.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (wantedPosition != null) {
                WildCreaturesConfig config = WildCreaturesConfig.get();
                crocodile.getNavigation().moveTo(wantedPosition.x, wantedPosition.y, wantedPosition.z, config.behavior.crocodileRandomStrollSpeed);
            }
        }

        @Override
        public void stop() {
            wantedPosition = null;
        }

        private Vec3 findLandPosition() {
            BlockPos origin = crocodile.blockPosition();
            int radius = 8;

            // Tries 12 random columns within 8 blocks in x and z. In each column it scans from 2
            // above down to 2 below and returns the highest spot that fits, at the center of the
            // block.
            for (int i = 0; i < 12; i++) {
                int x = crocodile.getRandom().nextInt(radius * 2 + 1) - radius;
                int z = crocodile.getRandom().nextInt(radius * 2 + 1) - radius;

                for (int y = 2; y >= -2; y--) {
                    BlockPos candidate = origin.offset(x, y, z);
                    if (isGoodLandSurface(candidate)) {
                        return Vec3.atCenterOf(candidate);
                    }
                }
            }

            return null;
        }

        /**
         * A spot fits only if it and the block above are both air and it stands on preferred
         * ground.
         */
        private boolean isGoodLandSurface(BlockPos pos) {
            Level level = crocodile.level();
            if (!level.hasChunkAt(pos)) return false;
            if (!level.getBlockState(pos).isAir()) return false;
            if (!level.getBlockState(pos.above()).isAir()) return false;

            return isPreferredCrocodileGround(level, pos);
        }
    }

    /**
     * Checks the block under the spot. This list must match the blocks that score above zero in
     * getWalkTargetValue, or wandering and path scoring will disagree.
     */
    private static boolean isPreferredCrocodileGround(LevelReader level, BlockPos pos) {
        if (!level.hasChunkAt(pos)) return false;

        Block below = level.getBlockState(pos.below()).getBlock();
        return below == Blocks.SAND
                || below == Blocks.RED_SAND
                || below == Blocks.MUD
                || below == Blocks.CLAY
                || below == Blocks.GRASS_BLOCK
                || below == Blocks.DIRT
                || below == Blocks.COARSE_DIRT
                || below == Blocks.ROOTED_DIRT
                || below == Blocks.PODZOL
                || below == Blocks.MOSS_BLOCK;
    }

    private static class CrocodileWaterWanderGoal extends Goal {
        private final CrocodileEntity crocodile;
        private Vec3 wantedPosition;

        private CrocodileWaterWanderGoal(CrocodileEntity crocodile) {
            this.crocodile = crocodile;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (!crocodile.isInWater() || crocodile.getTarget() != null || !crocodile.getNavigation().isDone()) return false;
            // Roughly 1 in 18 calls searches, rarer than the land goal. It tries 12 random points
            // within 8 blocks across and 2 blocks up or down, and takes the first loaded water
            // block.
            if (crocodile.getRandom().nextInt(18) != 0) return false;

            wantedPosition = findWaterPosition();
            return wantedPosition != null;
        }

        @Override
        public boolean canContinueToUse() {
            return crocodile.isInWater() && crocodile.getTarget() == null && !crocodile.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (wantedPosition != null) {
                WildCreaturesConfig config = WildCreaturesConfig.get();
                // Uses the separate water stroll speed from the config.
                crocodile.getNavigation().moveTo(wantedPosition.x, wantedPosition.y, wantedPosition.z, config.behavior.crocodileWaterStrollSpeed);
            }
        }

        @Override
        public void stop() {
            wantedPosition = null;
        }

        private Vec3 findWaterPosition() {
            BlockPos origin = crocodile.blockPosition();
            int radius = 8;

            for (int i = 0; i < 12; i++) {
                int x = crocodile.getRandom().nextInt(radius * 2 + 1) - radius;
                int y = crocodile.getRandom().nextInt(5) - 2;
                int z = crocodile.getRandom().nextInt(radius * 2 + 1) - radius;

                BlockPos candidate = origin.offset(x, y, z);
                if (crocodile.level().hasChunkAt(candidate) && crocodile.level().getFluidState(candidate).is(FluidTags.WATER)) {
                    return Vec3.atCenterOf(candidate);
                }
            }

            return null;
        }
    }

    /**
     * Picks the nearest qualifying player within the territorial radius. A new search runs only
     * after the configured cooldown of calls has passed.
     */
    private static class CrocodileProximityTargetGoal extends Goal {
        private final CrocodileEntity crocodile;
        private Player target;
        private int cooldown;

        private CrocodileProximityTargetGoal(CrocodileEntity crocodile) {
            this.crocodile = crocodile;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (crocodile.getTarget() != null) return false;
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            // Queries with the larger of the two radii, so players in either zone are found. The
            // filter then applies the radius that fits. Example: with a land radius of 6 and a
            // water radius of 12, a player 10 blocks away is taken if either of them is in water
            // (100 ≤ 144), but not if both are on land (100 > 36).
            double searchRadius = Math.max(config.behavior.crocodileLandTerritorialRadius, config.behavior.crocodileWaterTerritorialRadius);
            target = crocodile.level().getNearestPlayer(crocodile.getX(), crocodile.getY(), crocodile.getZ(), searchRadius,
                    entity -> entity instanceof Player player
                            && !player.isCreative()
                            && !player.isSpectator()
                            && isValidTerritorialTarget(player));
            cooldown = config.behavior.crocodileProximityCheckCooldownTicks;
            return target != null;
        }

        private boolean isValidTerritorialTarget(Player player) {
            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = crocodile.isInWater() || player.isInWater()
                    ? config.behavior.crocodileWaterTerritorialRadius
                    : config.behavior.crocodileLandTerritorialRadius;
            return crocodile.distanceToSqr(player) <= radius * radius;
        }

        @Override
        public boolean canContinueToUse() {
            // Stops if the target is no longer a player, for example after retaliation switched it
            // to a mob, or if the player is dead, in creative or in spectator mode.
            if (!(crocodile.getTarget() instanceof Player player)) return false;
            if (!player.isAlive() || player.isCreative() || player.isSpectator()) return false;

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.crocodileGiveUpDistance;
            // Compares squared distances so no square root is needed. Chasing goes on past the
            // territorial radius, up to the give-up distance.
            return crocodile.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (target != null) {
                crocodile.setTarget(target);
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (crocodile.getTarget() == target) crocodile.setTarget(null);
            // Clears the stored pick so a stale reference does not affect the next stop.
            target = null;
        }
    }

    /**
     * Rules out other crocodiles and the listed creature types as prey. The CrocodileEntity check
     * also rules out this crocodile itself if the box query returns it.
     */
    private static boolean isTooDangerousPrey(Animal animal) {
        return animal instanceof CrocodileEntity
                || animal instanceof BearEntity
                || animal instanceof GorillaEntity
                || animal instanceof PantherEntity
                || animal instanceof OrcaEntity;
    }

    private static class CrocodileAnimalTargetGoal extends Goal {
        private final CrocodileEntity crocodile;
        private Animal target;
        private int cooldown;

        private CrocodileAnimalTargetGoal(CrocodileEntity crocodile) {
            this.crocodile = crocodile;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (crocodile.getTarget() != null) return false;
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.crocodileAnimalPreyRadius;
            // The box query grows the bounding box by the radius on every side. The distance
            // filter then cuts its corners down to a sphere. Dead and tamed animals are dropped,
            // and the nearest of the rest is taken, or null if none is left.
            target = crocodile.level().getEntitiesOfClass(Animal.class, crocodile.getBoundingBox().inflate(radius)).stream()
                    .filter(LivingEntity::isAlive)
                    .filter(animal -> !(animal instanceof TamableAnimal tamable && tamable.isTame()))
                    .filter(animal -> !CrocodileEntity.isTooDangerousPrey(animal))
                    .filter(animal -> crocodile.distanceToSqr(animal) <= radius * radius)
                    .min(Comparator.comparingDouble(crocodile::distanceToSqr))
                    .orElse(null);
            // The cooldown is reset after every search, even if no prey was found.
            cooldown = config.behavior.crocodileAnimalPreyCheckCooldownTicks;
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends when the target is no longer an animal, has died, or has moved beyond the prey
            // give-up distance.
            if (!(crocodile.getTarget() instanceof Animal animal)) return false;
            if (!animal.isAlive()) return false;

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.crocodileAnimalPreyGiveUpDistance;
            return crocodile.distanceToSqr(animal) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (target != null) {
                crocodile.setTarget(target);
            }
        }

        @Override
        public void stop() {
            // Gives up the animal this goal picked, unless another goal has changed the target.
            if (crocodile.getTarget() == target) crocodile.setTarget(null);
            target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.crocodileAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.crocodileHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.crocodileDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Sets the base spacing, in ticks, that vanilla uses to pace ambient sounds.
        return 260;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Any item in the meat tag counts as food. Vanilla Animal uses this test to decide which
        // held items can be fed to it for breeding.
        return stack.is(ItemTags.MEAT);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // The inherited drops come first, then the crocodile's extra loot is added on top.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropCrocodile(this, level);
    }
}
