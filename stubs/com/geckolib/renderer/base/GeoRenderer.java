// Stand-in for GeckoLib's GeoRenderer: a renderer's model, its texture, the render type it picks and
// its layers. A frame draws nothing: it runs the animatable's controllers and keeps what was picked.
package com.geckolib.renderer.base;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animation.RawAnimation;
import com.geckolib.model.DefaultedEntityGeoModel;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

public interface GeoRenderer<T extends GeoAnimatable, O, R extends GeoRenderState> {

    DefaultedEntityGeoModel<T> getGeoModel();

    List<AutoGlowingGeoLayer<T, O, R>> getRenderLayers();

    default Identifier getTextureLocation(R renderState) {
        return getGeoModel().getTextureResource(renderState);
    }

    /** Null here: no render type of its own, the host's default body. */
    default RenderType getRenderType(R renderState, Identifier texture) {
        return null;
    }

    /** One frame of the animatable in that state and pose; layers that pick no render type draw nothing. */
    default Frame renderFrame(T animatable, R renderState, PoseStack poseStack, boolean moving) {
        Map<String, RawAnimation> clips = new LinkedHashMap<>();
        animatable.getAnimatableInstanceCache().getManager().getAnimationControllers().forEach((name, controller) -> {
            controller.process(moving);
            clips.put(name, controller.getCurrentAnimation());
        });
        Identifier texture = getTextureLocation(renderState);
        List<RenderType> layers = new ArrayList<>();
        for (AutoGlowingGeoLayer<T, O, R> layer : getRenderLayers()) {
            RenderType type = layer.render(renderState);
            if (type != null) {
                layers.add(type);
            }
        }
        return new Frame(getGeoModel().getModelResource(renderState), texture, getGeoModel().getAnimationResource(animatable),
                getRenderType(renderState, texture), layers, poseStack.steps(), clips);
    }

    /** What one frame would draw: resources, body and layer render types, pose steps, each controller's clip. */
    record Frame(Identifier model, Identifier texture, Identifier animation, RenderType renderType,
            List<RenderType> layers, List<Record> pose, Map<String, RawAnimation> clips) {}
}
