// Stand-in for Minecraft's DamageSources: makes the damage sources this mod uses.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource dryOut() {
        return new DamageSource("dry_out", null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }
}
