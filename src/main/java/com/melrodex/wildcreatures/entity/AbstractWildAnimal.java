package com.melrodex.wildcreatures.entity;

import com.melrodex.wildcreatures.config.WildCreaturesConfig;

import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1311;
import net.minecraft.class_1314;
import net.minecraft.class_1341;
import net.minecraft.class_1353;
import net.minecraft.class_1374;
import net.minecraft.class_1391;
import net.minecraft.class_1429;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Shared base for the Wild Creatures animals: breeding goals, config-gated
 * breeding and baby growth, targeting filtered through {@link WildAggression},
 * and the GeckoLib animation cache.
 */
public abstract class AbstractWildAnimal extends class_1429 implements GeoEntity {

    /**
     * One cache per entity, returned as-is by getAnimatableInstanceCache, so GeckoLib animation
     * state lasts as long as the entity.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    protected AbstractWildAnimal(class_1299<? extends class_1429> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Returns the builder with only health and speed set, so subclasses can chain more attributes
     * before building.
     */
    protected static class_5132.class_5133 baseAttributes(double health, double speed) {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, health)
                .method_26868(class_5134.field_23719, speed);
    }

    /** Adds a baby-only panic goal, a tempt goal for every breeding item, a mate goal and a follow-parent goal. */
    protected void addBreedingGoals(int goalPriority, double speed) {
        // Priority 0 ranks panic above the breeding goals; BabyPanicGoal only starts for babies,
        // so adults are unaffected.
        this.field_6201.method_6277(0, new BabyPanicGoal(this, speed * 1.4));
        // Scans every registered item once, keeping those method_6481 accepts, so tempting always
        // matches the food check used for breeding.
        this.field_6201.method_6277(goalPriority, new class_1391(this, speed,
                class_1856.method_26964(class_7923.field_41178.method_10220()
                        .map(class_1799::new)
                        .filter(this::method_6481)), false));
        // Offsets +1 and +2 rank mating and following below tempting.
        this.field_6201.method_6277(goalPriority + 1, new class_1341(this, speed));
        this.field_6201.method_6277(goalPriority + 2, new class_1353(this, speed * 1.1));
    }

    @Override
    public boolean method_6482() {
        // Config is checked first, so when breeding is disabled the vanilla check never runs.
        return WildCreaturesConfig.get().breeding.enableBreeding && super.method_6482();
    }

    @Override
    public void method_7217(boolean baby) {
        // A baby starts at minus the configured grow-up ticks; an adult gets 0.
        this.method_5614(baby ? -WildCreaturesConfig.get().breeding.babyGrowUpTicks : 0);
    }

    @Override
    public class_1296 method_5613(class_3218 level, class_1296 otherParent) {
        // Null or a non-ageable entity from the type factory yields no baby.
        if (this.method_5864().method_5883(level) instanceof class_1296 baby) {
            baby.method_5971();
            return baby;
        }
        return null;
    }

    /**
     * Skips targets rejected by {@link WildAggression}, never targets while a baby,
     * and ignores players offering food unless they were the last attacker.
     */
    @Override
    public void method_5980(class_1309 target) {
        // Runs for a null target too, so a rejection there keeps the current target instead of
        // clearing it.
        if (!WildAggression.allowsTarget(this, target)) {
            return;
        }
        // Null still passes for babies, so an existing target can be cleared.
        if (target != null && this.method_6109()) {
            return;
        }
        // A player holding accepted food in either hand is ignored, unless they were the last
        // attacker.
        if (target instanceof class_1657 player
                && this.method_6065() != player
                && this.isOfferedFoodBy(player)) {
            return;
        }
        super.method_5980(target);
    }

    protected boolean isOfferedFoodBy(class_1657 player) {
        return this.method_6481(player.method_6047()) || this.method_6481(player.method_6079());
    }

    @Override
    protected void method_5619() {
        super.method_5619();
        this.method_18382();
    }

    @Override
    public boolean method_5974(double distanceToClosestPlayer) {
        // Ignores player distance; only the entity type's spawn group decides.
        return this.method_5864().method_5891() != class_1311.field_6294;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }

    /** Vanilla panic, restricted to actual babies. */
    private static final class BabyPanicGoal extends class_1374 {

        private BabyPanicGoal(class_1314 mob, double speedModifier) {
            super(mob, speedModifier);
        }

        @Override
        public boolean method_6264() {
            // Baby check first, so adults never reach the vanilla panic condition.
            return this.field_6549.method_6109() && super.method_6264();
        }
    }
}
