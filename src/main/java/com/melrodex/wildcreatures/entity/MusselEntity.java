/*
 * Keeps a creature that never moves on its own pinned to the seabed, and makes it close when a
 * player comes near. Each tick it checks for water in, above or below its block. With water there,
 * the server snaps the mussel down once right after spawning, and then every tick eases it toward
 * a seabed height that is cached for 40 ticks. Without water, gravity is turned back on and the
 * server applies dry-out damage at intervals. A staggered player check refreshes a close
 * countdown, and the animation controller reads that countdown on each side.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class MusselEntity extends AbstractWildCreatureEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.mussel.idle");
    private static final RawAnimation CLOSE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.mussel.close");

    /**
     * Not synced, so the client and the server each count down their own copy.
     */
    private int closeTicks;
    private boolean seabedAligned;
    /**
     * The water block sitting on the seabed, or null when none was found.
     */
    private BlockPos cachedSeabedWaterPos;
    private int seabedRecheckTicks;
    private int playerCheckTicks;
    private boolean playerNearby;

    public MusselEntity(EntityType<? extends MusselEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.musselHealth, 0.0);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(state ->
            state.setAndContinue(this.closeTicks > 0 ? CLOSE_ANIMATION : IDLE_ANIMATION)
        ).setTransitionTicks(8));
    }

    @Override
    protected void registerGoals() {
        // Mussels have no AI goals.
    }

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();

        WildCreaturesConfig config = WildCreaturesConfig.get();
        boolean underwater = this.isInWater();
        boolean waterNearby = underwater || this.hasWaterNearby();

        if (waterNearby) {
            // Server only, and only in the first five ticks, so a mussel that spawns in water
            // lands on the bottom at once.
            if (!this.level().isClientSide() && !this.seabedAligned && this.tickCount <= 5) {
                this.snapToSeabed();
                this.seabedAligned = true;
            }
            this.keepOnSeabed(config);
        } else {
            // Resetting the cache and the alignment flag means a return to water triggers a fresh
            // seabed lookup.
            this.setNoGravity(false);
            this.seabedAligned = false;
            this.cachedSeabedWaterPos = null;
            this.seabedRecheckTicks = 0;
        }

        // Post-decrement, so the check runs once the counter has reached zero. It then reloads to
        // 8 + (id & 3), which is 8 to 11 ticks; an id of 6 gives 10. This spreads the checks of
        // many mussels over different ticks.
        if (this.playerCheckTicks-- <= 0) {
            this.playerNearby = this.hasNearbyPlayer(config.behavior.musselCloseDistance);
            this.playerCheckTicks = 8 + (this.getId() & 3);
        }

        if (this.playerNearby) {
            this.closeTicks = config.behavior.musselCloseTicks;
        } else if (this.closeTicks > 0) {
            this.closeTicks--;
        }

        // Damage lands only on ticks that are a multiple of the configured interval.
        if (!this.level().isClientSide() && !waterNearby && this.tickCount % config.behavior.musselDryOutIntervalTicks == 0) {
            this.hurt(this.damageSources().dryOut(), config.behavior.musselDryOutDamage);
        }
    }

    private void keepOnSeabed(WildCreaturesConfig config) {
        BlockPos seabedWaterPos = this.findSeabedWaterPosition();
        if (seabedWaterPos == null) {
            this.setNoGravity(false);
            // With no seabed known, the mussel sinks at no more than 0.03 per tick, whatever speed
            // is configured.
            this.setDeltaMovement(0.0, -Math.min(config.behavior.musselSinkSpeed, 0.03), 0.0);
            return;
        }

        double targetY = seabedWaterPos.getY();
        double dy = this.getY() - targetY;
        if (Math.abs(dy) <= 0.02) {
            if (!this.level().isClientSide()) {
                // Only the server moves the position; both sides turn gravity off and zero the
                // motion.
                this.setPos(this.getX(), targetY, this.getZ());
            }
            this.setNoGravity(true);
            this.setDeltaMovement(Vec3.ZERO);
            this.fallDistance = 0.0;
            this.setXRot(0.0F);
            return;
        }

        if (dy > 0.02) {
            this.setNoGravity(false);
            // Sinks at 15 percent of the gap, capped at 0.03. A gap of 0.1 gives 0.015 and a gap
            // of 1.0 gives 0.03, so the mussel slows down as it nears the target.
            this.setDeltaMovement(0.0, -Math.min(0.03, dy * 0.15), 0.0);
            this.fallDistance = 0.0;
            return;
        }

        // Below the target, the mussel is placed straight onto it instead of drifting up.
        if (!this.level().isClientSide()) {
            this.setPos(this.getX(), targetY, this.getZ());
        }
        this.setNoGravity(true);
        this.setDeltaMovement(Vec3.ZERO);
        this.fallDistance = 0.0;
        this.setXRot(0.0F);
    }

    private void snapToSeabed() {
        BlockPos seabedWaterPos = this.findSeabedWaterPosition();
        if (seabedWaterPos != null) {
            this.setPos(this.getX(), seabedWaterPos.getY(), this.getZ());
            this.setDeltaMovement(Vec3.ZERO);
            this.fallDistance = 0.0;
            this.setXRot(0.0F);
        }
    }

    private BlockPos findSeabedWaterPosition() {
        // Serves the cache for the next 40 calls. A null result is cached too, so a missing seabed
        // is not looked up again until the count runs out.
        if (this.seabedRecheckTicks > 0) {
            this.seabedRecheckTicks--;
            return this.cachedSeabedWaterPos;
        }
        this.seabedRecheckTicks = 40;

        BlockPos current = this.blockPosition();
        if (!this.level().hasChunkAt(current)) {
            this.cachedSeabedWaterPos = null;
            return null;
        }

        // The position counts as seabed only if it is water and the block below it is not.
        int waterY = this.level().getHeight(Heightmap.Types.OCEAN_FLOOR, current.getX(), current.getZ());
        BlockPos candidate = new BlockPos(current.getX(), waterY, current.getZ());
        this.cachedSeabedWaterPos = this.isWater(candidate) && !this.isWater(candidate.below()) ? candidate : null;
        return this.cachedSeabedWaterPos;
    }

    private boolean hasNearbyPlayer(double closeDistance) {
        return this.level().getNearestPlayer(this.getX(), this.getY(), this.getZ(), closeDistance, true) != null;
    }

    private boolean hasWaterNearby() {
        BlockPos pos = this.blockPosition();
        return this.isWater(pos) || this.isWater(pos.above()) || this.isWater(pos.below());
    }

    private boolean isWater(BlockPos pos) {
        // An unloaded position counts as dry.
        return this.level().hasChunkAt(pos) && this.level().getFluidState(pos).is(FluidTags.WATER);
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.musselAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.musselHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.musselDeath();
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
        WildCreatureLootDrops.dropMussel(this, level);
    }

    @Override
    public boolean checkSpawnObstruction(LevelReader level) {
        // Asks only isUnobstructed and skips the default liquid test, so water in the box does not
        // prevent a spawn.
        return level.isUnobstructed(this);
    }

}
