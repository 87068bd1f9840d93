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

    /** The entity that dealt the damage, or null. */
    public Entity getDirectEntity() {
        return this.directEntity;
    }

    /** The damage type's name, e.g. "mob", "drown", "fall". */
    public String getMsgId() {
        return this.type;
    }

    @Override
    public String toString() {
        return "DamageSource[" + this.type + "]";
    }
}
