// Stand-in for Minecraft's ThrownItemRenderer: draws a projectile as its item sprite; nothing is drawn.
package net.minecraft.client.renderer.entity;

public class ThrownItemRenderer {

    public ThrownItemRenderer(EntityRendererProvider.Context context) {
    }
}
