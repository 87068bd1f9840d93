// Stand-in for Minecraft's DamageSource: the kind of damage and the entity behind it (e.g. the
// archer, for an arrow).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity causingEntity;

    public DamageSource(String type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    /** The entity behind the damage, or null. */
    public Entity getEntity() {
        return this.causingEntity;
    }

    @Override
    public String toString() {
        return "DamageSource[" + this.type + "]";
    }
}
