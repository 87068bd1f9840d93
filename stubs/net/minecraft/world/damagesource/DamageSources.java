// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the stand-ins use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() {
        return new DamageSource("generic", null);
    }

    public DamageSource drown() {
        return new DamageSource("drown", null);
    }

    public DamageSource fall() {
        return new DamageSource("fall", null);
    }

    public DamageSource magic() {
        return new DamageSource("magic", null);
    }

    public DamageSource dryOut() {
        return new DamageSource("dry_out", null);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource("mob", mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource("player", player);
    }

    /** Caused by the arrow's owner, or by nobody. */
    public DamageSource arrow(Entity arrow, Entity owner) {
        return new DamageSource("arrow", owner);
    }

    /** E.g. a creeper blowing up: caused by whoever set it off. */
    public DamageSource explosion(Entity source, Entity attacker) {
        return new DamageSource("explosion", attacker);
    }
}
