/*
 * A gravity-free flying creature drifts on the server toward random points a little above the
 * ground, and a player holding a jar can scoop it into a filled jar. Each server tick, tick()
 * first applies a daylight despawn rule, then updateAmbientFlight() steers toward flightTarget.
 * When the cooldown runs out or the firefly arrives, it calls pickNewFlightTarget() to replace
 * that target. The two flight fields are the only state these methods share. With registerGoals
 * empty, all movement comes from the direct move() call, and the creature makes no sound.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class FireflyEntity extends AbstractWildCreatureEntity {

    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.firefly.fly");
    private static final RawAnimation GLOW_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.firefly.glow");

    /**
     * Null means no usable target, and the firefly then only slows down; only pickNewFlightTarget
     * assigns it.
     */
    private Vec3 flightTarget;
    /**
     * Ticks left before a forced re-pick, set to 80 to 159 after a successful pick or 20 after a
     * failed one.
     */
    private int flightTargetCooldown;

    public FireflyEntity(EntityType<? extends FireflyEntity> entityType, Level level) {
        super(entityType, level);
        // tick() sets this flag again every tick, so it stays off even if something else clears
        // it.
        this.setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return baseAttributes(2.0D, 0.15D);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("firefly_wings", 0, state -> state.setAndContinue(FLY_ANIMATION)));
        controllers.add(new AnimationController<>("firefly_glow", 0, state -> state.setAndContinue(GLOW_ANIMATION)));
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack inHand = player.getItemInHand(hand);
        // Any item other than the jar falls through to the parent's interaction handling.
        if (!inHand.is(ModBlocks.JAR.get().asItem())) {
            return super.mobInteract(player, hand);
        }
        // The sound plays on both sides, but only the server swaps the item and removes the
        // entity.
        playSound(SoundEvents.BOTTLE_FILL, 1.0F, 1.2F);
        if (!level().isClientSide()) {
            // The vanilla helper decides how the held jar stack shrinks and where the filled
            // firefly jar ends up.
            ItemStack result = ItemUtils.createFilledResult(inHand, player,
                    new ItemStack(ModBlocks.FIREFLY_JAR.get()), false);
            player.setItemInHand(hand, result);
            discard();
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void registerGoals() {
    }

    @Override
    public boolean isPushable() {
        // Other entities cannot shove it off its flight path.
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        this.setNoGravity(true);
        // Clears fall distance that move() can build up while the firefly drifts down toward a low
        // target.
        this.fallDistance = 0.0F;
        // Vanish in daylight under open sky, unless named or persistent.
        if (!level().isClientSide()
                && this.tickCount > 40
                && this.tickCount % 100 == 0
                && level().isBrightOutside()
                && level().canSeeSky(blockPosition())
                && !hasCustomName()
                && !isPersistenceRequired()) {
            // The check runs only every 100 ticks (tick 100, 200, ...), and returning stops flight
            // code from running on a removed entity.
            discard();
            return;
        }
        if (!level().isClientSide()) {
            // Flight runs only on the server, and clients see the resulting position updates.
            updateAmbientFlight();
        }
    }

    private void updateAmbientFlight() {
        // The cooldown counts down with or without a target, so a missing target is retried
        // when it runs out. A squared distance under 0.5 (about 0.7 blocks) counts as arrived.
        if (flightTargetCooldown-- <= 0 || flightTarget != null && flightTarget.distanceToSqr(this.position()) < 0.5D) {
            pickNewFlightTarget();
        }
        if (flightTarget == null) {
            // Without a target, velocity shrinks by 30% each tick until the firefly hovers.
            setDeltaMovement(getDeltaMovement().scale(0.7D));
            return;
        }
        Vec3 toTarget = flightTarget.subtract(this.position());
        // Skips an almost-zero offset so that normalize() is never applied to a near-zero vector.
        if (toTarget.lengthSqr() <= 1.0E-4D) {
            return;
        }
        // Gentle sine bob on top of steering toward the target, with a capped speed.
        double bob = Math.sin((tickCount + getId()) * 0.08D) * 0.004D;
        // Keeps 93% of the old velocity and adds 0.006 toward the target; uncapped, this would
        // settle near 0.006/0.07 ≈ 0.086, so the 0.045 cap below is what limits speed.
        Vec3 motion = getDeltaMovement().scale(0.93D).add(toTarget.normalize().scale(0.006D)).add(0.0D, bob, 0.0D);
        double max = 0.045D;
        if (motion.lengthSqr() > max * max) {
            motion = motion.normalize().scale(max);
        }
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);
        // Skips turning when motion is almost purely vertical, where the heading from atan2 is
        // meaningless.
        if (motion.horizontalDistanceSqr() > 1.0E-5D) {
            // Converts the travel heading to yaw (moving along +z gives atan2 = 90° and yaw 0) and
            // turns at most 4 degrees per tick.
            float targetYaw = (float)(Mth.atan2(motion.z, motion.x) * (180F / (float)Math.PI)) - 90.0F;
            setYRot(Mth.approachDegrees(getYRot(), targetYaw, 4.0F));
            yBodyRot = getYRot();
        }
    }

    private void pickNewFlightTarget() {
        BlockPos origin = blockPosition();
        // Offsets run from -4 to 4 inclusive, covering a 9×9 block square centred on the current
        // column.
        int dx = random.nextInt(9) - 4;
        int dz = random.nextInt(9) - 4;
        BlockPos check = new BlockPos(origin.getX() + dx, origin.getY(), origin.getZ() + dz);
        // Only loaded chunks are sampled; otherwise the target is cleared and a new pick is tried
        // 20 ticks later.
        if (level().hasChunkAt(check)) {
            int groundY = level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    origin.getX() + dx, origin.getZ() + dz);
            // The target sits 0.6 to 3.0 blocks above the top motion-blocking block, ignoring
            // leaves, so a ground height of 64 gives 64.6 to 67.0.
            double targetY = groundY + 0.6D + random.nextDouble() * 2.4D;
            // Adding 0.5 centres the target in its block column.
            flightTarget = new Vec3(origin.getX() + dx + 0.5D, targetY, origin.getZ() + dz + 0.5D);
            flightTargetCooldown = 80 + random.nextInt(80);
        } else {
            flightTarget = null;
            flightTargetCooldown = 20;
        }
    }

    /**
     * Null sounds together with zero volume keep the firefly silent.
     */
    @Override protected SoundEvent getAmbientSound() { return null; }
    @Override protected SoundEvent getHurtSound(DamageSource damageSource) { return null; }
    @Override protected SoundEvent getDeathSound() { return null; }
    @Override protected float getSoundVolume() { return 0.0F; }
}
