/*
 * Runs a free-drifting water creature with no AI goals; tick() moves it directly. On both sides,
 * while water is in, below or above its block, gravity is switched off and
 * applyFreeUnderwaterDrift writes a velocity. That velocity has two parts: a horizontal drift,
 * held for a run of ticks and re-chosen when it expires or heads toward a diagonal block that is
 * not a four-block water column, and a vertical term set by surface or floor state with a sine
 * pulse. On the server it also takes dry-out damage away from water and stings a touching player,
 * with a cooldown.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public class JellyfishEntity extends AbstractWildCreatureEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.jellyfish.idle");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin()
            .thenPlay("animation.wildcreatures.jellyfish.swim");

    /**
     * Ticks until the next sting; it counts down on both sides but is read only in the server
     * branch.
     */
    private int stingCooldown;

    /**
     * Ticks left on the current drift; it starts at zero, so the first drift call picks a
     * direction.
     */
    private int driftTicks;
    /**
     * Per-tick horizontal velocity of the drift; both components start at zero, which
     * isCurrentDriftSafe treats as unsafe.
     */
    private double driftX;
    private double driftZ;

    public JellyfishEntity(EntityType<? extends JellyfishEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        var config = WildCreaturesConfig.get();

        return baseAttributes(
                config.stats.jellyfishHealth,
                config.stats.jellyfishMovementSpeed
        );
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(
                new AnimationController<>(state -> {
                    boolean swimming = isInWater() && isMovingForAnimation(state.isMoving());

                    return state.setAndContinue(swimming ? SWIM_ANIMATION : IDLE_ANIMATION);
                })
                        .setTransitionTicks(8)
        );
    }
    /**
     * A speed of 0.005 gives a lengthSqr of 0.000025, which counts only if GeckoLib also reports
     * movement; on its own, speed must exceed about 0.0123.
     */
    private boolean isMovingForAnimation(boolean geckoMovingState) {
        Vec3 movement = getDeltaMovement();

        // Low thresholds so the slow drift still counts as movement.
        return (geckoMovingState && movement.lengthSqr() > 0.00001D)
                || movement.lengthSqr() > 0.00015D;
    }

    @Override
    protected void registerGoals() {
        // Intentionally no AI goals.
        // Drifting and sting attacks are handled in tick().
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();

        var config = WildCreaturesConfig.get();

        if (stingCooldown > 0) {
            stingCooldown--;
        }

        boolean inWater = isInWater();
        boolean waterNearby = inWater || hasWaterNearby();

        // Water at the edge of the body is enough to hover, so a jellyfish just above or below
        // water does not fall; gravity returns only once none of the three blocks is water.
        if (waterNearby) {
            setNoGravity(true);
            applyFreeUnderwaterDrift(config);
        } else {
            setNoGravity(false);
        }

        if (!level().isClientSide()) {
            // With an interval of 20, a jellyfish away from water is hurt once every 20 ticks of
            // its own tickCount.
            if (!waterNearby
                    && tickCount % config.behavior.jellyfishDryOutIntervalTicks == 0) {
                hurt(damageSources().dryOut(), config.behavior.jellyfishDryOutDamage);
            }

            // Adding the entity id spreads the checks, so each jellyfish scans once every five
            // ticks at its own offset.
            if (stingCooldown <= 0
                    && WildAggression.huntsPlayers()
                    && ((tickCount + getId()) % 5 == 0)) {
                Player player = level().getNearestPlayer(
                        getX(),
                        getY(),
                        getZ(),
                        1.5D,
                        true
                );

                // A player within 1.5 blocks must also overlap the jellyfish box grown by 0.35 on
                // every side.
                if (player != null && player.getBoundingBox().intersects(getBoundingBox().inflate(0.35D))) {
                    if (config.behavior.jellyfishContactDamage > 0.0F) {
                        player.hurt(
                                damageSources().mobAttack(this),
                                config.behavior.jellyfishContactDamage
                        );
                    }

                    if (config.behavior.jellyfishSlownessTicks > 0) {
                        player.addEffect(new MobEffectInstance(
                                MobEffects.SLOWNESS,
                                config.behavior.jellyfishSlownessTicks,
                                config.behavior.jellyfishSlownessAmplifier
                        ));
                    }

                    // The cooldown starts after any contact, even when both damage and slowness
                    // are disabled.
                    stingCooldown = config.behavior.jellyfishStingCooldownTicks;
                }
            }
        }
    }

    private void applyFreeUnderwaterDrift(WildCreaturesConfig config) {
        BlockPos pos = blockPosition();

        boolean tooCloseToSurface = isTooCloseToSurface(pos);
        boolean atBottom = isAtWaterFloor(pos);

        // Re-picks the drift when it has expired or when the diagonal block ahead is no longer a
        // good water column.
        if (driftTicks <= 0 || !isCurrentDriftSafe(pos)) {
            chooseNewHorizontalDrift(pos, config);
        }

        driftTicks--;

        // The pulse repeats about every 52 ticks (2π / 0.12), and the id offset keeps jellyfish
        // out of step with each other.
        double pulse = Math.sin((tickCount + getId()) * 0.12D);
        // This wobble of up to 0.004 is added to x and subtracted from z, so it sways sideways
        // across the drift.
        double sidePulse = Math.cos((tickCount + getId()) * 0.07D) * 0.004D;

        double x = driftX + sidePulse;
        double z = driftZ - sidePulse;

        double y;

        // Near the surface it sinks at 0.065; on the floor it rises at 0.010 to 0.014. In open
        // water it moves between -0.0075 and 0.0045, so it slowly settles.
        if (tooCloseToSurface) {
            y = -0.065D;
        } else if (atBottom) {
            y = 0.010D + Math.max(0.0D, pulse) * 0.004D;
        } else {
            y = pulse * 0.006D - 0.0015D;
        }

        // Slightly smooth out what we feed into the entity physics.
        if (level().isClientSide()) {
            y *= 0.95D;
        }

        // Near the surface the fall is forced to at least 0.045 per tick; elsewhere it is clamped
        // to [-0.035, 0.014]. A floor value at full pulse gives exactly 0.014 on the server and
        // 0.0133 on the client.
        if (tooCloseToSurface) {
            y = Math.min(y, -0.045D);
        } else {
            y = Math.max(-0.035D, Math.min(0.014D, y));
        }

        setDeltaMovement(x, y, z);

        // Keep the whole body oriented more consistently.
        setXRot(0.0F);

        double horizontalSpeed = Math.sqrt(x * x + z * z);
        if (horizontalSpeed > 0.002D) {
            // Subtracting 90 from the atan2 angle maps travel along +Z to yaw 0: x = 0, z = 0.01
            // gives 90 - 90 = 0. Below 0.002 speed the last heading is kept.
            float yaw = (float) (Math.atan2(z, x) * (180.0D / Math.PI)) - 90.0F;
            setYRot(yaw);
        }
    }

    private void chooseNewHorizontalDrift(BlockPos origin, WildCreaturesConfig config) {
        // Makes up to 16 random tries, each with a speed drawn uniformly from the min up to the
        // max.
        for (int i = 0; i < 16; i++) {
            double angle = getRandom().nextDouble() * Math.PI * 2.0D;

            double speedRange = config.behavior.jellyfishMaxHorizontalDriftSpeed
                    - config.behavior.jellyfishMinHorizontalDriftSpeed;
            double speed = config.behavior.jellyfishMinHorizontalDriftSpeed
                    + getRandom().nextDouble() * speedRange;

            double candidateX = Math.cos(angle) * speed;
            double candidateZ = Math.sin(angle) * speed;

            // The probe is always a diagonal neighbour, since each step is ±1 and never 0; a
            // component of exactly zero steps negative.
            int stepX = candidateX > 0.0D ? 1 : -1;
            int stepZ = candidateZ > 0.0D ? 1 : -1;

            BlockPos candidate = origin.offset(stepX, 0, stepZ);

            if (isGoodUnderwaterPosition(candidate)) {
                driftX = candidateX;
                driftZ = candidateZ;
                // An accepted drift lasts 45 to 114 ticks.
                driftTicks = 45 + getRandom().nextInt(70);
                return;
            }
        }

        // If the jellyfish is trapped near blocks/surface/etc, still allow tiny drift.
        double angle = (tickCount + getId()) * 0.35D;
        // The fallback uses the minimum speed at an angle set by tick and id, for 30 ticks, with
        // no water check.
        driftX = Math.cos(angle) * config.behavior.jellyfishMinHorizontalDriftSpeed;
        driftZ = Math.sin(angle) * config.behavior.jellyfishMinHorizontalDriftSpeed;
        driftTicks = 30;
    }

    private boolean isCurrentDriftSafe(BlockPos origin) {
        // Drifts whose components sum below 0.004 count as unsafe, which forces a re-pick; the
        // zero starting drift is one such case.
        if (Math.abs(driftX) + Math.abs(driftZ) < 0.004D) {
            return false;
        }

        int stepX = driftX > 0.0D ? 1 : -1;
        int stepZ = driftZ > 0.0D ? 1 : -1;

        return isGoodUnderwaterPosition(origin.offset(stepX, 0, stepZ));
    }

    private boolean isTooCloseToSurface(BlockPos pos) {
        // Water at pos and one block above but air two blocks above counts as too close.
        return isWater(pos)
                && (!isWater(pos.above()) || !isWater(pos.above().above()));
    }

    /**
     * The floor here means water at pos with something other than water directly below, and two
     * water blocks above.
     */
    private boolean isAtWaterFloor(BlockPos pos) {
        return isWater(pos)
                && !isWater(pos.below())
                && isWater(pos.above())
                && isWater(pos.above().above());
    }

    /**
     * A good position is a water column four blocks tall: the block below, this block and the two
     * above.
     */
    private boolean isGoodUnderwaterPosition(BlockPos pos) {
        return isWater(pos)
                && isWater(pos.above())
                && isWater(pos.above().above())
                && isWater(pos.below());
    }

    private boolean hasWaterNearby() {
        BlockPos pos = blockPosition();

        return isWater(pos)
                || isWater(pos.below())
                || isWater(pos.above());
    }

    private boolean isWater(BlockPos pos) {
        // Positions in unloaded chunks count as not water, so their fluid state is never read.
        return level().hasChunkAt(pos)
                && level().getFluidState(pos).is(FluidTags.WATER);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.jellyfishAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.jellyfishHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.jellyfishDeath();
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
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropJellyfish(this, level);
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        // Only overlap with other entities is checked here, so water at the spawn spot does not
        // block spawning.
        return level.isUnobstructed(this);
    }
}
