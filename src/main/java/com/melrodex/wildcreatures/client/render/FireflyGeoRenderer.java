/*
 * GeckoLib renderer for the firefly entity. The model comes from the entity type, and the body is
 * drawn translucent. A WildGlowLayer then draws the glow texture over it with the eyes render
 * type, except when the entity is invisible.
 */
package com.melrodex.wildcreatures.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.melrodex.wildcreatures.entity.FireflyEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Renderer GeckoLib de la firefly: corps translucide plus un WildGlowLayer
 *  pour la lueur. */
public class FireflyGeoRenderer<R extends LivingEntityRenderState & GeoRenderState>
        extends GeoEntityRenderer<FireflyEntity, R> {

    public FireflyGeoRenderer(EntityRendererProvider.Context context) {
        super(context, ModEntityTypes.FIREFLY.get());
        // Added in the constructor, so the layer is present on every render by this renderer.
        withRenderLayer(new WildGlowLayer<>(this));
    }

    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        // Alpha-blended, so semi-transparent texels of the body texture show through.
        return RenderTypes.entityTranslucent(texture);
    }
}
