// Stand-in for GeckoLib's RenderPassInfo: one render pass's pose stack and per-frame data.
package com.geckolib.renderer.base;

import java.util.Map;

import com.geckolib.constant.DataTickets;
import com.mojang.blaze3d.vertex.PoseStack;

public class RenderPassInfo<R extends GeoRenderState> {

    private final PoseStack poseStack;
    private final Map<DataTickets.DataTicket<?>, Object> data;

    public RenderPassInfo(PoseStack poseStack, Map<DataTickets.DataTicket<?>, Object> data) {
        this.poseStack = poseStack;
        this.data = data;
    }

    public PoseStack poseStack() {
        return this.poseStack;
    }

    @SuppressWarnings("unchecked")
    public <D> D getOrDefaultGeckolibData(DataTickets.DataTicket<D> ticket, D defaultValue) {
        return (D) this.data.getOrDefault(ticket, defaultValue);
    }
}
