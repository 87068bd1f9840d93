// Stand-in for Minecraft's BlockEntityRendererProvider: makes the renderer for a block entity type
// (T the block entity, S its render state).
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

@FunctionalInterface
public interface BlockEntityRendererProvider<T, S extends BlockEntityRenderState> {

    Object create(Context context);

    /** What a renderer is made with; the stand-in carries nothing. */
    class Context {
    }
}
