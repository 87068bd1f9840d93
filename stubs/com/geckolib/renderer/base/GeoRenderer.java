// Stand-in for GeckoLib's GeoRenderer: a renderer's model, its texture and the render type it picks.
package com.geckolib.renderer.base;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.DefaultedEntityGeoModel;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public interface GeoRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> {

    DefaultedEntityGeoModel<T> getGeoModel();

    default Identifier getTextureLocation(R renderState) {
        return getGeoModel().getTextureResource(renderState);
    }

    /** Null here: no render type of its own, the host's default body. */
    default RenderType getRenderType(R renderState, Identifier texture) {
        return null;
    }
}
