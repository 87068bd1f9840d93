// Stand-in for Minecraft's LookControl: keeps where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected Vec3 wanted;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    public void setLookAt(Entity entity, float maxYRotSpeed, float maxXRotSpeed) {
        this.wanted = entity.position().add(0.0, entity.getBbHeight() * 0.85, 0.0);
    }
}
