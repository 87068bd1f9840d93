/*
 * Defines a hostile-leaning panther mob whose stats come from the shared config and whose attack
 * animation is driven by a synced tick counter. A successful melee hit on the server sets the
 * counter to its full duration, each server tick lowers it by one, and the GeckoLib controller
 * plays the attack clip while it is above zero. The controller otherwise picks walk or idle from
 * movement. Goals give it panic, melee and breeding, with player hunting added only when the
 * aggression setting allows. Pathing prefers grassy and mossy ground over dirt.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class PantherEntity extends AbstractWildAnimal {
    /**
     * Remaining attack-animation ticks, written only on the server and synced so client-side
     * animation code can read it.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMATION_TICKS = SynchedEntityData.defineId(PantherEntity.class, EntityDataSerializers.INT);
    /**
     * With the counter set to 14, the attack clip stays selected for about 14 ticks. A hit landing
     * inside super.tick() is lowered to 13 in that same tick.
     */
    private static final int ATTACK_ANIMATION_DURATION_TICKS = 14;

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.panther.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.panther.walk");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.panther.attack");

    public PantherEntity(EntityType<? extends PantherEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // Starts at 0 so a freshly spawned or loaded panther shows no attack clip.
        builder.define(DATA_ATTACK_ANIMATION_TICKS, 0);
    }

    public static AttributeSupplier.Builder createAttributes() {
        final WildCreaturesConfig config = WildCreaturesConfig.get();
        // Values are read from the config each time this builder is made.
        return baseAttributes(config.stats.pantherHealth, config.stats.pantherMovementSpeed)
            .add(Attributes.ATTACK_DAMAGE, config.stats.pantherAttackDamage)
            .add(Attributes.FOLLOW_RANGE, config.stats.pantherFollowRange)
            .add(Attributes.KNOCKBACK_RESISTANCE, config.stats.pantherKnockbackResistance);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("panther_main_controller", 4, state -> {
            // The attack check comes first, so a running attack overrides walking and idling.
            if (this.entityData.get(DATA_ATTACK_ANIMATION_TICKS) > 0) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(4));
    }

    @Override
    protected void registerGoals() {
        final WildCreaturesConfig config = WildCreaturesConfig.get();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Panic speed is 1.75 times the stroll speed but never below 1.35; a stroll speed of 0.6
        // gives 1.05, so 1.35 is used, while 1.0 gives 1.75.
        this.goalSelector.addGoal(1, new PanicGoal(this, Math.max(config.behavior.pantherRandomStrollSpeed * 1.75D, 1.35D)));
        // The true flag keeps the panther chasing a target it can no longer see.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, config.behavior.pantherAttackSpeed, true));
        addBreedingGoals(3, 1.0D);
        this.goalSelector.addGoal(6, new RandomStrollGoal(this, config.behavior.pantherRandomStrollSpeed));
        this.goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
        // Checked once when goals are registered, so changing the setting affects only panthers
        // whose goals are built afterwards.
        if (WildAggression.huntsPlayers()) {
            this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        }
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are refused before the parent check, so targeting and
        // melee that consult canAttack ignore them.
        if (target instanceof Player player && (player.isCreative() || player.isSpectator())) {
            return false;
        }

        return super.canAttack(target);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        final boolean didDamage = super.doHurtTarget(level, target);
        // Only a hit that actually did damage starts the animation; misses leave the counter
        // unchanged.
        if (didDamage) {
            this.entityData.set(DATA_ATTACK_ANIMATION_TICKS, ATTACK_ANIMATION_DURATION_TICKS);
        }

        return didDamage;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the server counts down, so the synced value is the single source the client reads.
        if (!this.level().isClientSide()) {
            final int remainingTicks = this.entityData.get(DATA_ATTACK_ANIMATION_TICKS);
            if (remainingTicks > 0) {
                this.entityData.set(DATA_ATTACK_ANIMATION_TICKS, remainingTicks - 1);
            }
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        final Block blockBelow = level.getBlockState(pos.below()).getBlock();
        // Grass, podzol and moss score 10, the dirt variants 6 and everything else 0, so random
        // strolling favours vegetated ground.
        if (blockBelow == Blocks.GRASS_BLOCK || blockBelow == Blocks.PODZOL || blockBelow == Blocks.MOSS_BLOCK) {
            return 10.0F;
        }

        if (blockBelow == Blocks.DIRT || blockBelow == Blocks.COARSE_DIRT || blockBelow == Blocks.ROOTED_DIRT) {
            return 6.0F;
        }

        return 0.0F;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.pantherAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return WildCreatureVanillaSounds.pantherHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.pantherDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Slightly quieter than full volume.
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Interval in ticks between ambient sound attempts.
        return 220;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Any item in the meat tag counts as food.
        return stack.is(ItemTags.MEAT);
    }
}
