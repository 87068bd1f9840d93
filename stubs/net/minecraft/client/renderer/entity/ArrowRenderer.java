// Stand-in for Minecraft's ArrowRenderer: an arrow renderer gives its render state and texture;
// a frame only answers which texture it draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.Identifier;

public abstract class ArrowRenderer<T, S extends ArrowRenderState> {

    protected ArrowRenderer(EntityRendererProvider.Context context) {
    }

    public abstract S createRenderState();

    protected abstract Identifier getTextureLocation(S renderState);

    /** One frame: the texture the arrow is drawn with (nothing is drawn). */
    public Identifier render() {
        return getTextureLocation(createRenderState());
    }
}
