// Stand-in for Minecraft's Mob: goal and target selectors, navigation, controls, the current target
// and persistence, with plain defaults for the hooks this mod overrides.
package net.minecraft.world.entity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected PathNavigation navigation;
    protected MoveControl moveControl;
    protected LookControl lookControl;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = this.createNavigation(level);
        this.moveControl = new MoveControl(this);
        this.lookControl = new LookControl(this);
        this.registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.FOLLOW_RANGE, 16.0);
    }

    /** Plain rule: the block below is not air. */
    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return !level.getBlockState(pos.below()).isAir();
    }

    protected void registerGoals() {
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public LookControl getLookControl() {
        return this.lookControl;
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isLeashed() {
        return false;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return this.persistenceRequired;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public boolean checkSpawnRules(ServerLevelAccessor level, EntitySpawnReason reason) {
        return true;
    }

    /** Free of fluid at the feet and not blocked by other entities. */
    public boolean checkSpawnObstruction(LevelReader level) {
        return level.getFluidState(this.blockPosition()).isEmpty() && level.isUnobstructed(this);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Hits the target for this mob's attack damage. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        float damage = (float) this.getAttribute(Attributes.ATTACK_DAMAGE).getValue();
        this.swinging = true;
        return target.hurtServer(level, this.damageSources().mobAttack(this), damage);
    }

    /** Replaces this mob with a new one of the given type at the same place; null if none could be made. */
    public <T extends Mob> T convertTo(EntityType<T> type, ConversionParams params, Consumer<T> afterConversion) {
        T converted = type.create(this.level(), EntitySpawnReason.CONVERSION);
        if (converted == null) {
            return null;
        }
        converted.snapTo(this.getX(), this.getY(), this.getZ(), this.getYRot(), this.getXRot());
        if (this.persistenceRequired) {
            converted.setPersistenceRequired();
        }
        afterConversion.accept(converted);
        this.level().addFreshEntity(converted);
        this.discard();
        return converted;
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    public int getAmbientSoundInterval() {
        return 80;
    }
}
