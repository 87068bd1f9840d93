// Stand-in for Minecraft's SoundEvent: a sound, known by its id. It is also its own direct holder.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) implements Holder<SoundEvent> {
    @Override
    public SoundEvent value() {
        return this;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
