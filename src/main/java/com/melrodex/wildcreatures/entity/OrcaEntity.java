/*
 * Defines a water-bound predator whose swimming, chasing and attacks are built around staying in
 * water. The constructor and createNavigation put in smooth swimming controls and water-bound
 * pathing. Melee attack has the highest priority, then breeding, then a random swim that picks
 * distant water spots. When goals are registered, WildAggression.huntsPlayers() decides whether
 * the orca hunts players or only strikes back. Player targets are refused or dropped whenever
 * either side is out of water. A synced counter is set on a landed hit and counted down by the
 * server, so the client plays the attack clip for 24 ticks. Out of water, the server applies
 * dry-out damage at intervals.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.SmoothSwimmingLookControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WaterBoundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public class OrcaEntity extends AbstractWildAnimal {
    /**
     * Set only by doHurtTarget and decremented only in the server tick; the client only reads it.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMATION_TICKS = SynchedEntityData.defineId(OrcaEntity.class, EntityDataSerializers.INT);

    private static final int ATTACK_ANIMATION_DURATION_TICKS = 24;

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.orca.idle");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.orca.swim");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.orca.attack");

    public OrcaEntity(EntityType<? extends OrcaEntity> entityType, Level level) {
        super(entityType, level);
        // The arguments are the maximum pitch and yaw turn per tick, the speed multipliers in and
        // out of water, and whether gravity applies.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.34f, 0.2f, true);
        this.lookControl = new SmoothSwimmingLookControl(this, 10);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_ATTACK_ANIMATION_TICKS, 0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("orca_main_controller", 4, state -> {
            if (this.entityData.get(DATA_ATTACK_ANIMATION_TICKS) > 0) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            Vec3 movement = this.getDeltaMovement();
            // Also tests velocity, so drift alone counts as moving. A squared length of 1.0E-5
            // equals a speed of about 0.0032 blocks per tick.
            boolean moving = state.isMoving() || movement.lengthSqr() > 1.0E-5;
            return state.setAndContinue(moving ? SWIM_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(4));
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // A configured speed below 0.62 is raised to 0.62; knockback resistance is fixed at 0.4.
        return baseAttributes(config.stats.orcaHealth, Math.max(config.stats.orcaMovementSpeed, 0.62))
            .add(Attributes.ATTACK_DAMAGE, config.stats.orcaAttackDamage)
            .add(Attributes.FOLLOW_RANGE, config.stats.orcaFollowRange)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.4);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        WaterBoundPathNavigation navigation = new WaterBoundPathNavigation(this, level);
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // Attack speed has a floor of 2.25 whatever the config says. The true flag keeps the chase
        // going after sight of the target is lost.
        this.goalSelector.addGoal(0, new MeleeAttackGoal(this, Math.max(config.behavior.orcaAttackSpeed, 2.25), true));
        this.addBreedingGoals(1, 1.2);
        // Swim speed has a floor of 2.05. At priority 4, attack and breeding take over movement
        // when they run.
        this.goalSelector.addGoal(4, new OrcaRandomSwimGoal(this, Math.max(config.behavior.orcaRandomSwimSpeed, 2.05)));
        this.goalSelector.addGoal(5, new LookAtPlayerGoal(this, Player.class, 12.0f));
        this.goalSelector.addGoal(6, new RandomLookAroundGoal(this));
        // Chosen once per orca when goals are registered: either the nearest visible player, or
        // whoever hurt it.
        if (WildAggression.huntsPlayers()) {
            this.targetSelector.addGoal(0, new NearestAttackableTargetGoal<>(this, Player.class, true));
        } else {
            this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return level.getFluidState(pos).is(FluidTags.WATER) ? 10.0f : 0.0f;
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        if (target instanceof Player) {
            // A player is a valid target only while both the orca and the player are in water;
            // other targets go straight to the parent check.
            return this.isInWater() && target.isInWater() && super.canAttack(target);
        }
        return super.canAttack(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hurt = super.doHurtTarget(level, target);
        if (hurt) {
            // Only a landed hit starts the 24-tick attack clip; a miss leaves the counter as it
            // is.
            this.entityData.set(DATA_ATTACK_ANIMATION_TICKS, ATTACK_ANIMATION_DURATION_TICKS);
        }
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();

        if (!this.level().isClientSide()) {
            int attackAnimationTicks = this.entityData.get(DATA_ATTACK_ANIMATION_TICKS);
            if (attackAnimationTicks > 0) {
                // Counts down once per server tick, so a hit shows the clip for 24 ticks and then
                // swimming resumes.
                this.entityData.set(DATA_ATTACK_ANIMATION_TICKS, attackAnimationTicks - 1);
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            LivingEntity target = this.getTarget();
            // Drops a player target the orca already holds as soon as either of them leaves water,
            // which canAttack alone does not undo.
            if (target instanceof Player && (!this.isInWater() || !target.isInWater())) {
                this.setTarget(null);
            }

            // Damage lands only on ticks that are a multiple of the configured interval.
            if (!this.isInWater() && this.tickCount % config.behavior.orcaDryOutIntervalTicks == 0) {
                this.hurt(this.damageSources().dryOut(), config.behavior.orcaDryOutDamage);
            }
        }
    }

    /**
     * Wanders only while in water, with no target and idle navigation, aiming at spots inside a
     * wide box around the orca.
     */
    private static class OrcaRandomSwimGoal extends Goal {
        private final OrcaEntity orca;
        private final double speedModifier;
        private Vec3 wantedPosition;

        private OrcaRandomSwimGoal(OrcaEntity orca, double speedModifier) {
            this.orca = orca;
            this.speedModifier = speedModifier;
            this.setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // Does not start while chasing or while another path is still running, so it never
            // overrides attack or breeding movement.
            if (!this.orca.isInWater() || this.orca.getTarget() != null || !this.orca.getNavigation().isDone()) {
                return false;
            }

            // About one call in nine goes on to sampling, which costs up to 16 block checks.
            if (this.orca.getRandom().nextInt(9) != 0) {
                return false;
            }

            // Stored here so that start uses exactly the spot that passed the checks.
            this.wantedPosition = this.findWaterPosition();
            return this.wantedPosition != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Runs until the path finishes, the orca leaves water or a target appears.
            return this.orca.isInWater() && this.orca.getTarget() == null && !this.orca.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (this.wantedPosition != null) {
                this.orca.getNavigation().moveTo(this.wantedPosition.x, this.wantedPosition.y, this.wantedPosition.z, this.speedModifier);
            }
        }

        @Override
        public void stop() {
            this.wantedPosition = null;
        }

        private Vec3 findWaterPosition() {
            BlockPos origin = this.orca.blockPosition();
            // Offsets run from -22 to 22 on x and z and from -5 to 5 on y; nextInt(45) returning 0
            // gives -22.
            for (int i = 0; i < 16; i++) {
                BlockPos targetPos = origin.offset(
                    this.orca.getRandom().nextInt(45) - 22,
                    this.orca.getRandom().nextInt(11) - 5,
                    this.orca.getRandom().nextInt(45) - 22
                );
                // The spot and the block above it must both be loaded water, which leaves room for
                // the orca's body. After 16 failures the method returns null and canUse fails.
                if (this.orca.level().hasChunkAt(targetPos)
                    && this.orca.level().hasChunkAt(targetPos.above())
                    && this.orca.level().getFluidState(targetPos).is(FluidTags.WATER)
                    && this.orca.level().getFluidState(targetPos.above()).is(FluidTags.WATER)) {
                    // Aims at the middle of the block instead of its corner.
                    return Vec3.atCenterOf(targetPos);
                }
            }
            return null;
        }

    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.orcaAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.orcaHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.orcaDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 1.0f;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 260;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Any item in the fishes tag counts as food for breeding.
        return stack.is(ItemTags.FISHES);
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        // Asks only isUnobstructed and skips the default liquid test, so an orca can spawn with
        // water in its box.
        return level.isUnobstructed(this);
    }

}
