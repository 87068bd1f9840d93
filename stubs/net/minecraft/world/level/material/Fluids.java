// Stand-in for Minecraft's Fluids: the vanilla fluids the world is made of.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Fluids {
    public static final Fluid WATER = new Fluid(ResourceKey.create(Registries.FLUID, Identifier.fromNamespaceAndPath("minecraft", "water")));

    private Fluids() {
    }
}
