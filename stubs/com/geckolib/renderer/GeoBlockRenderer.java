// Stand-in for GeckoLib's GeoBlockRenderer: keeps its model and added layers; a frame of a block
// entity poses it and keeps what the renderer picks (see GeoRenderer). Draws nothing.
package com.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.constant.DataTickets;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.base.RenderPassInfo;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.BlockPos;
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

    @Override
    public List<AutoGlowingGeoLayer<T, Void, R>> getRenderLayers() {
        return this.renderLayers;
    }

    /** The base pose: left as it is. */
    public void adjustRenderPose(RenderPassInfo<R> renderPass) {
    }

    /** One frame of the block entity standing at pos, partialTick into the current tick. */
    @SuppressWarnings("unchecked")
    public Frame render(T blockEntity, BlockPos pos, float partialTick) {
        R state = (R) new BlockState();
        RenderPassInfo<R> pass = new RenderPassInfo<>(new PoseStack(),
                Map.of(DataTickets.BLOCKPOS, pos, DataTickets.PARTIAL_TICK, partialTick));
        adjustRenderPose(pass);
        return renderFrame(blockEntity, state, pass.poseStack(), false);
    }

    private static final class BlockState extends BlockEntityRenderState implements GeoRenderState {
    }
}
