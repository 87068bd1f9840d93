// Stand-in for GeckoLib's GeoBlockRenderer: keeps its model and added layers; draws nothing.
package com.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable, R extends BlockEntityRenderState & GeoRenderState>
        implements GeoRenderer<T, Void, R> {

    private final DefaultedEntityGeoModel<T> model;
    private final List<AutoGlowingGeoLayer<T, Void, R>> renderLayers = new ArrayList<>();

    public GeoBlockRenderer(BlockEntityRendererProvider.Context context, DefaultedEntityGeoModel<T> model) {
        this.model = model;
    }

    @Override
    public DefaultedEntityGeoModel<T> getGeoModel() {
        return this.model;
    }

    public GeoBlockRenderer<T, R> withRenderLayer(AutoGlowingGeoLayer<T, Void, R> layer) {
        this.renderLayers.add(layer);
        return this;
    }

    public List<AutoGlowingGeoLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }

    /** The base pose: left as it is. */
    public void adjustRenderPose(RenderPassInfo<R> renderPass) {
    }
}
