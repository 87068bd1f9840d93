// Stand-in for Minecraft's DamageSource: the kind of damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    /** The entity that caused the damage, or null. */
    public Entity getEntity() {
        return this.entity;
    }

    @Override
    public String toString() {
        return "DamageSource[" + this.type + "]";
    }
}
