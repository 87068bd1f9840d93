// Stand-in for Minecraft's FluidState: the fluid at a position, or EMPTY.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

import org.jspecify.annotations.Nullable;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);

    private final @Nullable Fluid fluid;

    public FluidState(@Nullable Fluid fluid) {
        this.fluid = fluid;
    }

    public boolean isEmpty() {
        return fluid == null;
    }

    public boolean is(TagKey<Fluid> tag) {
        return fluid != null && fluid.builtInRegistryHolder().is(tag);
    }
}
