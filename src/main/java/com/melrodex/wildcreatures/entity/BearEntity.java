/*
 * A bear mob that attacks in melee, breeds, and prefers to walk on grass, podzol or moss, with its
 * stats and AI speeds read from WildCreaturesConfig. Besides retaliating when hurt, it claims the
 * nearest player inside a configured territorial radius through a private target goal. That goal
 * searches on a cooldown and lets the player go once they are dead, in creative or spectator mode,
 * or past the give-up distance. The animation is chosen each frame: attack while swinging,
 * otherwise walk or idle. On death it adds extra loot from WildCreatureLootDrops.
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
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BearEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.wildcreatures.bear.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.wildcreatures.bear.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin()
        .thenPlay("animation.wildcreatures.bear.attack");

    public BearEntity(EntityType<? extends BearEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Config is read at call time, so the values apply as they stand when the attribute set is
     * built.
     */
    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.bearHealth, config.stats.bearMovementSpeed)
            .add(Attributes.ATTACK_DAMAGE, config.stats.bearAttackDamage)
            .add(Attributes.FOLLOW_RANGE, config.stats.bearFollowRange)
            .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.bearKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(state -> {
            // The attack clip takes priority over movement, so a bear that swings while walking
            // shows the attack.
            if (this.isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(6));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // A lower number means a higher priority. Floating comes first so the bear keeps its head
        // above water before it fights or wanders.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, config.behavior.bearAttackSpeed, true));
        this.addBreedingGoals(2, 1.0D);
        this.goalSelector.addGoal(5, new RandomStrollGoal(this, config.behavior.bearRandomStrollSpeed));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));

        // Retaliation sits at priority 0, ahead of the proximity goal, so an attacker takes
        // precedence over a player who merely comes near.
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
        this.targetSelector.addGoal(1, new BearProximityTargetGoal(this));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are refused even when they hit the bear, which keeps
        // HurtByTargetGoal from locking onto them.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }

        return super.canAttack(target);
    }
    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        Block below = level.getBlockState(pos.below()).getBlock();
        // Scores steer random walks: 10 on grass, podzol or moss, 6 on the dirt variants, and 0 on
        // any other block.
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
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropBear(this, level);
    }

    private static class BearProximityTargetGoal extends Goal {
        private final BearEntity bear;
        private Player target;
        /**
         * Counts down once per canUse call made while the bear has no target, and a new search
         * runs only after it reaches zero.
         */
        private int cooldown;

        private BearProximityTargetGoal(BearEntity bear) {
            this.bear = bear;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // An existing target, for example from retaliation, blocks the search without spending
            // cooldown.
            if (this.bear.getTarget() != null) {
                return false;
            }

            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.bearTerritorialRadius;
            this.target = this.bear.level().getNearestPlayer(this.bear.getX(), this.bear.getY(), this.bear.getZ(), radius, true);
            // The cooldown is reset after every search, whether or not a player was found. With a
            // value of 40, the next search happens after 40 further canUse calls.
            this.cooldown = config.behavior.bearProximityCheckCooldownTicks;
            return this.target != null;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity currentTarget = this.bear.getTarget();
            // Only player targets keep this goal running. If retaliation has switched the target
            // to a mob, this returns false, and stop() leaves that mob target in place because it
            // no longer matches.
            if (!(currentTarget instanceof Player player) || !player.isAlive() || player.isCreative() || player.isSpectator()) {
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double giveUpDistance = config.behavior.bearGiveUpDistance;
            // Comparing squared distances avoids a square root: a give-up distance of 24 is
            // checked against 576.
            return this.bear.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
        }

        @Override
        public void start() {
            if (this.target != null) {
                // This goes through the overridden setTarget, so WildAggression can still refuse
                // the player.
                this.bear.setTarget(this.target);
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (this.bear.getTarget() == this.target) this.bear.setTarget(null);
            // Dropping the reference means the next search starts fresh and stop() cannot clear a
            // later, unrelated target.
            this.target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.bearAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.bearHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.bearDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Slightly quieter than the inherited volume for ambient, hurt and death sounds.
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Replaces the inherited interval with 260 ticks, so the bear's ambient sound plays less
        // often.
        return 260;
    }


    @Override
    public boolean isFood(ItemStack stack) {
        // These items count as food for breeding and feeding: both berry kinds, honeycomb and
        // anything in the fishes tag.
        return stack.is(Items.SWEET_BERRIES)
            || stack.is(Items.GLOW_BERRIES)
            || stack.is(Items.HONEYCOMB)
            || stack.is(ItemTags.FISHES);
    }
}
