// Stand-in for GeckoLib's GeoEntityRenderer: keeps its model and added layers; draws nothing.
package com.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable, R extends EntityRenderState & GeoRenderState>
        implements GeoRenderer<T, Void, R> {

    private final DefaultedEntityGeoModel<T> model;
    private final List<AutoGlowingGeoLayer<T, Void, R>> renderLayers = new ArrayList<>();

    /** The model is named after the entity type's registry id. */
    public GeoEntityRenderer(EntityRendererProvider.Context context, EntityType<T> entityType) {
        this(context, new DefaultedEntityGeoModel<>(BuiltInRegistries.ENTITY_TYPE.getKey(entityType)));
    }

    public GeoEntityRenderer(EntityRendererProvider.Context context, DefaultedEntityGeoModel<T> model) {
        this.model = model;
    }

    @Override
    public DefaultedEntityGeoModel<T> getGeoModel() {
        return this.model;
    }

    public GeoEntityRenderer<T, R> withRenderLayer(AutoGlowingGeoLayer<T, Void, R> layer) {
        this.renderLayers.add(layer);
        return this;
    }

    public List<AutoGlowingGeoLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }
}
