/*
 * Defines a ground animal that sometimes stands guard and warns the meerkats around it when a
 * player comes close. A synced sentry flag carries the shared state. The sentry goal sets the flag
 * when a watch starts, and the animation controller reads it to choose the sentry pose. Damage, an
 * alarm or the end of the goal clears it. On watch, the goal looks for a player every ten ticks; a
 * player who is not in creative or spectator mode and for whom isOfferedFoodBy is false triggers
 * the alarm.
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class MeerkatEntity extends AbstractWildAnimal {
    /**
     * Synced so that the client's animation controller sees the pose set by the server-side goal;
     * it starts as false.
     */
    private static final EntityDataAccessor<Boolean> DATA_SENTRY = SynchedEntityData.defineId(MeerkatEntity.class, EntityDataSerializers.BOOLEAN);

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.meerkat.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.meerkat.walk");
    private static final RawAnimation SENTRY_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.meerkat.sentry");

    public MeerkatEntity(EntityType<? extends MeerkatEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.meerkatHealth, config.stats.meerkatMovementSpeed);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_SENTRY, false);
    }

    public boolean isSentry() {
        return this.entityData.get(DATA_SENTRY);
    }

    private void setSentry(boolean sentry) {
        this.entityData.set(DATA_SENTRY, sentry);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Sentry wins over movement, so a meerkat on guard keeps the sentry loop; otherwise
        // state.isMoving() picks walk or idle.
        controllers.add(new AnimationController<>("meerkat_main_controller", 5, state -> {
            if (this.isSentry()) {
                return state.setAndContinue(SENTRY_ANIMATION);
            }
            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(5));
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.5));
        // Players for whom isOfferedFoodBy returns true are left out, so the meerkat does not flee
        // from them. The cast is needed because the predicate receives a LivingEntity.
        this.goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class, 7.0f, 1.1, 1.5,
            player -> !this.isOfferedFoodBy((Player) player)));
        this.addBreedingGoals(3, 1.0);
        // Panic, avoidance and breeding have higher priority and can interrupt a watch. While the
        // watch runs, its MOVE, JUMP and LOOK flags block strolling and looking around.
        this.goalSelector.addGoal(6, new SentryGoal(this));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SPIDER_EYE) || stack.is(Items.EGG);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Clearing the flag makes SentryGoal.canContinueToUse fail, so any hit ends a watch.
        this.setSentry(false);
        return super.hurtServer(level, source, amount);
    }

    private void raiseAlarm(Player threat) {
        this.playSound(WildCreatureVanillaSounds.meerkatAmbient(), 1.0f, 1.6f);
        // The box is inflated around this meerkat, so the loop also includes the meerkat itself
        // and ends its own watch.
        for (MeerkatEntity meerkat : this.level().getEntitiesOfClass(MeerkatEntity.class, this.getBoundingBox().inflate(12.0))) {
            meerkat.setSentry(false);
            // Picks a spot up to 12 blocks away horizontally and 5 vertically, away from the
            // player. When it returns null, that meerkat stays where it is, but its sentry flag is
            // still cleared.
            Vec3 away = DefaultRandomPos.getPosAway(meerkat, 12, 5, threat.position());
            if (away != null) {
                meerkat.getNavigation().moveTo(away.x, away.y, away.z, 1.5);
            }
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Scores the block underneath: sand, red sand and coarse dirt give 10; grass, dirt and
        // sandstone give 6; anything else gives 0.
        Block below = level.getBlockState(pos.below()).getBlock();
        if (below == Blocks.SAND || below == Blocks.RED_SAND || below == Blocks.COARSE_DIRT) {
            return 10.0f;
        }
        if (below == Blocks.GRASS_BLOCK || below == Blocks.DIRT || below == Blocks.SANDSTONE) {
            return 6.0f;
        }
        return 0.0f;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.meerkatAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.meerkatHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.meerkatDeath();
    }

    @Override
    public float getVoicePitch() {
        // Scales the parent's pitch by 1.4, so a base of 1.0 becomes 1.4.
        return super.getVoicePitch() * 1.4f;
    }

    @Override
    protected float getSoundVolume() {
        return 0.6f;
    }

    private static final class SentryGoal extends Goal {
        private final MeerkatEntity meerkat;
        private int ticks;

        private SentryGoal(MeerkatEntity meerkat) {
            this.meerkat = meerkat;
            this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Babies, meerkats in the air and meerkats in water never start a watch; otherwise
            // about one check in 320 starts one.
            return !meerkat.isBaby() && meerkat.onGround() && !meerkat.isInWater() && meerkat.getRandom().nextInt(320) == 0;
        }

        @Override
        public boolean canContinueToUse() {
            // Also ends when something else has cleared the flag, such as damage or another
            // meerkat's alarm.
            return ticks > 0 && meerkat.isSentry();
        }

        @Override
        public void start() {
            // A watch lasts 80 to 199 ticks, because nextInt(120) returns 0 to 119.
            this.ticks = 80 + meerkat.getRandom().nextInt(120);
            meerkat.getNavigation().stop();
            meerkat.setSentry(true);
        }

        @Override
        public void tick() {
            this.ticks--;
            // Scans only when the count is a multiple of ten. Starting from 95, scans happen at
            // 90, 80 and so on down to 0.
            if (this.ticks % 10 != 0) {
                return;
            }
            Player player = meerkat.level().getNearestPlayer(meerkat, 10.0);
            if (player != null && !player.isSpectator() && !player.isCreative() && !meerkat.isOfferedFoodBy(player)) {
                meerkat.raiseAlarm(player);
                // Setting the count to zero makes canContinueToUse fail on the next check.
                this.ticks = 0;
            }
        }

        @Override
        public void stop() {
            meerkat.setSentry(false);
        }

    }
}
