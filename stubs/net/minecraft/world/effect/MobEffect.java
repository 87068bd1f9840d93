// Stand-in for Minecraft's MobEffect: a named status effect; what it does each tick is a hook.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final String name;

    public MobEffect(String name) {
        this.name = name;
    }

    /** Acts on the entity while the effect has the given ticks left; nothing by default. */
    public void applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier, int duration) {
    }

    @Override
    public String toString() {
        return this.name;
    }
}
