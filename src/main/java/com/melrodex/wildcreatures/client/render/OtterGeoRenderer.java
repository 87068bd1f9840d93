/*
 * GeckoLib renderer for the otter, built on WildCreatureGeoModel named "otter". That model
 * resolves otter files and switches to otter_baby files for a baby.
 */
package com.melrodex.wildcreatures.client.render;

import com.geckolib.renderer.GeoEntityRenderer;
import com.geckolib.renderer.base.GeoRenderState;
import com.melrodex.wildcreatures.entity.OtterEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/** Renderer GeckoLib de la loutre. */
public class OtterGeoRenderer<R extends LivingEntityRenderState & GeoRenderState>
        extends GeoEntityRenderer<OtterEntity, R> {

    public OtterGeoRenderer(EntityRendererProvider.Context context) {
        // There is no other override, so the rendering is GeckoLib's default.
        super(context, new WildCreatureGeoModel<>("otter"));
    }
}
