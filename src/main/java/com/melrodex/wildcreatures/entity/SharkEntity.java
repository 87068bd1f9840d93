/*
 * Defines a water-bound melee creature that swims with smooth movement controls and water-only
 * pathing, wanders between random water spots, and only fights players while both it and the
 * player are in water. A synced countdown drives its attack animation: the server starts it when a
 * hit lands and decrements it once per server tick, and client controllers read it to choose the
 * clip. Outside water it takes dry-out damage at a configured interval. Its player-targeting goal
 * is chosen at registration from WildAggression.huntsPlayers.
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
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public class SharkEntity extends AbstractWildCreatureEntity {
    /**
     * Synced to clients so the animation controller can see attack state that only the server
     * changes.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMATION_TICKS = SynchedEntityData.defineId(SharkEntity.class, EntityDataSerializers.INT);
    private static final int ATTACK_ANIMATION_DURATION_TICKS = 16;
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.shark.idle");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.shark.swim");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.shark.attack");

    public SharkEntity(EntityType<? extends SharkEntity> entityType, Level level) {
        super(entityType, level);
        // Vanilla smooth swimming: up to 85 degrees of pitch and 10 of yaw change per tick, a 0.25
        // speed factor in water, 0.15 outside it, and gravity applied.
        this.moveControl = new SmoothSwimmingMoveControl(this, 85, 10, 0.25F, 0.15F, true);
        this.lookControl = new SmoothSwimmingLookControl(this, 10);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts at 0, meaning no attack animation is playing.
        builder.define(DATA_ATTACK_ANIMATION_TICKS, 0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The attack clip takes precedence for as long as the synced countdown stays above zero.
        controllers.add(new AnimationController<>("shark_main_controller", 3, state -> {
            if (isPlayingAttackAnimation()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }
            boolean moving = isMovingForAnimation(state.isMoving());
            return state.setAndContinue(moving ? SWIM_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(3));
    }

    private boolean isPlayingAttackAnimation() {
        return entityData.get(DATA_ATTACK_ANIMATION_TICKS) > 0;
    }

    private void startAttackAnimation() {
        entityData.set(DATA_ATTACK_ANIMATION_TICKS, ATTACK_ANIMATION_DURATION_TICKS);
    }

    /**
     * Stops at zero; a landed hit sets it to 16, so the attack clip plays for 16 server ticks.
     */
    private void tickAttackAnimation() {
        int ticks = entityData.get(DATA_ATTACK_ANIMATION_TICKS);
        if (ticks > 0) {
            entityData.set(DATA_ATTACK_ANIMATION_TICKS, ticks - 1);
        }
    }

    /**
     * Reports movement if GeckoLib does or if squared velocity exceeds 1.0E-5, roughly a speed of
     * 0.0032 blocks per tick.
     */
    private boolean isMovingForAnimation(boolean geckoMovingState) {
        Vec3 movement = getDeltaMovement();
        return geckoMovingState || movement.lengthSqr() > 1.0E-5;
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.sharkHealth, config.stats.sharkMovementSpeed)
                .add(Attributes.ATTACK_DAMAGE, config.stats.sharkAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.sharkFollowRange)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.25D);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        WaterBoundPathNavigation navigation = new WaterBoundPathNavigation(this, level);
        // Floating lets paths include the water surface.
        navigation.setCanFloat(true);
        return navigation;
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // No float goal is registered, so nothing here pushes the shark to the surface.
        goalSelector.addGoal(0, new MeleeAttackGoal(this, config.behavior.sharkAttackSpeed, true));
        goalSelector.addGoal(1, new SharkRandomSwimGoal(this, config.behavior.sharkRandomSwimSpeed));
        goalSelector.addGoal(2, new LookAtPlayerGoal(this, Player.class, 10.0F));
        goalSelector.addGoal(3, new RandomLookAroundGoal(this));
        // The choice is made once, when goals are registered: either seek the nearest player or
        // only retaliate against attackers.
        if (WildAggression.huntsPlayers()) {
            targetSelector.addGoal(0, new NearestAttackableTargetGoal<>(this, Player.class, true));
        } else {
            targetSelector.addGoal(0, new HurtByTargetGoal(this));
        }
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Players are attackable only while both shark and player are in water; any other target
        // uses the inherited rule.
        if (target instanceof Player) {
            return isInWater() && target.isInWater() && super.canAttack(target);
        }
        return super.canAttack(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hurt = super.doHurtTarget(level, target);
        // The animation starts only when the hit actually dealt damage.
        if (hurt) {
            startAttackAnimation();
        }
        return hurt;
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide()) {
            // The countdown advances only on the server, and clients receive the value through
            // synced data.
            tickAttackAnimation();
            WildCreaturesConfig config = WildCreaturesConfig.get();
            LivingEntity target = getTarget();
            // A player target is dropped as soon as either side leaves water, matching the
            // canAttack rule.
            if (target instanceof Player && (!isInWater() || !target.isInWater())) {
                setTarget(null);
            }

            // Dry-out damage lands on ticks whose count is a multiple of the interval, so an
            // interval of 20 with damage 1 costs 1 health per 20 ticks on land; the interval must
            // be positive because it is used as a modulus.
            if (!isInWater() && this.tickCount % config.behavior.sharkDryOutIntervalTicks == 0) {
                hurt(damageSources().dryOut(), config.behavior.sharkDryOutDamage);
            }
        }
    }

    /**
     * Wander goal that claims movement and sends an idle, untargeted shark in water to a random
     * nearby water block.
     */
    private static class SharkRandomSwimGoal extends Goal {
        private final SharkEntity shark;
        private final double speedModifier;
        private Vec3 wantedPosition;

        private SharkRandomSwimGoal(SharkEntity shark, double speedModifier) {
            this.shark = shark;
            this.speedModifier = speedModifier;
            setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (!this.shark.isInWater()) {
                return false;
            }
            if (this.shark.getTarget() != null) {
                return false;
            }
            if (!this.shark.getNavigation().isDone()) {
                return false;
            }
            // Even when every other condition holds, a wander starts on only 1 in 14 checks.
            if (this.shark.getRandom().nextInt(14) != 0) {
                return false;
            }

            this.wantedPosition = findWaterPosition();
            return this.wantedPosition != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Ends when the shark leaves water, gains a target, or its navigation finishes the
            // path.
            return this.shark.isInWater() && this.shark.getTarget() == null && !this.shark.getNavigation().isDone();
        }

        @Override
        public void start() {
            if (this.wantedPosition != null) {
                this.shark.getNavigation().moveTo(this.wantedPosition.x, this.wantedPosition.y, this.wantedPosition.z, this.speedModifier);
            }
        }

        @Override
        public void stop() {
            this.wantedPosition = null;
        }

        /**
         * Makes up to 16 random tries with x and z offsets from -18 to 18 and y offsets from -4 to
         * 4 (for example, nextInt(37) returning 0 gives -18), and returns the block centre of the
         * first good spot or null.
         */
        private Vec3 findWaterPosition() {
            BlockPos origin = this.shark.blockPosition();
            for (int i = 0; i < 16; i++) {
                int x = this.shark.getRandom().nextInt(37) - 18;
                int y = this.shark.getRandom().nextInt(9) - 4;
                int z = this.shark.getRandom().nextInt(37) - 18;
                BlockPos targetPos = origin.offset(x, y, z);
                if (isGoodWaterPosition(targetPos)) {
                    return Vec3.atCenterOf(targetPos);
                }
            }
            return null;
        }

        /**
         * Both the spot and the block above must be loaded and water, so the destination has water
         * overhead too.
         */
        private boolean isGoodWaterPosition(BlockPos pos) {
            return this.shark.level().hasChunkAt(pos)
                    && this.shark.level().hasChunkAt(pos.above())
                    && this.shark.level().getFluidState(pos).is(FluidTags.WATER)
                    && this.shark.level().getFluidState(pos.above()).is(FluidTags.WATER);
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.sharkAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.sharkHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.sharkDeath();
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
    public boolean checkSpawnObstruction(LevelReader level) {
        // Only entity collision is checked, without the liquid test that the default spawn check
        // applies, so a spawn inside water can pass.
        return level.isUnobstructed(this);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Shark-specific drops are added after the inherited death loot.
        WildCreatureLootDrops.dropShark(this, level);
    }
}
