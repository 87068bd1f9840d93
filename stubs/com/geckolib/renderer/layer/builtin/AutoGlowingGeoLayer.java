// Stand-in for GeckoLib's AutoGlowingGeoLayer: a glow pass over its renderer's texture; it only
// answers which texture and render type it would use.
package com.geckolib.renderer.layer.builtin;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public class AutoGlowingGeoLayer<T extends GeoAnimatable, O, R extends GeoRenderState> {

    private final GeoRenderer<T, O, R> renderer;

    public AutoGlowingGeoLayer(GeoRenderer<T, O, R> renderer) {
        this.renderer = renderer;
    }

    protected Identifier getTextureResource(R renderState) {
        return this.renderer.getTextureLocation(renderState);
    }

    /** Null here: the layer draws nothing unless a subclass picks a render type. */
    protected RenderType getRenderType(R renderState) {
        return null;
    }

    /** One pass of the layer in a frame: the render type it draws with, or null for none. */
    public RenderType render(R renderState) {
        return getRenderType(renderState);
    }
}
