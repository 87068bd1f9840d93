/*
 * A beaver that swims, never drowns, panics when hurt, breeds on saplings or apples, and now and
 * then gnaws an adjacent log. Gnawing is a countdown held in synced entity data. On the server, an
 * adult on the ground next to a log that passes a 1-in-500 roll sets the countdown to 60, and each
 * later tick decrements it while halting navigation. Clients read the same value to play the gnaw
 * animation. Pathfinding scores water, then log-adjacent spots, then grass, mud or dirt.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class BeaverEntity extends AbstractWildAnimal {
    /**
     * Synced to clients so the animation controller can see gnawing. Only the server's tick()
     * writes it.
     */
    private static final EntityDataAccessor<Integer> DATA_GNAW_TICKS = SynchedEntityData.defineId(BeaverEntity.class, EntityDataSerializers.INT);

    /**
     * At the usual 20 ticks per second this is about three seconds of gnawing.
     */
    private static final int GNAW_DURATION = 60;

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.wildcreatures.beaver.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.wildcreatures.beaver.walk");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.wildcreatures.beaver.swim");
    private static final RawAnimation GNAW_ANIMATION = RawAnimation.begin()
            .thenLoop("animation.wildcreatures.beaver.gnaw");

    public BeaverEntity(EntityType<? extends BeaverEntity> entityType, Level level) {
        super(entityType, level);
    }


    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.beaverHealth, config.stats.beaverMovementSpeed);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_GNAW_TICKS, 0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<BeaverEntity>("beaver_main_controller", 5, state -> {
            // Gnawing overrides every other clip, so the animation shows even while the body
            // drifts.
            if (this.entityData.get(DATA_GNAW_TICKS) > 0) {
                return state.setAndContinue(GNAW_ANIMATION);
            }

            // The velocity fallback catches motion the animation state misses. 0.0001 is a squared
            // horizontal speed, so about 0.01 blocks per tick. A beaver sitting still in water
            // plays idle, not swim.
            boolean moving = state.isMoving() || this.getDeltaMovement().horizontalDistanceSqr() > 0.0001D;
            if (this.isInWater() && moving) {
                return state.setAndContinue(SWIM_ANIMATION);
            }

            return state.setAndContinue(moving ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(5));
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic ranks above breeding and wandering, so a hurt beaver flees first.
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.4D));
        this.addBreedingGoals(2, 1.0D);
        // The swimming goal is given an interval argument of 30, and land strolling runs at a
        // slower 0.8 speed.
        this.goalSelector.addGoal(5, new RandomSwimmingGoal(this, 1.0D, 30));
        this.goalSelector.addGoal(6, new RandomStrollGoal(this, 0.8D));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ItemTags.SAPLINGS) || stack.is(Items.APPLE);
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        // All logic below runs only on the server. Clients just run the inherited tick and read
        // the synced countdown.
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (this.isInWater()) {
            // Keeps the air supply full on every tick spent in water.
            this.setAirSupply(this.getMaxAirSupply());
        }

        int gnawTicks = this.entityData.get(DATA_GNAW_TICKS);
        // While a gnaw is running, the early return skips the roll for a new gnaw, so gnaws never
        // overlap.
        if (gnawTicks > 0) {
            this.getNavigation().stop();
            this.entityData.set(DATA_GNAW_TICKS, gnawTicks - 1);

            // Starting from 60, the sound plays at counts 60, 45, 30 and 15, which is four times
            // per gnaw.
            if (gnawTicks % 15 == 0) {
                this.playSound(SoundEvents.WOOD_HIT, 0.5F, 1.4F + this.random.nextFloat() * 0.2F);
            }

            // Only the final tick may drop a stick, with a one-in-three chance.
            if (gnawTicks == 1 && this.random.nextInt(3) == 0) {
                this.spawnAtLocation(serverLevel, Items.STICK);
            }

            return;
        }

        // Rolled every server tick when not gnawing, so an eligible adult starts a gnaw about once
        // every 500 ticks on average.
        if (!this.isBaby() && this.onGround() && this.random.nextInt(500) == 0) {
            Direction logDirection = findAdjacentLog();
            if (logDirection != null) {
                // Turns the eyes toward the centre of the log block before the countdown starts.
                this.lookAt(EntityAnchorArgument.Anchor.EYES, Vec3.atCenterOf(this.blockPosition().relative(logDirection)));
                this.entityData.set(DATA_GNAW_TICKS, GNAW_DURATION);
            }
        }
    }

    private Direction findAdjacentLog() {
        BlockPos pos = this.blockPosition();
        // Checks only the four horizontal neighbours at the beaver's own level, and the first log
        // found in the plane's iteration order wins.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (this.level().getBlockState(pos.relative(direction)).is(BlockTags.LOGS)) {
                return direction;
            }
        }
        return null;
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Water is checked before logs, so a watery spot next to a log scores 10 rather than the
        // 12 it would get on dry ground.
        if (level.getFluidState(pos).is(FluidTags.WATER) || level.getFluidState(pos.below()).is(FluidTags.WATER)) {
            return 10.0F;
        }

        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (level.getBlockState(pos.relative(direction)).is(BlockTags.LOGS)) {
                return 12.0F;
            }
        }

        Block below = level.getBlockState(pos.below()).getBlock();
        // Dry ground scores 6 only on grass, mud or plain dirt. Any other block scores 0.
        if (below == Blocks.GRASS_BLOCK || below == Blocks.MUD || below == Blocks.DIRT) {
            return 6.0F;
        }

        return 0.0F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropBeaver(this, level);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.beaverAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.beaverHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.beaverDeath();
    }

    @Override
    public float getVoicePitch() {
        // Scales the inherited pitch by 0.7, lowering every beaver sound.
        return super.getVoicePitch() * 0.7F;
    }
}
