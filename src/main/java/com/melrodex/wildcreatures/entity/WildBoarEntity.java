/*
 * Defines a wild boar mob that fights in melee, strolls toward grassy ground and turns on any
 * player who comes within a configured territorial radius. Targets come from retaliation first,
 * then from a proximity goal that searches for the nearest player at most once per cooldown
 * period. That goal gives up when the player dies, is out of reach, or is in creative or spectator
 * mode. Stats and behaviour values are read from the config when attributes and goals are set up.
 * Death loot adds the boar's own drops after the parent's.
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
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class WildBoarEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.wild_boar.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.wild_boar.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.wild_boar.attack");

    public WildBoarEntity(EntityType<? extends WildBoarEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // Values are read from config when this builder is made; knockback resistance makes hits
        // push the boar back less.
        return baseAttributes(config.stats.wildBoarHealth, config.stats.wildBoarMovementSpeed)
                .add(Attributes.ATTACK_DAMAGE, config.stats.wildBoarAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.wildBoarFollowRange)
                .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.wildBoarKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The attack clip plays while swinging; otherwise walk or idle follows movement, blended
        // over 5 ticks.
        controllers.add(new AnimationController<>(state -> {
            if (isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(5));
    }

    @Override
    protected void registerGoals() {
        // No placeholder move goal is registered here, so random stroll at 5 moves the boar
        // freely; melee at 1 outranks it when both need to move.
        WildCreaturesConfig config = WildCreaturesConfig.get();
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new MeleeAttackGoal(this, config.behavior.wildBoarAttackSpeed, true));
        addBreedingGoals(2, 1.0D);
        goalSelector.addGoal(5, new RandomStrollGoal(this, config.behavior.wildBoarRandomStrollSpeed));
        goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Retaliation ranks above proximity, and the proximity goal searches only while no target
        // is set.
        targetSelector.addGoal(0, new HurtByTargetGoal(this));
        targetSelector.addGoal(1, new WildBoarProximityTargetGoal(this));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are refused before the parent check runs.
        if (target instanceof Player player) {
            return !player.isCreative() && !player.isSpectator() && super.canAttack(target);
        }

        return super.canAttack(target);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Grass, podzol and moss score 10 and the listed dirts 6; every other block, sand
        // included, scores 0 and is not preferred.
        Block below = level.getBlockState(pos.below()).getBlock();

        if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) {
            return 10.0F;
        }

        if (below == Blocks.DIRT || below == Blocks.COARSE_DIRT || below == Blocks.ROOTED_DIRT) {
            return 6.0F;
        }

        return 0.0F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // Parent drops run first, then the boar's own drops.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropWildBoar(this, level);
    }

    /**
     * Claims only the TARGET flag. It picks the nearest player within the territorial radius and
     * hands that player to the boar in start.
     */
    private static class WildBoarProximityTargetGoal extends Goal {
        private final WildBoarEntity boar;
        private Player target;
        private int cooldown;

        private WildBoarProximityTargetGoal(WildBoarEntity boar) {
            this.boar = boar;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // Any existing target, including one from retaliation, blocks a new search.
            if (boar.getTarget() != null) {
                return false;
            }

            // Drains only on calls made with no target; every search, found or not, resets it to
            // the configured cooldown.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.wildBoarTerritorialRadius;
            target = boar.level().getNearestPlayer(
                    boar.getX(),
                    boar.getY(),
                    boar.getZ(),
                    radius,
                    true
            );

            cooldown = config.behavior.wildBoarProximityCheckCooldownTicks;
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity currentTarget = boar.getTarget();

            // Dead, creative or spectator players end the chase; a give-up distance of 20 keeps it
            // while the squared distance is at most 400.
            if (currentTarget instanceof Player player && player.isAlive() && !player.isCreative() && !player.isSpectator()) {
                WildCreaturesConfig config = WildCreaturesConfig.get();
                double giveUpDistance = config.behavior.wildBoarGiveUpDistance;
                return boar.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
            }

            return false;
        }

        @Override
        public void start() {
            if (target != null) {
                boar.setTarget(target);
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (boar.getTarget() == target) boar.setTarget(null);
            // Clearing the field keeps a later stop from matching a stale player.
            target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.wildBoarAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.wildBoarHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.wildBoarDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Slightly below the usual full volume of 1.0.
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Longer than the default mob interval of 80 ticks, so ambient sounds play less often.
        return 260;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // The boar breeds with any item in the pig food tag.
        return stack.is(ItemTags.PIG_FOOD);
    }
}
