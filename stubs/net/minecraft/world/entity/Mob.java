// Stand-in for Minecraft's Mob: goal and target selectors (goals registered on the server only), navigation,
// move and look controls run from serverAiStep, the current target, melee hits, interaction routed to
// mobInteract, ambient sounds, persistence and despawning far from players, with plain defaults for the hooks this mod overrides.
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
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = this.createNavigation(level);
        this.moveControl = new MoveControl(this);
        this.lookControl = new LookControl(this);
        if (!level.isClientSide()) {
            this.registerGoals();
        }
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

    /** The server half of a living entity's tick: the despawn check, targets, goals, navigation, then the controls. */
    @Override
    protected void serverAiStep() {
        this.checkDespawn();
        if (this.isRemoved()) {
            return;
        }
        this.targetSelector.tick();
        this.goalSelector.tick();
        this.navigation.tick();
        this.moveControl.tick();
        this.lookControl.tick();
        if (this.isAlive() && this.random.nextInt(1000) < this.ambientSoundTime++) {
            this.ambientSoundTime = -this.getAmbientSoundInterval();
            SoundEvent sound = this.getAmbientSound();
            if (sound != null) {
                this.playSound(sound, this.getSoundVolume(), this.getVoicePitch());
            }
        }
    }

    /** A mob not marked persistent whose nearest player is over 128 blocks away goes if removeWhenFarAway agrees. */
    public void checkDespawn() {
        Player nearest = this.level().getNearestPlayer(this, -1.0);
        double distance = nearest == null ? 0.0 : this.distanceToSqr(nearest);
        if (!this.persistenceRequired && distance > 128.0 * 128.0 && this.removeWhenFarAway(distance)) {
            this.discard();
        }
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    public MoveControl getMoveControl() {
        return this.moveControl;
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

    /** A player using this mob (right click): handled by mobInteract. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        return this.isAlive() ? this.mobInteract(player, hand) : InteractionResult.PASS;
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }

    /** Hits the target for this mob's ATTACK_DAMAGE; true if the hit landed. */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        return target.hurtServer(level, this.damageSources().mobAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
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
