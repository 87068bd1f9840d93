// Stand-in for Minecraft's EntityRenderState: the per-frame state of an entity being drawn.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {

    public boolean isInvisible;
}
