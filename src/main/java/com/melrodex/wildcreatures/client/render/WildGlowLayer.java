package com.melrodex.wildcreatures.client.render;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.renderer.base.GeoRenderState;
import com.geckolib.renderer.base.GeoRenderer;
import com.geckolib.renderer.layer.builtin.AutoGlowingGeoLayer;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/** Layer lumineux partage des creatures sauvages : rend la texture de glow
 *  avec le type de rendu eyes, sauf pour une entite invisible. */
public class WildGlowLayer<T extends GeoAnimatable, O, R extends GeoRenderState>
        extends AutoGlowingGeoLayer<T, O, R> {

    public WildGlowLayer(GeoRenderer<T, O, R> renderer) {
        super(renderer);
    }

    @Override
    protected RenderType getRenderType(R renderState) {
        // Entite invisible : on laisse le comportement de la classe parente.
        if (renderState instanceof EntityRenderState entity && entity.isInvisible) {
            return super.getRenderType(renderState);
        }
        // Eyes draws the glow texture at full brightness whatever the light level around it.
        return RenderTypes.eyes(getTextureResource(renderState));
    }
}
