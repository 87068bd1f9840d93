/*
 * Base class for the mod's GeckoLib-animated pathfinding mobs. It owns each entity's animation
 * cache and gives subclasses a helper that builds health and speed attributes. Every target
 * assignment passes through WildAggression.allowsTarget. Entities whose type is in the CREATURE
 * category are never despawned for distance, while other categories keep the inherited rule.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.GeoEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.util.GeckoLibUtil;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class AbstractWildCreatureEntity extends PathfinderMob implements GeoEntity {
    /**
     * Created once per entity and returned unchanged by getAnimatableInstanceCache, so GeckoLib
     * keeps its animation state here for the entity's lifetime.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    protected AbstractWildCreatureEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    protected static AttributeSupplier.Builder baseAttributes(double health, double speed) {
        return PathfinderMob.createMobAttributes()
            .add(Attributes.MAX_HEALTH, health)
            .add(Attributes.MOVEMENT_SPEED, speed);
    }

    @Override
    public void setTarget(LivingEntity target) {
        // When allowsTarget refuses, the call does nothing, so the previous target stays set
        // rather than being replaced.
        if (WildAggression.allowsTarget(this, target)) {
            super.setTarget(target);
        }
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        // The category check short-circuits: a CREATURE-category bear returns false at any
        // distance, and other categories defer to the default despawn check.
        return getType().getCategory() != MobCategory.CREATURE && super.removeWhenFarAway(distanceToClosestPlayer);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Subclasses register their own animation controllers.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.geoCache;
    }
}
