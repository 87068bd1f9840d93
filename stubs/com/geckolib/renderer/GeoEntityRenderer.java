// Stand-in for GeckoLib's GeoEntityRenderer: keeps its model and added layers; a frame of an entity
// fills a render state from it and keeps what the renderer picks (see GeoRenderer). Draws nothing.
package com.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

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

    @Override
    public List<AutoGlowingGeoLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }

    /** The entity's state for a frame: whether it is a baby (invisibility is not kept by the entity here). */
    @SuppressWarnings("unchecked")
    public R createRenderState(T entity) {
        LivingState state = new LivingState();
        state.isBaby = entity instanceof LivingEntity living && living.isBaby();
        return (R) state;
    }

    /** One frame; the entity counts as moving when it moved along the ground since last tick. */
    public Frame render(T entity, R renderState) {
        double dx = entity.getX() - entity.xo;
        double dz = entity.getZ() - entity.zo;
        return renderFrame(entity, renderState, new PoseStack(), dx * dx + dz * dz > 1.0E-6);
    }

    private static final class LivingState extends LivingEntityRenderState implements GeoRenderState {
    }
}
