// Stand-in for Minecraft's BlockEntityRenderState: the per-frame state of a block entity being drawn.
package net.minecraft.client.renderer.blockentity.state;

public class BlockEntityRenderState {
}
