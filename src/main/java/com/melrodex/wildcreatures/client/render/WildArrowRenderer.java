/*
 * Draws the special arrows with vanilla arrow rendering. Each instance builds one texture id from
 * the name given at construction and returns it for every arrow it draws.
 */
package com.melrodex.wildcreatures.client.render;

import com.melrodex.wildcreatures.WildCreatures;
import com.melrodex.wildcreatures.entity.projectile.WildArrow;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.Identifier;

/** Renderer des fleches speciales : meme rendu que la fleche vanilla, avec
 *  une texture dediee a chacune. */
public class WildArrowRenderer extends ArrowRenderer<WildArrow, ArrowRenderState> {

    private final Identifier texture;

    public WildArrowRenderer(EntityRendererProvider.Context context, String textureName) {
        super(context);
        // For "venom_arrow" this gives textures/entity/projectiles/venom_arrow.png, built through
        // WildCreatures.id.
        this.texture = WildCreatures.id("textures/entity/projectiles/" + textureName + ".png");
    }

    @Override
    public ArrowRenderState createRenderState() {
        // Returns a plain ArrowRenderState, since the texture does not depend on the arrow and
        // needs no extra state.
        return new ArrowRenderState();
    }

    @Override
    protected Identifier getTextureLocation(ArrowRenderState renderState) {
        return texture;
    }
}
