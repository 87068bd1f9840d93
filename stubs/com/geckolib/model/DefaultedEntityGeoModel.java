// Stand-in for GeckoLib's DefaultedEntityGeoModel: from one id it names the entity's geo, texture
// and animation files (geo/entity/<path>.geo.json, textures/entity/<path>.png,
// animations/entity/<path>.animation.json). The files are not read.
package com.geckolib.model;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;

import net.minecraft.resources.Identifier;

public class DefaultedEntityGeoModel<T extends GeoAnimatable> {

    private final Identifier modelPath;
    private final Identifier texturePath;
    private final Identifier animationsPath;

    public DefaultedEntityGeoModel(Identifier assetSubpath) {
        this.modelPath = assetSubpath.withPath(path -> "geo/entity/" + path + ".geo.json");
        this.texturePath = assetSubpath.withPath(path -> "textures/entity/" + path + ".png");
        this.animationsPath = assetSubpath.withPath(path -> "animations/entity/" + path + ".animation.json");
    }

    public Identifier getModelResource(GeoRenderState renderState) {
        return this.modelPath;
    }

    public Identifier getTextureResource(GeoRenderState renderState) {
        return this.texturePath;
    }

    public Identifier getAnimationResource(T animatable) {
        return this.animationsPath;
    }
}
