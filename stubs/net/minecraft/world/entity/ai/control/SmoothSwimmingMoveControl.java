// Stand-in for Minecraft's SmoothSwimmingMoveControl: a MoveControl that in water steers in all three
// dimensions at the in-water speed factor, turning at most maxTurnY degrees a tick; out of water it moves at
// the outside factor, only horizontally when applyGravity is set (the fall is left to the entity's own movement).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class SmoothSwimmingMoveControl extends MoveControl {
    protected final int maxTurnY;
    protected final float inWaterSpeedModifier;
    protected final float outsideWaterSpeedModifier;
    protected final boolean applyGravity;

    public SmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    protected boolean steersVertically() {
        return this.mob.isInWater() || !this.applyGravity;
    }

    @Override
    protected double speedFactor() {
        return this.mob.isInWater() ? this.inWaterSpeedModifier : this.outsideWaterSpeedModifier;
    }

    @Override
    protected float maxTurn() {
        return this.maxTurnY;
    }
}
