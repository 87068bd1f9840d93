// Stand-in for Minecraft's ArrowRenderState: the per-frame state of an arrow being drawn.
package net.minecraft.client.renderer.entity.state;

public class ArrowRenderState extends EntityRenderState {
}
