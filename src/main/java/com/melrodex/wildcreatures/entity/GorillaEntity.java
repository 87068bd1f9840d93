/*
 * Runs a gorilla mob that warns a nearby survival player with a timed chest beat, then turns on
 * that player with a temporary speed boost. Two private goals drive it. The proximity target goal
 * picks the nearest player within the territorial radius, sets it as the target and may start a
 * warning beat. The chest-beat goal holds movement and look for every beat and starts its own
 * warning or idle beats. The server tick counts down the beat, rage and warning timers, ends a
 * beat through finishChestBeat, copies the beat state into a synced flag for the animation
 * controller, and rewrites base movement speed for rage.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;

public class GorillaEntity extends AbstractWildAnimal {
    /**
     * Synced so clients can play the beat animation; chestBeatTicks only counts down in the server
     * branch of tick(), so clients cannot read the beat from it.
     */
    private static final EntityDataAccessor<Boolean> DATA_CHEST_BEATING = SynchedEntityData.defineId(
            GorillaEntity.class,
            EntityDataSerializers.BOOLEAN
    );

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.gorilla.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.gorilla.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.gorilla.attack");
    private static final RawAnimation CHEST_BEAT_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.gorilla.chest_beat");

    /**
     * Ticks left in the current beat; any value above zero means beating, and tick() ends the beat
     * on the tick it reaches zero.
     */
    private int chestBeatTicks;
    /**
     * Ticks of rage left; while above zero, movement speed is multiplied and the chest-beat goal
     * picks no new warning beat.
     */
    private int rageTicks;
    /**
     * Reset at the start of every beat, idle beats included, and blocks any new warning beat until
     * it counts down to zero.
     */
    private int warningCooldownTicks;
    /**
     * Entity the current beat faces; for a warning beat it also becomes the target when the beat
     * ends. finishChestBeat clears it.
     */
    private LivingEntity warningTarget;
    /**
     * True only for warning beats; finishChestBeat reads it to decide whether to target
     * warningTarget and start rage.
     */
    private boolean rageAfterChestBeat;

    public GorillaEntity(EntityType<? extends GorillaEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_CHEST_BEATING, false);
    }

    /**
     * Stats are read from the config when this builder is called, not on each spawn.
     */
    public static AttributeSupplier.Builder createAttributes() {
        var config = WildCreaturesConfig.get();

        return baseAttributes(
                config.stats.gorillaHealth,
                config.stats.gorillaMovementSpeed
        )
                .add(Attributes.ATTACK_DAMAGE, config.stats.gorillaAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.gorillaFollowRange)
                .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.gorillaKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Priority is chest beat, then swing, then walk or idle, with 3-tick transitions between
        // them.
        controllers.add(
                new AnimationController<>(state -> {
                    if (entityData.get(DATA_CHEST_BEATING)) {
                        return state.setAndContinue(CHEST_BEAT_ANIMATION);
                    }

                    if (isSwinging()) {
                        return state.setAndContinue(ATTACK_ANIMATION);
                    }

                    return state.setAndContinue(
                            state.isMoving()
                                    ? WALK_ANIMATION
                                    : IDLE_ANIMATION
                    );
                })
                        .setTransitionTicks(3)
        );
    }

    @Override
    protected void registerGoals() {
        var config = WildCreaturesConfig.get();

        // Lower numbers win; the chest beat at 1 outranks melee at 2, so a running beat suspends
        // attacks.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new GorillaChestBeatGoal(this));
        goalSelector.addGoal(2, new MeleeAttackGoal(this, config.behavior.gorillaAttackSpeed, true));
        addBreedingGoals(3, 1.0D);
        goalSelector.addGoal(6, new RandomStrollGoal(this, config.behavior.gorillaRandomStrollSpeed));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Retaliation outranks the proximity search, and the proximity goal refuses to run while
        // any target is set.
        targetSelector.addGoal(0, new HurtByTargetGoal(this));
        targetSelector.addGoal(1, new GorillaProximityTargetGoal(this));
    }

    @Override
    public void tick() {
        super.tick();

        // Every timer here counts down on the server only; clients learn the beat state through
        // the synced flag.
        if (!level().isClientSide()) {
            var config = WildCreaturesConfig.get();

            if (warningCooldownTicks > 0) {
                warningCooldownTicks--;
            }

            if (rageTicks > 0) {
                rageTicks--;
            }

            if (chestBeatTicks > 0) {
                chestBeatTicks--;

                // Stopping navigation on each beat tick keeps the gorilla planted even if another
                // path was set during the beat.
                getNavigation().stop();

                if (warningTarget != null && warningTarget.isAlive()) {
                    getLookControl().setLookAt(warningTarget, 30.0F, 30.0F);
                }

                // With a duration of 40, the beat ends on the 40th server tick after it started.
                if (chestBeatTicks <= 0) {
                    finishChestBeat(config);
                }
            }

            // Compared after the decrement, so the flag turns false on the same tick the beat
            // finishes.
            if (entityData.get(DATA_CHEST_BEATING) != chestBeatTicks > 0) {
                entityData.set(DATA_CHEST_BEATING, chestBeatTicks > 0);
            }

            // Runs every server tick, so speed returns to base on the first tick after rage
            // reaches zero.
            updateRageMovementSpeed(config);
        }
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are refused here; finishChestBeat and
        // isValidSurvivalPlayerTarget both rely on this check.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }

        return super.canAttack(target);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Scores the block under a candidate position for wandering. Grass at 12 beats dirt at 7,
        // and any other block, such as sand, scores 0.
        var below = level.getBlockState(pos.below()).getBlock();

        if (below == Blocks.GRASS_BLOCK
                || below == Blocks.PODZOL
                || below == Blocks.MOSS_BLOCK) {
            return 12.0F;
        }

        if (below == Blocks.JUNGLE_LOG
                || below == Blocks.BAMBOO_BLOCK
                || below == Blocks.BAMBOO_SAPLING) {
            return 10.0F;
        }

        if (below == Blocks.DIRT
                || below == Blocks.COARSE_DIRT
                || below == Blocks.ROOTED_DIRT) {
            return 7.0F;
        }

        return 0.0F;
    }

    private void startIdleChestBeat() {
        startChestBeat(null, false, WildCreaturesConfig.get());
    }

    private void startWarningChestBeat(LivingEntity target) {
        startChestBeat(target, true, WildCreaturesConfig.get());
    }

    /**
     * Serves both idle beats (null target, no rage) and warning beats. Duration and warning
     * cooldown are floored at 20 ticks, so a config value of 0 still gives a one-second beat and
     * cooldown.
     */
    private void startChestBeat(LivingEntity target, boolean rageAfter, WildCreaturesConfig config) {
        warningTarget = target;
        rageAfterChestBeat = rageAfter;

        chestBeatTicks = Math.max(20, config.behavior.gorillaChestBeatDurationTicks);

        // Played once per beat, at its start.
        playChestBeatSound();

        warningCooldownTicks = Math.max(20, config.behavior.gorillaWarningCooldownTicks);
        getNavigation().stop();
    }

    /**
     * The target is checked again when the beat ends, since it may have died or changed game mode
     * meanwhile; if it fails, the beat just ends without rage.
     */
    private void finishChestBeat(WildCreaturesConfig config) {
        if (rageAfterChestBeat
                && warningTarget != null
                && warningTarget.isAlive()
                && canAttack(warningTarget)) {
            setTarget(warningTarget);
            // Floored at 20 ticks: a configured 100 gives 100, a configured 5 gives 20.
            rageTicks = Math.max(20, config.behavior.gorillaRageDurationTicks);
        }

        warningTarget = null;
        rageAfterChestBeat = false;
    }

    private boolean isChestBeating() {
        return chestBeatTicks > 0;
    }

    private boolean isEnraged() {
        return rageTicks > 0;
    }

    private void updateRageMovementSpeed(WildCreaturesConfig config) {
        AttributeInstance speedAttribute = getAttribute(Attributes.MOVEMENT_SPEED);

        if (speedAttribute == null) {
            return;
        }

        // The base comes from the config each tick, not from the current attribute value, so rage
        // never compounds. With base 0.25 and multiplier 1.4, speed is 0.35 during rage and 0.25
        // after.
        double baseSpeed = config.stats.gorillaMovementSpeed;
        double wantedSpeed = isEnraged()
                ? baseSpeed * config.behavior.gorillaRageSpeedMultiplier
                : baseSpeed;

        // The tolerance skips rewriting a value that already matches within floating-point error.
        if (Math.abs(speedAttribute.getBaseValue() - wantedSpeed) > 0.001D) {
            speedAttribute.setBaseValue(wantedSpeed);
        }
    }

    /**
     * A null target fails the instanceof test and returns false.
     */
    private static boolean isValidSurvivalPlayerTarget(GorillaEntity gorilla, LivingEntity target) {
        if (!(target instanceof Player player)) {
            return false;
        }

        return target.isAlive()
                && !player.isCreative()
                && !player.isSpectator()
                && gorilla.canAttack(target);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // The gorilla's own drops are added after the superclass drops.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropGorilla(this, level);
    }

    /**
     * Holds MOVE and LOOK for the whole of a beat, and starts new beats only when the gorilla is
     * on the ground and not swinging.
     */
    private static class GorillaChestBeatGoal extends Goal {
        private final GorillaEntity gorilla;
        /**
         * Counts down only when canUse reaches that check, so its real length in ticks depends on
         * how often canUse is polled and on the early returns before it.
         */
        private int cooldown;

        private GorillaChestBeatGoal(GorillaEntity gorilla) {
            this.gorilla = gorilla;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // A warning beat that the proximity goal started is taken over as it runs, so these
            // flags hold the melee goal back during every beat.
            if (gorilla.isChestBeating()) {
                return true;
            }

            if (gorilla.isSwinging()
                    || !gorilla.onGround()) {
                return false;
            }

            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            var config = WildCreaturesConfig.get();
            LivingEntity target = gorilla.getTarget();

            // Warning path: squared distance is compared to the squared radius, so a radius of 6
            // allows up to 36.
            if (!gorilla.isEnraged()
                    && gorilla.warningCooldownTicks <= 0
                    && isValidSurvivalPlayerTarget(gorilla, target)
                    && gorilla.distanceToSqr(target) <= config.behavior.gorillaWarningRadius
                    * config.behavior.gorillaWarningRadius) {
                cooldown = config.behavior.gorillaChestBeatCooldownTicks;
                return true;
            }

            // Idle path: with a chance value of N, each poll with no target starts a beat with
            // odds of 1 in N.
            if (target == null
                    && gorilla.getRandom().nextInt(config.behavior.gorillaIdleChestBeatChanceTicks) == 0) {
                cooldown = config.behavior.gorillaChestBeatCooldownTicks;
                return true;
            }

            return false;
        }

        @Override
        public boolean canContinueToUse() {
            // The beat's length comes from startChestBeat; the goal simply lasts until
            // chestBeatTicks reaches zero.
            return gorilla.isChestBeating();
        }

        @Override
        public void start() {
            // A beat taken over from the proximity goal is not started again.
            if (gorilla.isChestBeating()) {
                return;
            }

            LivingEntity target = gorilla.getTarget();

            // Only the target's validity is checked again here, not its distance.
            if (isValidSurvivalPlayerTarget(gorilla, target)) {
                gorilla.startWarningChestBeat(target);
            } else {
                gorilla.startIdleChestBeat();
            }
        }
    }

    /**
     * Holds the TARGET flag. When nothing is targeted it picks the nearest player in the
     * territorial radius, then keeps that target until the player leaves the give-up distance or
     * stops being a survival player.
     */
    private static class GorillaProximityTargetGoal extends Goal {
        private final GorillaEntity gorilla;
        /**
         * The player found by canUse, handed to start and compared in stop.
         */
        private Player target;
        private int cooldown;

        private GorillaProximityTargetGoal(GorillaEntity gorilla) {
            this.gorilla = gorilla;
            this.setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (!WildAggression.huntsPlayers()) {
                return false;
            }

            if (gorilla.getTarget() != null || gorilla.isChestBeating()) {
                return false;
            }

            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            var config = WildCreaturesConfig.get();
            double radius = config.behavior.gorillaTerritorialRadius;

            target = gorilla.level().getNearestPlayer(
                    gorilla.getX(),
                    gorilla.getY(),
                    gorilla.getZ(),
                    radius,
                    true
            );

            // Reset after every search, whether or not a player was found, so searches are spaced
            // by the configured number of polls.
            cooldown = config.behavior.gorillaProximityCheckCooldownTicks;

            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Reads the live target, not the stored field. A non-player target from
            // HurtByTargetGoal ends this goal, and stop then leaves that target in place.
            LivingEntity currentTarget = gorilla.getTarget();

            if (!(currentTarget instanceof Player player)) {
                return false;
            }

            if (!player.isAlive() || player.isCreative() || player.isSpectator()) {
                return false;
            }

            var config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.gorillaGiveUpDistance;

            // A give-up distance of 24 allows a squared distance up to 576.
            return gorilla.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (target != null) {
                gorilla.setTarget(target);

                var config = WildCreaturesConfig.get();

                // Outside the warning radius, or while the warning cooldown runs, the player is
                // targeted at once with no beat and no rage. Inside it, the beat started here is
                // taken over by the chest-beat goal.
                if (gorilla.distanceToSqr(target)
                        <= config.behavior.gorillaWarningRadius * config.behavior.gorillaWarningRadius
                        && gorilla.warningCooldownTicks <= 0) {
                    gorilla.startWarningChestBeat(target);
                }
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (gorilla.getTarget() == target) gorilla.setTarget(null);
            target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.gorillaAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.gorillaHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.gorillaDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Number of ticks passed to the shared ambient-sound timing.
        return 260;
    }

    /**
     * Volume 1.25 is passed straight to playSound; pitch is drawn from 0.55 up to 0.70.
     */
    private void playChestBeatSound() {
        playSound(
                WildCreatureVanillaSounds.gorillaChestBeat(),
                1.25F,
                0.55F + getRandom().nextFloat() * 0.15F
        );
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Melon slices, apples and bamboo count as food, which the inherited animal logic uses for
        // breeding.
        return stack.is(Items.MELON_SLICE)
                || stack.is(Items.APPLE)
                || stack.is(Items.BAMBOO);
    }
}
