/*
 * Implements a raccoon that is timid until tamed with berries or apples, then follows, sits on
 * command and breeds with other tame raccoons into litters. Interaction drives this: feeding an
 * untamed adult rolls a config-set taming chance, and the owner shift-clicking with an empty hand
 * toggles sitting. Sitting state feeds both SitWhenOrderedToGoal and the GeckoLib controller,
 * which picks attack, sit, walk or idle. Breeding spawns the parent class's single baby first,
 * then adds extra owner-inheriting babies up to a random litter size. Pathing prefers grassy and
 * mossy ground.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class RaccoonEntity extends TamableAnimal implements GeoEntity {
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.raccoon.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.raccoon.walk");
    private static final RawAnimation SIT_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.raccoon.sit");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.raccoon.attack");

    /**
     * One animation cache per raccoon, handed to GeckoLib through getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    public RaccoonEntity(EntityType<? extends RaccoonEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        final WildCreaturesConfig config = WildCreaturesConfig.get();
        // Starts from the vanilla animal attributes and overrides only health and speed from the
        // config.
        return Animal.createAnimalAttributes()
            .add(Attributes.MAX_HEALTH, config.stats.raccoonHealth)
            .add(Attributes.MOVEMENT_SPEED, config.stats.raccoonMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>("raccoon_main_controller", 6, state -> {
            // Priority is swing, then sitting pose, then moving, then idle; a swing plays even
            // while sitting.
            if (this.isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            if (this.isInSittingPose()) {
                return state.setAndContinue(SIT_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(6));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    @Override
    protected void registerGoals() {
        final WildCreaturesConfig config = WildCreaturesConfig.get();
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, config.behavior.raccoonPanicSpeed));
        this.goalSelector.addGoal(2, new SitWhenOrderedToGoal(this));
        // Holding any item isFood accepts draws the raccoon in at speed 0.9.
        this.goalSelector.addGoal(3, new TemptGoal(this, 0.9D, this::isFood, true));
        // Flees only untamed and only from players holding no food in either hand, so the tempt
        // goal can work on a player offering berries or apples.
        this.goalSelector.addGoal(4, new AvoidEntityGoal<>(
            this,
            Player.class,
            6.0F,
            config.behavior.raccoonAvoidWalkSpeed,
            config.behavior.raccoonAvoidSprintSpeed,
            player -> !this.isTame() && !isOfferedFoodBy((Player) player)
        ));
        this.goalSelector.addGoal(5, new BreedGoal(this, 1.0D));
        this.goalSelector.addGoal(6, new FollowParentGoal(this, 1.1D));
        // Starts following when farther than 10 blocks from its owner and stops within 2.
        this.goalSelector.addGoal(7, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
        this.goalSelector.addGoal(8, new WaterAvoidingRandomStrollGoal(this, config.behavior.raccoonRandomStrollSpeed));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 7.0F));
        this.goalSelector.addGoal(10, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.SWEET_BERRIES) || stack.is(Items.GLOW_BERRIES) || stack.is(Items.APPLE);
    }

    private boolean isOfferedFoodBy(Player player) {
        return this.isFood(player.getMainHandItem()) || this.isFood(player.getOffhandItem());
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);

        // Taming applies only to untamed adults given food; babies and tame raccoons skip to the
        // later branches.
        if (!this.isTame() && !this.isBaby() && this.isFood(stack)) {
            // The client just reports success; the server consumes one item and rolls the taming
            // chance.
            if (!this.level().isClientSide()) {
                stack.consume(1, player);
                tryToTame(player);
                return InteractionResult.SUCCESS_SERVER;
            }

            return InteractionResult.SUCCESS;
        }

        // Requires the owner, sneaking and an empty hand, so feeding or other item use by the
        // owner falls through instead of toggling sitting.
        if (this.isTame() && this.isOwnedBy(player) && player.isShiftKeyDown() && stack.isEmpty()) {
            if (!this.level().isClientSide()) {
                // Flips the current order, and the pose is set to match so the animation and sit
                // goal agree. Navigation and target are cleared so it stops where it is.
                final boolean shouldSit = !this.isOrderedToSit();
                this.setOrderedToSit(shouldSit);
                this.setInSittingPose(shouldSit);
                this.navigation.stop();
                this.setTarget(null);
            }
            return InteractionResult.SUCCESS;
        }

        // Feeding a tame raccoon stands it up before the parent class handles the food.
        if (this.isTame() && this.isFood(stack)) {
            this.setOrderedToSit(false);
            this.setInSittingPose(false);
        }

        return super.mobInteract(player, hand);
    }

    private void tryToTame(Player player) {
        // Succeeds with probability one in raccoonTameChance; a value of 3 tames on about a third
        // of feedings. The value must be at least 1 for nextInt.
        if (this.random.nextInt(WildCreaturesConfig.get().breeding.raccoonTameChance) == 0) {
            this.tame(player);
            this.navigation.stop();
            this.setTarget(null);
            this.setOrderedToSit(false);
            this.setInSittingPose(false);
            this.setPersistenceRequired();
            // Success and failure broadcast different entity event bytes so clients can show each
            // outcome.
            this.level().broadcastEntityEvent(this, (byte) 7);
        } else {
            this.level().broadcastEntityEvent(this, (byte) 6);
        }
    }

    @Override
    public boolean canFallInLove() {
        // Breeding can be switched off entirely in the config, regardless of the parent's
        // conditions.
        return WildCreaturesConfig.get().breeding.enableBreeding && super.canFallInLove();
    }

    @Override
    public boolean canMate(Animal partner) {
        // Both partners must be tame raccoons; wild raccoons never mate.
        if (!this.isTame() || !(partner instanceof RaccoonEntity otherRaccoon)) {
            return false;
        }

        return otherRaccoon.isTame() && super.canMate(partner);
    }

    @Override
    public RaccoonEntity getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        final RaccoonEntity baby = ModEntityTypes.RACCOON.get().create(level, EntitySpawnReason.BREEDING);
        // A baby from a tame parent takes that parent's owner and is made tame; create may return
        // null, which is passed on.
        if (baby != null && this.isTame()) {
            baby.setOwnerReference(this.getOwnerReference());
            baby.setTame(true, true);
        }
        return baby;
    }

    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        super.spawnChildFromBreeding(level, partner);
        final WildCreaturesConfig.Breeding breeding = WildCreaturesConfig.get().breeding;

        // The parent class has already spawned one baby, so the loop starts at 1. With min 1 and
        // max 3 the litter holds 1 to 3 babies, meaning 0 to 2 extra. Max must be at least min, or
        // nextInt receives a bound of zero or less.
        final int litterSize = breeding.raccoonMinLitterSize
            + this.random.nextInt(breeding.raccoonMaxLitterSize - breeding.raccoonMinLitterSize + 1);

        // Each extra baby comes from getBreedOffspring, so it inherits the owner the same way; a
        // null result is skipped and shrinks the litter.
        for (int i = 1; i < litterSize; i++) {
            final RaccoonEntity extraBaby = this.getBreedOffspring(level, partner);
            if (extraBaby == null) {
                continue;
            }

            extraBaby.setBaby(true);
            // Each offset is (random − 0.5) × 0.6, so babies land within 0.3 blocks of this parent
            // on x and z; a draw of 0.9 gives +0.24. Yaw is random over a full turn.
            extraBaby.snapTo(
                this.getX() + (this.random.nextDouble() - 0.5D) * 0.6D,
                this.getY(),
                this.getZ() + (this.random.nextDouble() - 0.5D) * 0.6D,
                this.random.nextFloat() * 360.0F,
                0.0F
            );
            level.addFreshEntityWithPassengers(extraBaby);
        }
    }

    protected int getBabyStartAge() {
        // Negated so the age counts up toward zero; a config value of 24000 starts babies at
        // −24000.
        return -WildCreaturesConfig.get().breeding.babyGrowUpTicks;
    }

    /**
     * Refresh hitbox dimensions whenever the entity transitions between
     * baby and adult age.
     */
    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        this.refreshDimensions();
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        final Block blockBelow = level.getBlockState(pos.below()).getBlock();
        // Same ground weights as the panther: 10 for grass, podzol and moss, 6 for dirt variants,
        // 0 otherwise.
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
        return WildCreatureVanillaSounds.raccoonAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return WildCreatureVanillaSounds.raccoonHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.raccoonDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Quieter than full volume; ambient sounds are attempted on a 260-tick interval.
        return 0.75F;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 260;
    }
}
