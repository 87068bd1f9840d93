// Stand-in for Minecraft's AgeableMob: an age that counts up to 0 for babies (and down to 0 for
// adults on a breeding cooldown), the size and hook at the baby/adult boundary, and the breeding hook.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** Each server tick the age moves one step toward 0. */
    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide() && this.isAlive() && this.age != 0) {
            this.setAge(this.age < 0 ? this.age + 1 : this.age - 1);
        }
    }

    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    public int getAge() {
        return this.age;
    }

    /** Negative is a baby; crossing zero either way resizes and calls ageBoundaryReached. */
    public void setAge(int age) {
        int old = this.age;
        this.age = age;
        if ((old < 0) != (age < 0)) {
            this.refreshDimensions();
            this.ageBoundaryReached();
        }
    }

    /** Makes a baby older by the given seconds, at most up to adulthood. */
    public void ageUp(int seconds) {
        if (this.age < 0) {
            this.setAge(Math.min(0, this.age + seconds * 20));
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

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putInt("Age", this.age);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setAge(input.getIntOr("Age", this.age));
    }
}
