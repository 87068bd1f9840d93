// Stand-in for Minecraft's MobEffects: the effects this mod names. Poison hurts for 1 every
// 25 >> amplifier ticks while health is above 1; the others only mark the entity.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public final class MobEffects {
    public static final MobEffect POISON = new MobEffect("poison") {
        @Override
        public void applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier, int duration) {
            int interval = 25 >> amplifier;
            if ((interval <= 0 || duration % interval == 0) && entity.getHealth() > 1.0F) {
                entity.hurtServer(level, entity.damageSources().magic(), 1.0F);
            }
        }
    };
    public static final MobEffect SLOWNESS = new MobEffect("slowness");
    public static final MobEffect DOLPHINS_GRACE = new MobEffect("dolphins_grace");

    private MobEffects() {
    }
}
