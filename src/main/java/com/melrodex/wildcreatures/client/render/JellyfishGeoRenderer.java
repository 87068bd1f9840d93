package com.melrodex.wildcreatures.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.melrodex.wildcreatures.entity.JellyfishEntity;
import com.melrodex.wildcreatures.registry.ModEntityTypes;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/** Renderer GeckoLib de la meduse: corps translucide plus un WildGlowLayer
 *  pour la lueur. */
public class JellyfishGeoRenderer<R extends LivingEntityRenderState & GeoRenderState>
        extends GeoEntityRenderer<JellyfishEntity, R> {

    public JellyfishGeoRenderer(EntityRendererProvider.Context context) {
        // The jellyfish has no baby form, so the model comes straight from the entity type's id.
        super(context, ModEntityTypes.JELLYFISH.get());
        // Draws the glow texture as a second pass over the body, using the eyes render type.
        withRenderLayer(new WildGlowLayer<>(this));
    }

    /** Translucent, so the bell shows what is behind it. */
    @Override
    public RenderType getRenderType(R renderState, Identifier texture) {
        return RenderTypes.entityTranslucent(texture);
    }
}
