// Stand-in for Minecraft's EntityRendererProvider: makes the renderer for an entity type.
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider<T> {

    Object create(Context context);

    /** What a renderer is made with; the stand-in carries nothing. */
    class Context {
    }
}
