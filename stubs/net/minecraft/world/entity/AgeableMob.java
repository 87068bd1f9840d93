// Stand-in for Minecraft's AgeableMob: an age that counts up to 0 for babies, and the breeding hook.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** Babies grow one tick older each server tick. */
    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide() && this.age < 0) {
            this.setAge(this.age + 1);
        }
    }

    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    /** Negative is a baby; crossing zero either way calls ageBoundaryReached. */
    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        if ((old < 0) != (age < 0)) {
            this.ageBoundaryReached();
        }
    }

    @Override
    public boolean isBaby() {
        return this.age < 0;
    }

    public void setBaby(boolean baby) {
        this.setAge(baby ? this.getBabyStartAge() : 0);
    }

    protected int getBabyStartAge() {
        return -24000;
    }

    protected void ageBoundaryReached() {
    }
}
