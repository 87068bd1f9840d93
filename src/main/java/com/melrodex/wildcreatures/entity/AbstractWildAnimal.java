package com.melrodex.wildcreatures.entity;

import com.melrodex.wildcreatures.config.WildCreaturesConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.util.GeckoLibUtil;

/**
 * Shared base for the Wild Creatures animals: breeding goals, config-gated
 * breeding and baby growth, targeting filtered through {@link WildAggression},
 * and the GeckoLib animation cache.
 */
public abstract class AbstractWildAnimal extends Animal implements GeoEntity {

    /**
     * One cache per entity, returned as-is by getAnimatableInstanceCache, so GeckoLib animation
     * state lasts as long as the entity.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    protected AbstractWildAnimal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /**
     * Returns the builder with only health and speed set, so subclasses can chain more attributes
     * before building.
     */
    protected static AttributeSupplier.Builder baseAttributes(double health, double speed) {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, health)
                .add(Attributes.MOVEMENT_SPEED, speed);
    }

    /** Adds a baby-only panic goal, a tempt goal for every breeding item, a mate goal and a follow-parent goal. */
    protected void addBreedingGoals(int goalPriority, double speed) {
        // Priority 0 ranks panic above the breeding goals; BabyPanicGoal only starts for babies,
        // so adults are unaffected.
        this.goalSelector.addGoal(0, new BabyPanicGoal(this, speed * 1.4));
        // Tempting tests isFood itself, so it always matches the food check used for breeding.
        this.goalSelector.addGoal(goalPriority, new TemptGoal(this, speed, this::isFood, false));
        // Offsets +1 and +2 rank mating and following below tempting.
        this.goalSelector.addGoal(goalPriority + 1, new BreedGoal(this, speed));
        this.goalSelector.addGoal(goalPriority + 2, new FollowParentGoal(this, speed * 1.1));
    }

    @Override
    public boolean canFallInLove() {
        // Config is checked first, so when breeding is disabled the vanilla check never runs.
        return WildCreaturesConfig.get().breeding.enableBreeding && super.canFallInLove();
    }

    @Override
    public void setBaby(boolean baby) {
        // A baby starts at minus the configured grow-up ticks; an adult gets 0.
        this.setAge(baby ? -WildCreaturesConfig.get().breeding.babyGrowUpTicks : 0);
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        // Null or a non-ageable entity from the type factory yields no baby.
        if (this.getType().create(level, EntitySpawnReason.BREEDING) instanceof AgeableMob baby) {
            baby.setPersistenceRequired();
            return baby;
        }
        return null;
    }

    /**
     * Skips targets rejected by {@link WildAggression}, never targets while a baby,
     * and ignores players offering food unless they were the last attacker.
     */
    @Override
    public void setTarget(LivingEntity target) {
        // Runs for a null target too, so a rejection there keeps the current target instead of
        // clearing it.
        if (!WildAggression.allowsTarget(this, target)) {
            return;
        }
        // Null still passes for babies, so an existing target can be cleared.
        if (target != null && this.isBaby()) {
            return;
        }
        // A player holding accepted food in either hand is ignored, unless they were the last
        // attacker.
        if (target instanceof Player player
                && this.getLastHurtByMob() != player
                && this.isOfferedFoodBy(player)) {
            return;
        }
        super.setTarget(target);
    }

    protected boolean isOfferedFoodBy(Player player) {
        return this.isFood(player.getMainHandItem()) || this.isFood(player.getOffhandItem());
    }

    @Override
    protected void ageBoundaryReached() {
        super.ageBoundaryReached();
        this.refreshDimensions();
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // Ignores player distance; only the entity type's spawn group decides.
        return this.getType().getCategory() != MobCategory.CREATURE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /** Vanilla panic, restricted to actual babies. */
    private static final class BabyPanicGoal extends PanicGoal {

        private BabyPanicGoal(PathfinderMob mob, double speedModifier) {
            super(mob, speedModifier);
        }

        @Override
        public boolean canUse() {
            // Baby check first, so adults never reach the vanilla panic condition.
            return this.mob.isBaby() && super.canUse();
        }
    }
}
