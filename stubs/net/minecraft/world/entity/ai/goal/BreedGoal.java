// Stand-in for Minecraft's BreedGoal: an animal in love that can mate with another of its class within 8
// blocks (Animal.canMate) walks to it; after 60 ticks together within 3 blocks it calls
// spawnChildFromBreeding, which ends both animals' love.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    protected final double speedModifier;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!this.animal.isInLove()) {
            return false;
        }
        this.partner = nearest(this.animal, Animal.class, this.animal.getBoundingBox().inflate(8.0),
                other -> other != this.animal && other.getClass() == this.animal.getClass() && other.isAlive() && this.animal.canMate(other));
        return this.partner != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.partner.isAlive() && this.animal.canMate(this.partner) && this.loveTime < 60;
    }

    @Override
    public void stop() {
        this.partner = null;
        this.loveTime = 0;
    }

    @Override
    public void tick() {
        this.animal.getLookControl().setLookAt(this.partner, 10.0F, 40.0F);
        this.animal.getNavigation().moveTo(this.partner, this.speedModifier);
        this.loveTime++;
        if (this.loveTime >= 60 && this.animal.distanceToSqr(this.partner) < 9.0 && this.animal.level() instanceof ServerLevel level) {
            this.animal.spawnChildFromBreeding(level, this.partner);
        }
    }
}
