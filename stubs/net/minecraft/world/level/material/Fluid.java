// Stand-in for Minecraft's Fluid: a fluid type with its id and tags.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;

public class Fluid {
    private final Holder.Reference<Fluid> holder;
    private final FluidState defaultState = new FluidState(this);

    public Fluid(ResourceKey<Fluid> id) {
        this.holder = new Holder.Reference<>(id, this);
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }

    public Holder.Reference<Fluid> builtInRegistryHolder() {
        return holder;
    }
}
