/*
 * Defines a tamable, GeckoLib-animated otter that swims, never runs out of air in water, prefers
 * water and grassy ground when wandering, and is tamed and bred with fish. Stats and goal speeds
 * are read from WildCreaturesConfig when attributes are built and goals registered, while the
 * breeding switch and baby age are read again on each call. mobInteract sends fish from wild
 * otters into tryToTame on the server, which makes a tamed otter persistent. canMate lets only two
 * tame otters breed, and getBreedOffspring gives the baby the owner of the parent it is called on.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.registry.ModEntityTypes;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class OtterEntity extends TamableAnimal implements GeoEntity {
    /**
     * These names must match the keys in the otter's GeckoLib animation file; registerControllers
     * chooses one of the three each time the controller is evaluated.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.otter.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.otter.walk");
    private static final RawAnimation SWIM_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.otter.swim");

    /**
     * GeckoLib keeps this entity's animation state here, and getAnimatableInstanceCache must keep
     * returning this same instance.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public OtterEntity(EntityType<? extends OtterEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Config values are read when this builder is made, so a later change to health or speed only
     * affects attributes built after it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        return Animal.createAnimalAttributes()
                .add(Attributes.MAX_HEALTH, config.stats.otterHealth)
                .add(Attributes.MOVEMENT_SPEED, config.stats.otterMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // In water the looser isMovingForAnimation test is used, so slow drifting still plays the
        // swim loop; on land GeckoLib's own moving flag alone picks walk or idle.
        controllers.add(new AnimationController<OtterEntity>("otter_main_controller", 5, state -> {
            if (this.isInWater() && isMovingForAnimation(state.isMoving())) {
                return state.setAndContinue(SWIM_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(5));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /**
     * Counts as moving when GeckoLib says so or when the squared velocity exceeds 1.0E-5, that is,
     * a speed above about 0.0032 blocks per tick.
     */
    private boolean isMovingForAnimation(boolean geckoMovingState) {
        Vec3 movement = this.getDeltaMovement();
        return geckoMovingState || movement.lengthSqr() > 1.0E-5D;
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        // Lower numbers win conflicts, so floating and panicking override sitting, and sitting
        // overrides tempting, breeding, following and wandering.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, config.behavior.otterPanicSpeed));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        // Tempting uses isFood, so any item in the fishes tag lures the otter, and the true flag
        // lets sudden player movement scare it off.
        this.goalSelector.addGoal(3, new TemptGoal(this, 0.9D, this::isFood, true));
        this.goalSelector.addGoal(4, new BreedGoal(this, 1.0D));
        // Following starts once the owner is more than 10 blocks away and stops within 2 blocks.
        this.goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.goalSelector.addGoal(6, new RandomSwimmingGoal(this, config.behavior.otterSwimSpeed, 20));
        this.goalSelector.addGoal(7, new RandomStrollGoal(this, config.behavior.otterRandomStrollSpeed));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(9, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(ItemTags.FISHES);
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

		// Feeding fish to a wild otter is a taming attempt.
        if (!this.isTame() && this.isFood(stack)) {
            // Only the server consumes the fish and rolls for taming; the client just reports
            // success so the hand swings without acting twice.
            if (!this.level().isClientSide()) {
                stack.consume(1, player);
                this.tryToTame(player);
                return InteractionResult.SUCCESS_SERVER;
            }

            return InteractionResult.SUCCESS;
        }

        // A tame otter fed fish stands up, then falls through to the superclass handling below
        // because the held stack is not empty.
        if (this.isTame() && this.isFood(stack)) {
            this.setOrderedToSit(false);
 			this.setInSittingPose(false);
        }

		// Empty-hand shift-click by the owner toggles sitting for tame otters.
        if (this.isTame() && this.isOwnedBy(player) && player.isShiftKeyDown() && stack.isEmpty()) {
            if (!this.level().isClientSide()) {
                // Sitting flips each click, and navigation and target are cleared so the otter
                // does not keep walking after being told to sit.
                boolean sit = !this.isOrderedToSit();
                this.setOrderedToSit(sit);
                this.setInSittingPose(sit);
                this.navigation.stop();
                this.setTarget(null);
            }

            return InteractionResult.SUCCESS;
        }

        return super.mobInteract(player, hand);
    }

    private void tryToTame(Player player) {
        // nextInt(3) yields 0, 1 or 2, so each fish has a one in three chance to tame.
        if (this.random.nextInt(3) == 0) {
            this.tame(player);
            this.navigation.stop();
            this.setTarget(null);
 			this.setOrderedToSit(false);
 			this.setInSittingPose(false);
 			// Without persistence a tamed otter could still despawn like a wild animal.
 			this.setPersistenceRequired();
            // Success and failure broadcast different entity events so clients can show the
            // matching taming effect.
            this.level().broadcastEntityEvent(this, (byte)7);
        } else {
            this.level().broadcastEntityEvent(this, (byte)6);
        }
    }

    @Override
    public boolean canMate(Animal partner) {
        // Wild otters, and partners of any other class, are refused before the superclass checks
        // run.
        if (!this.isTame() || !(partner instanceof OtterEntity otherOtter)) {
            return false;
        }

        return otherOtter.isTame() && super.canMate(partner);
    }

    @Override
    public OtterEntity getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // If creation returns null, the null is returned without setting an owner.
        OtterEntity baby = ModEntityTypes.OTTER.get().create(level, EntitySpawnReason.BREEDING);

        if (baby != null && this.isTame()) {
            // Only this parent's owner is copied; the other parent's owner is ignored.
            baby.setOwnerReference(this.getOwnerReference());
            baby.setTame(true, true);
        }

        return baby;
    }

    @Override
    public boolean canFallInLove() {
        // The config flag is checked on every call, so switching breeding off stops any new love
        // mode.
        return WildCreaturesConfig.get().breeding.enableBreeding && super.canFallInLove();
    }

    protected int getBabyStartAge() {
        // The age is negative and grows toward zero; a configured 24000 ticks gives a starting age
        // of -24000.
        return -WildCreaturesConfig.get().breeding.babyGrowUpTicks;
    }

	@Override
	protected void ageBoundaryReached() {
		super.ageBoundaryReached();
		// Re-sizing at the baby-to-adult boundary updates the hitbox to the new scale.
		this.refreshDimensions();
	}

    @Override
    public boolean canBreatheUnderwater() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();

        if (this.isInWater()) {
            // Topping up air every tick in water backs up canBreatheUnderwater, so the air bar
            // never drains while swimming.
            this.setAirSupply(this.getMaxAirSupply());
        }
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Water at the position or just beneath it scores 10, above the 7 for grass, podzol or
        // moss, so wandering pulls the otter toward water; everything else scores 0.
        if (level.getFluidState(pos).is(FluidTags.WATER) || level.getFluidState(pos.below()).is(FluidTags.WATER)) {
            return 10.0F;
        }

        Block below = level.getBlockState(pos.below()).getBlock();

        if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) {
            return 7.0F;
        }

        return 0.0F;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.otterAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.otterHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.otterDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.75F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // The ambient sound interval is in ticks: 240 ticks is 12 seconds at 20 ticks per second.
        return 240;
    }
}
