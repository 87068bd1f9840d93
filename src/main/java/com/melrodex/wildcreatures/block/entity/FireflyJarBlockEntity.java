/*
 * Block entity for the firefly jar that only holds GeckoLib animation state. It registers two
 * looping controllers, one for flight and one for glow, and keeps a single instance cache that
 * GeckoLib reads through getAnimatableInstanceCache.
 */
package com.melrodex.wildcreatures.block.entity;

import com.geckolib.animatable.GeoBlockEntity;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.util.GeckoLibUtil;
import com.melrodex.wildcreatures.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Block entity de la firefly jar. L'animation du contenu reutilise le meme
 *  rig que la FireflyEntity. */
public class FireflyJarBlockEntity extends BlockEntity implements GeoBlockEntity {

    /**
     * Both loops use firefly animation names, so the jar content plays the same clips as the
     * firefly geo model its renderer loads.
     */
    private static final RawAnimation FLY_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.firefly.fly");
    private static final RawAnimation GLOW_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.firefly.glow");

    /**
     * Built once per block entity when the field is initialised; passing this ties the cache to
     * this instance.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public FireflyJarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FIREFLY_JAR.get(), pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // Wings and glow use separate controllers so both loops run at once. A transition time of
        // 0 switches animations with no blending.
        registrar.add(new AnimationController<>("firefly_wings", 0, state -> state.setAndContinue(FLY_ANIMATION)));
        registrar.add(new AnimationController<>("firefly_glow", 0, state -> state.setAndContinue(GLOW_ANIMATION)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
