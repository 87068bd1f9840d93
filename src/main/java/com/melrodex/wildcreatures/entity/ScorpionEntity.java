/*
 * Defines a desert melee creature that builds its attributes from config, chooses animations from
 * swing and movement state, and picks targets through prioritized goals. The two nested target
 * goals share one pattern: each searches only while the scorpion has no target, throttles searches
 * with a countdown decremented inside canUse, sets its pick as the target on start, and clears it
 * on stop only if that pick is still the target. Separately, tick poisons any current target in
 * range on a server-side cooldown. Walk scores favor sand, then some terracotta, then grass and
 * dirt, and sounds and extra loot come from helper classes.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ScorpionEntity extends AbstractWildCreatureEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.scorpion.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.scorpion.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.scorpion.attack");
    /**
     * Ticks left before venom can be applied again; the server sets it after each application.
     */
    private int venomCooldown;

    public ScorpionEntity(EntityType<? extends ScorpionEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // Health and movement speed go through the shared base builder, and each remaining stat is
        // added from the scorpion section of the config.
        return baseAttributes(config.stats.scorpionHealth, config.stats.scorpionMovementSpeed)
                .add(Attributes.ATTACK_DAMAGE, config.stats.scorpionAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.scorpionFollowRange)
                .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.scorpionKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The attack animation wins while the scorpion is swinging; otherwise horizontal or any
        // movement picks walk over idle, with a three-tick blend between clips.
        controllers.add(new AnimationController<>(state -> {
            if (isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }
            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(3));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // Lower numbers run first; FloatGoal at priority 0 keeps the scorpion swimming upward in
        // water before anything else.
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new MeleeAttackGoal(this, config.behavior.scorpionAttackSpeed, true));
        goalSelector.addGoal(2, new RandomStrollGoal(this, config.behavior.scorpionRandomStrollSpeed));
        goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(4, new RandomLookAroundGoal(this));
        // Retaliation outranks the player search, which outranks the prey search, and both custom
        // goals refuse to start while any target is set, so a target found earlier is not replaced
        // by them.
        targetSelector.addGoal(0, new HurtByTargetGoal(this));
        targetSelector.addGoal(1, new ScorpionPlayerTargetGoal(this));
        targetSelector.addGoal(2, new ScorpionSmallAnimalTargetGoal(this));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are never attackable by the scorpion; every other entity
        // falls through to the inherited rule.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }
        return super.canAttack(target);
    }

    @Override
    public void tick() {
        super.tick();
        // The countdown runs on both sides because it sits before the side check, but only the
        // server ever raises it.
        if (venomCooldown > 0) {
            venomCooldown--;
        }

        if (!level().isClientSide()) {
            LivingEntity target = getTarget();
            WildCreaturesConfig config = WildCreaturesConfig.get();
            // Venom depends only on distance, not on a melee hit landing, and the cooldown check
            // limits it to one application per cooldown period; a cooldown of 0 reapplies poison
            // every tick while in range.
            if (target != null && target.isAlive() && venomCooldown <= 0) {
                double maxDistance = config.behavior.scorpionVenomApplyDistance;
                // Squared distances avoid a square root: with an apply distance of 2.0 the limit
                // is 4.0, so a target 1.5 blocks away (2.25) is poisoned and one 2.5 blocks away
                // (6.25) is not.
                if (distanceToSqr(target) <= maxDistance * maxDistance) {
                    target.addEffect(new MobEffectInstance(
                            MobEffects.POISON,
                            config.behavior.scorpionPoisonTicks,
                            config.behavior.scorpionPoisonAmplifier
                    ));
                    venomCooldown = config.behavior.scorpionVenomCooldownTicks;
                }
            }
        }
    }

    /**
     * Scores a standing position by the block beneath it, where a higher score marks a preferred
     * spot: 14 for sand or red sand, 10 for plain, red or orange terracotta, 4 for grass, dirt or
     * coarse dirt, and 0 for anything else, such as stone.
     */
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        Block below = level.getBlockState(pos.below()).getBlock();
        if (below == Blocks.SAND || below == Blocks.RED_SAND) {
            return 14.0F;
        }
        if (below == Blocks.TERRACOTTA
                || below == Blocks.DYED_TERRACOTTA.pick(DyeColor.RED)
                || below == Blocks.DYED_TERRACOTTA.pick(DyeColor.ORANGE)) {
            return 10.0F;
        }
        if (below == Blocks.GRASS_BLOCK || below == Blocks.DIRT || below == Blocks.COARSE_DIRT) {
            return 4.0F;
        }
        return 0.0F;
    }

    /**
     * Target goal that locks onto the nearest player within the configured aggro radius and holds
     * them until they die, switch to creative or spectator, or move past the give-up distance.
     */
    private static class ScorpionPlayerTargetGoal extends Goal {
        private final ScorpionEntity scorpion;
        private Player target;
        /**
         * Calls to canUse left before the next player search; it only counts down while the
         * scorpion has no target.
         */
        private int cooldown;

        private ScorpionPlayerTargetGoal(ScorpionEntity scorpion) {
            this.scorpion = scorpion;
            setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (this.scorpion.getTarget() != null) {
                return false;
            }
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.scorpionPlayerAggroRadius;
            // Passing true makes the vanilla lookup skip creative and spectator players as well as
            // those outside the radius.
            this.target = this.scorpion.level().getNearestPlayer(this.scorpion.getX(), this.scorpion.getY(), this.scorpion.getZ(), radius, true);
            // The cooldown restarts whether or not a player was found, so an empty search also
            // waits a full interval.
            this.cooldown = config.behavior.scorpionTargetCheckCooldownTicks;
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Checks the scorpion's current target rather than the stored pick, so any live player
            // target in range keeps this goal running.
            LivingEntity currentTarget = this.scorpion.getTarget();
            if (!(currentTarget instanceof Player player)) {
                return false;
            }
            if (!player.isAlive() || player.isCreative() || player.isSpectator()) {
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.scorpionGiveUpDistance;
            // With a give-up distance of 16 the limit is 256, so a player 20 blocks away (400)
            // ends the goal.
            return this.scorpion.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (this.target != null) {
                this.scorpion.setTarget(this.target);
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (this.scorpion.getTarget() == this.target) this.scorpion.setTarget(null);
            this.target = null;
        }
    }

    /**
     * Target goal that hunts the nearest small animal in range, following the same search,
     * cooldown and release pattern as the player goal.
     */
    private static class ScorpionSmallAnimalTargetGoal extends Goal {
        private final ScorpionEntity scorpion;
        private Animal target;
        private int cooldown;

        private ScorpionSmallAnimalTargetGoal(ScorpionEntity scorpion) {
            this.scorpion = scorpion;
            setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (this.scorpion.getTarget() != null) {
                return false;
            }
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.scorpionAnimalPreyRadius;
            double radiusSqr = radius * radius;
            // The query box is a cube inflated by the radius and the distance filter trims it to a
            // sphere: with radius 8, a chicken offset by (6, 0, 6) is inside the box but its
            // squared distance 72 exceeds 64, so it is skipped, and the closest remaining animal
            // wins.
            this.target = this.scorpion.level().getEntitiesOfClass(
                            Animal.class,
                            this.scorpion.getBoundingBox().inflate(radius)
                    ).stream()
                    .filter(LivingEntity::isAlive)
                    .filter(this::isSmallPrey)
                    .filter(animal -> this.scorpion.distanceToSqr(animal) <= radiusSqr)
                    .min(Comparator.comparingDouble(this.scorpion::distanceToSqr))
                    .orElse(null);
            this.cooldown = config.behavior.scorpionTargetCheckCooldownTicks;
            return this.target != null;
        }

        /**
         * Only chickens, rabbits, parrots and frogs count as prey; every other animal type is
         * ignored.
         */
        private boolean isSmallPrey(Animal animal) {
            EntityType<?> type = animal.getType();
            return type == EntityTypes.CHICKEN
                    || type == EntityTypes.RABBIT
                    || type == EntityTypes.PARROT
                    || type == EntityTypes.FROG;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity currentTarget = this.scorpion.getTarget();
            // Any live animal target within the give-up distance keeps this goal running, whether
            // or not it passes the prey filter.
            if (!(currentTarget instanceof Animal animal)) {
                return false;
            }
            if (!animal.isAlive()) {
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.scorpionAnimalPreyGiveUpDistance;
            return this.scorpion.distanceToSqr(animal) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (this.target != null) {
                this.scorpion.setTarget(this.target);
            }
        }

        @Override
        public void stop() {
            // Gives up the animal this goal picked, unless another goal has changed the target.
            if (this.scorpion.getTarget() == this.target) this.scorpion.setTarget(null);
            this.target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.scorpionAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.scorpionHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.scorpionDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Scorpion sounds play at 85% of normal volume.
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Minimum gap, in ticks, between ambient sounds.
        return 260;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Scorpion-specific drops are added after the inherited death loot.
        WildCreatureLootDrops.dropScorpion(this, level);
    }
}
