// Stand-in for Minecraft's DamageSource: the kind of damage, the entity that dealt it directly
// (e.g. an arrow) and the entity behind it (e.g. the archer).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(String type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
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
