package com.melrodex.wildcreatures.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.melrodex.wildcreatures.entity.PantherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Renderer GeckoLib de la panthere. */
public class PantherGeoRenderer<R extends LivingEntityRenderState & GeoRenderState>
        extends GeoEntityRenderer<PantherEntity, R> {

    public PantherGeoRenderer(EntityRendererProvider.Context context) {
        // The shared model means a baby panther loads the panther_baby files.
        super(context, new WildCreatureGeoModel<>("panther"));
    }
}
