// Stand-in for Minecraft's TamableAnimal: tame flag, owner (kept by UUID and found in the level),
// and the sit order and pose; all saved.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class TamableAnimal extends Animal {
    private boolean tame;
    private UUID owner;
    private boolean orderedToSit;
    private boolean inSittingPose;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return this.tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    /** Tames this animal for the player. */
    public void tame(Player player) {
        this.setTame(true, true);
        this.setOwnerReference(player.getUUID());
    }

    public UUID getOwnerReference() {
        return this.owner;
    }

    public void setOwnerReference(UUID owner) {
        this.owner = owner;
    }

    /** The owner if it is a living entity in this level, else null. */
    public LivingEntity getOwner() {
        for (Entity entity : this.level().getAllEntities()) {
            if (entity instanceof LivingEntity living && entity.getUUID().equals(this.owner)) {
                return living;
            }
        }
        return null;
    }

    public boolean isOwnedBy(LivingEntity entity) {
        return entity != null && entity.getUUID().equals(this.owner);
    }

    public boolean isOrderedToSit() {
        return this.orderedToSit;
    }

    public void setOrderedToSit(boolean orderedToSit) {
        this.orderedToSit = orderedToSit;
    }

    public boolean isInSittingPose() {
        return this.inSittingPose;
    }

    public void setInSittingPose(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (this.owner != null) {
            output.putString("Owner", this.owner.toString());
        }
        output.putBoolean("Sitting", this.orderedToSit);
    }

    /** An owner makes the animal tame; a sit order also puts it in the sitting pose. */
    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        String owner = input.getStringOr("Owner", null);
        this.owner = owner == null ? null : UUID.fromString(owner);
        this.setTame(this.owner != null, false);
        this.orderedToSit = input.getBooleanOr("Sitting", false);
        this.inSittingPose = this.orderedToSit;
    }
}
