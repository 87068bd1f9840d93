/*
 * Defines a duck that walks, swims and lays eggs. It uses configured attributes and a goal list
 * that favours reaching water. Each tick keeps it afloat and drops a duck egg on a randomized
 * timer, and its walk-target score ranks water far above land. The egg timer is the only extra
 * state: tick counts it down and resets it after each egg, and it is written and read with the
 * entity's save data. A nested goal scans nearby loaded blocks for water and paths a dry, idle
 * duck there.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.registry.ModItems;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public class DuckEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION  = RawAnimation.begin().thenPlay("animation.wildcreatures.duck.idle");
    private static final RawAnimation WALK_ANIMATION  = RawAnimation.begin().thenPlay("animation.wildcreatures.duck.walk");
    private static final RawAnimation SWIM_ANIMATION  = RawAnimation.begin().thenPlay("animation.wildcreatures.duck.swim");

    /**
     * Ticks until the next egg, 6000 to 11999 inclusive; only living adult ducks on the server
     * count it down, and a new random delay is drawn after each egg.
     */
    private int eggLayTime = 6000 + random.nextInt(6000);

    public DuckEntity(EntityType<? extends DuckEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Reads the config on every call, so health and speed come from whatever values are loaded
     * when the attributes are built.
     */
    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.duckHealth, config.stats.duckMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Swimming is chosen only when the duck is both in water and moving, so a duck floating
        // still plays the idle animation; the 6-tick transition blends between the three
        // animations.
        controllers.add(new AnimationController<>(state -> {
            if (isInWater() && state.isMoving()) {
                return state.setAndContinue(SWIM_ANIMATION);
            }
            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(6));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Lower priority numbers win when goals compete for the same flags, so panicking and
        // fleeing players within 5 blocks override breeding, water seeking and strolling.
        this.goalSelector.addGoal(1, new PanicGoal(this, config.behavior.duckPanicSpeed));
        this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class, 5.0F,
            config.behavior.duckAvoidWalkSpeed, config.behavior.duckAvoidSprintSpeed));
        this.addBreedingGoals(3, 1.0);
        // Water seeking runs at a speed of at least 0.9 even if the configured stroll speed is
        // lower. It sits ahead of the random stroll, so it gets the move slot first when it finds
        // water.
        this.goalSelector.addGoal(6, new DuckSeekWaterGoal(this, Math.max(0.9, config.behavior.duckRandomStrollSpeed)));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, config.behavior.duckRandomStrollSpeed));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 7.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (isInWater()) {
            setAirSupply(getMaxAirSupply());
            Vec3 velocity = getDeltaMovement();
            // Any vertical speed below 0.04 gains 0.018 per tick, capped at 0.04, so a sinking
            // duck at -0.1 moves to -0.082 and one rising at 0.03 is held at 0.04.
            if (velocity.y < 0.04) {
                setDeltaMovement(velocity.x, Math.min(0.04, velocity.y + 0.018), velocity.z);
            }
        }

        if (!this.level().isClientSide() && this.isAlive() && !this.isBaby() && this.level() instanceof ServerLevel serverLevel) {
            this.eggLayTime--;
            if (this.eggLayTime <= 0) {
                this.spawnAtLocation(serverLevel, ModItems.DUCK_EGG.get());
                this.playSound(SoundEvents.CHICKEN_EGG, 1.0F, 0.95F + this.getRandom().nextFloat() * 0.1F);
                this.eggLayTime = 6000 + this.getRandom().nextInt(6000);
            }
        }
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("EggLayTime", this.eggLayTime);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // If the save has no EggLayTime, the random delay chosen at construction is kept.
        this.eggLayTime = input.getIntOr("EggLayTime", this.eggLayTime);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        Block block = level.getBlockState(pos.below()).getBlock();
        // Water at the position or in the block beneath scores 14, well above any land, so path
        // and stroll choices lean toward ponds and shores.
        if (level.getFluidState(pos).is(FluidTags.WATER) || level.getFluidState(pos.below()).is(FluidTags.WATER)) {
            return 14.0F;
        }
        // Checks the block under the position: soft ground scores 6 and bare ground 5, while every
        // other block, including stone and air, scores 0.
        if (block == Blocks.GRASS_BLOCK || block == Blocks.MOSS_BLOCK || block == Blocks.MUD) {
            return 6.0F;
        }
        if (block == Blocks.SAND || block == Blocks.CLAY || block == Blocks.DIRT || block == Blocks.COARSE_DIRT || block == Blocks.ROOTED_DIRT) {
            return 5.0F;
        }
        return 0.0F;
    }

    /**
     * Moves a dry, idle duck toward the first water it finds in a fixed pattern of nearby
     * positions. It claims only the MOVE flag, so looking goals keep running alongside it.
     */
    private static final class DuckSeekWaterGoal extends Goal {
        private static final int[][] DIRECTIONS = {
            {1, 0}, {-1, 0}, {0, 1}, {0, -1},
            {1, 1}, {1, -1}, {-1, 1}, {-1, -1}
        };
        private final DuckEntity duck;
        private final double speed;
        private BlockPos target;
        /**
         * Counts down by one per canUse call while the duck is dry and idle, spacing out the block
         * scans.
         */
        private int cooldown;

        private DuckSeekWaterGoal(DuckEntity duck, double speed) {
            this.duck = duck;
            this.speed = speed;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // A duck already in water or already following a path has nothing to seek, and the
            // cooldown is left untouched in that case.
            if (this.duck.isInWater() || !this.duck.getNavigation().isDone()) {
                return false;
            }
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            // The cooldown is reset to 60 to 139 before scanning, so it applies whether or not
            // water is found.
            this.cooldown = 60 + this.duck.getRandom().nextInt(80);
            this.target = this.findLoadedWater();
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends once the duck reaches water or its path finishes, after which stop clears the
            // target.
            return this.target != null && !this.duck.isInWater() && !this.duck.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (this.target != null) {
                this.duck.getNavigation().moveTo(this.target.getX() + 0.5, this.target.getY(), this.target.getZ() + 0.5, this.speed);
            }
        }

        @Override
        public void stop() {
            this.target = null;
        }

        // Scans rings of radius 2, 4 and 6 in eight directions for water in loaded chunks.
        private BlockPos findLoadedWater() {
            Level level = this.duck.level();
            BlockPos origin = this.duck.blockPosition();
            // Rings are tried nearest first and the first match returns, so water at radius 2
            // beats water at 4 or 6. Within a ring, the four straight directions come before the
            // diagonals, and each column checks one block below, level and one above. Only 72
            // positions are sampled, so water lying between them is not found.
            for (int radius = 2; radius <= 6; radius += 2) {
                for (int[] direction : DIRECTIONS) {
                    for (int y = -1; y <= 1; y++) {
                        BlockPos candidate = origin.offset(direction[0] * radius, y, direction[1] * radius);
                        // The hasChunkAt check skips positions in unloaded chunks before their
                        // fluid is read.
                        if (level.hasChunkAt(candidate) && level.getFluidState(candidate).is(FluidTags.WATER)) {
                            return candidate;
                        }
                    }
                }
            }
            return null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.duckAmbient();
    }
    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return WildCreatureVanillaSounds.duckHurt();
    }
    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.duckDeath();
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
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // The duck's own drops are added after the superclass's death loot.
        WildCreatureLootDrops.dropDuck(this, level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Ducks breed with the same items that chickens accept.
        return stack.is(ItemTags.CHICKEN_FOOD);
    }
}
