// Stand-in for Minecraft's RenderType: only the kind of pass and its texture are kept.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
