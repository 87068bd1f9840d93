/*
 * Defines an eagle that walks like other wild animals but now and then takes off, circles at
 * height and dives on prey or on its attack target. All flight logic runs server-side in
 * updateFlight each tick. takeOff sets a circle centre, radius, angle and soar timer; each tick
 * steers toward a point on that circle or toward a dive target; land clears that state and starts
 * a take-off cooldown. Two synced flags, flying and diving, let clients pick between the walk,
 * idle, fly, glide and dive animations.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EagleEntity extends AbstractWildAnimal {
    /**
     * Set on the server and read by the animation controller, so clients see the flight state
     * without running the flight logic.
     */
    private static final EntityDataAccessor<Boolean> DATA_FLYING = SynchedEntityData.defineId(EagleEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_DIVING = SynchedEntityData.defineId(EagleEntity.class, EntityDataSerializers.BOOLEAN);
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.eagle.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.eagle.walk");
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.eagle.fly");
    private static final RawAnimation GLIDE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.eagle.glide");
    private static final RawAnimation DIVE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.eagle.dive");

    /**
     * Non-null only between takeOff and land; its presence is what marks the eagle as circling.
     */
    private Vec3 circleCenter;
    private double circleRadius;
    private double circleAngle;
    private int soarTicks;
    private LivingEntity diveTarget;
    /**
     * Ticks before a grounded eagle may take off on its own; it starts at 200 and is reset to 400
     * to 999 on each landing.
     */
    private int takeOffCooldown = 200;

    public EagleEntity(EntityType<? extends EagleEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.eagleHealth, config.stats.eagleMovementSpeed)
            .add(Attributes.ATTACK_DAMAGE, config.stats.eagleAttackDamage)
            .add(Attributes.FOLLOW_RANGE, 24.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder data) {
        super.defineSynchedData(data);
        data.define(DATA_FLYING, false);
        data.define(DATA_DIVING, false);
    }

    public boolean isFlying() {
        return this.entityData.get(DATA_FLYING);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<EagleEntity>("eagle_main_controller", 5, state -> {
            if (isFlying()) {
                if (this.entityData.get(DATA_DIVING)) return state.setAndContinue(DIVE_ANIMATION);
                return state.setAndContinue(isBeatingWings() ? FLY_ANIMATION : GLIDE_ANIMATION);
            }
            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(5));
    }

    // Flaps while climbing, otherwise in a periodic rhythm offset per entity.
    private boolean isBeatingWings() {
        // Flaps whenever rising faster than 0.02 per tick. Otherwise it flaps for 36 of every 120
        // ticks and glides for the rest, with the window shifted 13 ticks per entity id so
        // neighbours don't flap in step.
        return this.getDeltaMovement().y > 0.02 || (this.tickCount + this.getId() * 13) % 120 < 36;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, true));
        this.addBreedingGoals(2, 1.0);
        this.goalSelector.addGoal(5, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.goalSelector.addGoal(6, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.goalSelector.addGoal(7, new RandomLookAroundGoal(this));
        // Being hurt gives the eagle an attack target, which updateFlight also uses to start a
        // flight or a dive.
        this.targetSelector.addGoal(0, new HurtByTargetGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.RABBIT) || stack.is(Items.COD) || stack.is(Items.SALMON);
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level() instanceof ServerLevel serverLevel) {
            updateFlight(serverLevel);
        }
        // Runs on both sides: whenever the eagle is airborne with gravity on, downward speed is
        // capped at 0.18 per tick, so it sinks slowly instead of falling.
        if (!onGround() && !isInWater() && !isNoGravity()) {
            Vec3 fall = getDeltaMovement();
            if (fall.y < -0.18) setDeltaMovement(fall.x, -0.18, fall.z);
        }
    }

    private void updateFlight(ServerLevel level) {
        if (takeOffCooldown > 0) takeOffCooldown--;
        // Water, being a baby or a leash force a landing on every tick, which also keeps resetting
        // the take-off cooldown.
        if (isInWater() || isBaby() || isLeashed()) {
            land();
            return;
        }

        LivingEntity target = getTarget();
        // A spontaneous take-off needs no active circle, a finished cooldown and ground contact,
        // and then has a 1 in 240 chance per tick.
        boolean wantsToFly = circleCenter == null
            && takeOffCooldown == 0
            && onGround()
            && random.nextInt(240) == 0;
        // A target more than 2.5 blocks above the eagle also starts a flight, so it can follow
        // prey it can't reach on foot.
        boolean pursuingUpward = target != null && target.isAlive() && target.getY() > getY() + 2.5;
        if (circleCenter == null && !wantsToFly && !pursuingUpward) {
            // While not circling, the flying flag just mirrors being airborne, so a falling or
            // jumping eagle shows the flight animations.
            entityData.set(DATA_FLYING, !onGround() && !isInWater());
            return;
        }
        if (circleCenter == null) takeOff(level);

        entityData.set(DATA_FLYING, true);
        setNoGravity(true);
        getNavigation().stop();
        // Gravity is off and navigation is stopped on every flying tick, so the steering below is
        // all that moves the eagle.
        fallDistance = 0.0;

        // A live attack target always becomes the dive target. Without one, prey is searched for
        // every 40 ticks, and only when WildAggression.huntsPrey() is true.
        if (target != null && target.isAlive()) diveTarget = target;
        else if (diveTarget == null && tickCount % 40 == 0 && WildAggression.huntsPrey())
            diveTarget = findPrey(level);

        Vec3 destination;
        double speed;
        // A dive target that dies or gets 48 blocks or more away is dropped, and the eagle goes
        // back to circling.
        if (diveTarget == null || !diveTarget.isAlive() || distanceToSqr(diveTarget) >= 48.0 * 48.0) {
            diveTarget = null;
            entityData.set(DATA_DIVING, false);
            // Adding 0.035 radians per tick takes about 180 ticks per lap, and the half-rate sine
            // bobs the height by up to 1.5 blocks over about 360 ticks.
            circleAngle += 0.035;
            destination = circleCenter.add(
                Math.cos(circleAngle) * circleRadius,
                Math.sin(circleAngle * 0.5) * 1.5,
                Math.sin(circleAngle) * circleRadius);
            speed = 0.32;
            // soarTicks counts down only while circling, so a dive lengthens the flight; reaching
            // zero lands the eagle.
            if (--soarTicks <= 0) {
                land();
                return;
            }
        } else {
            entityData.set(DATA_DIVING, true);
            destination = diveTarget.position().add(0.0, diveTarget.getBbHeight() * 0.5, 0.0);
            speed = 0.6;
            // A squared distance under 2.6, about 1.6 blocks, counts as contact: the eagle deals
            // one hit and then lands.
            if (distanceToSqr(diveTarget) < 2.6) {
                doHurtTarget(level, diveTarget);
                diveTarget = null;
                land();
                return;
            }
        }

        Vec3 toDestination = destination.subtract(position());
        // Skips steering when the eagle is practically at the destination, where normalising a
        // near-zero vector is meaningless.
        if (toDestination.lengthSqr() <= 0.0001) return;
        // Keeps 85% of the old velocity and adds 15% of the speed toward the destination, giving
        // smooth turns. Held on one heading, this settles at the speed itself, for example 0.32
        // when circling, and the next line caps it there.
        Vec3 velocity = getDeltaMovement().scale(0.85).add(toDestination.normalize().scale(speed * 0.15));
        if (velocity.lengthSqr() > speed * speed) velocity = velocity.normalize().scale(speed);
        setDeltaMovement(velocity);

        // Yaw is measured from the +Z axis, hence the 90 degree offset; body and head turn at most
        // 8 degrees per tick toward the flight direction.
        float targetYaw = (float) (Mth.atan2(velocity.z, velocity.x) * Mth.RAD_TO_DEG) - 90.0F;
        float smoothYaw = Mth.approachDegrees(getYRot(), targetYaw, 8.0F);
        setYRot(smoothYaw);
        yBodyRot = smoothYaw;
        yHeadRot = smoothYaw;
    }

    private void takeOff(ServerLevel level) {
        int surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, getBlockX(), getBlockZ());
        // The circle sits 10 to 16 blocks above the higher of the ground surface and the eagle's
        // own height, and no higher than 4 blocks below the world's top.
        double altitude = Math.max(surface, getY()) + 10.0 + random.nextInt(7);
        circleCenter = new Vec3(getX(), Math.min(altitude, level.getMaxY() - 4), getZ());
        // Radius is 6 to 12 blocks, the starting angle is random and soaring lasts 300 to 699
        // ticks; the 0.35 upward push gets the eagle off the ground.
        circleRadius = 6.0 + random.nextDouble() * 6.0;
        circleAngle = random.nextDouble() * Math.PI * 2.0;
        soarTicks = 300 + random.nextInt(400);
        getNavigation().stop();
        setDeltaMovement(getDeltaMovement().add(0.0, 0.35, 0.0));
    }

    private void land() {
        circleCenter = null;
        diveTarget = null;
        setNoGravity(false);
        entityData.set(DATA_FLYING, false);
        entityData.set(DATA_DIVING, false);
        takeOffCooldown = 400 + random.nextInt(600);
    }

    private LivingEntity findPrey(ServerLevel level) {
        // Searches 20 blocks horizontally and 24 vertically around the eagle's box for live
        // rabbits, chickens, cod or salmon strictly below it, and returns the nearest one or null.
        AABB search = getBoundingBox().inflate(20.0, 24.0, 20.0);
        return level.getEntitiesOfClass(LivingEntity.class, search, candidate ->
                candidate.isAlive() && candidate.getY() < getY()
                    && (candidate.getType() == EntityTypes.RABBIT
                    || candidate.getType() == EntityTypes.CHICKEN
                    || candidate.getType() == EntityTypes.COD
                    || candidate.getType() == EntityTypes.SALMON)).stream()
            .min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
    }

    @Override
    public boolean causeFallDamage(double height, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // A position over non-air ground scores 4 plus 0.2 per block above sea level, so a spot 20
        // blocks up scores 8 and anything at or below sea level scores 4; a position over air
        // scores 0.
        return level.getBlockState(pos.below()).isAir()
            ? 0.0F
            : 4.0F + Math.max(0.0F, (pos.getY() - level.getSeaLevel()) * 0.2F);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.eagleAmbient();
    }
    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return WildCreatureVanillaSounds.eagleHurt();
    }
    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.eagleDeath();
    }
    @Override
    public float getVoicePitch() {
        return super.getVoicePitch() * 0.7F;
    }
    @Override
    public int getAmbientSoundInterval() {
        return 400;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropEagle(this, level);
    }
}
