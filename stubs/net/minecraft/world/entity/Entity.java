// Stand-in for Minecraft's Entity: position, motion, rotation, synched data and the other state
// this mod reads or writes, kept in fields; no physics or collision.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private final Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private double x;
    private double y;
    private double z;
    public double xo;
    public double yo;
    public double zo;
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float bbWidth;
    private float bbHeight;
    public int tickCount;
    public double fallDistance;
    private int airSupply;
    private boolean noGravity;
    private boolean silent;
    private boolean removed;
    protected boolean shiftKeyDown;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bbWidth = type.getWidth();
        this.bbHeight = type.getHeight();
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
        this.airSupply = this.getMaxAirSupply();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    protected void addAdditionalSaveData(ValueOutput output) {
    }

    protected void readAdditionalSaveData(ValueInput input) {
    }

    /** Remembers last tick's position and rotation and counts the tick. */
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        this.tickCount++;
    }

    public int getId() {
        return this.id;
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }

    public int getBlockX() {
        return (int) Math.floor(this.x);
    }

    public int getBlockZ() {
        return (int) Math.floor(this.z);
    }

    public Vec3 position() {
        return new Vec3(this.x, this.y, this.z);
    }

    public BlockPos blockPosition() {
        return new BlockPos(this.getBlockX(), (int) Math.floor(this.y), this.getBlockZ());
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Moves the entity and sets its rotation, with the old values matching so nothing interpolates. */
    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.setYRot(yRot);
        this.setXRot(xRot);
        this.yRotO = yRot;
        this.xRotO = xRot;
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    /** Moves by the given amount; no collision. */
    public void move(MoverType type, Vec3 movement) {
        this.setPos(this.x + movement.x, this.y + movement.y, this.z + movement.z);
    }

    /** Turns to face the given point. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double dx = target.x - this.x;
        double dy = target.y - (this.y + this.bbHeight * 0.85);
        double dz = target.z - this.z;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        this.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        this.setXRot((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
    }

    public boolean isNoGravity() {
        return this.noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public void discard() {
        this.removed = true;
    }

    public boolean hasCustomName() {
        return false;
    }

    public boolean isPushable() {
        return true;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    /** True while the block at the entity's feet holds water. */
    public boolean isInWater() {
        return this.level.getFluidState(this.blockPosition()).is(FluidTags.WATER);
    }

    /** True when the block just below the feet is neither air nor fluid. */
    public boolean onGround() {
        BlockPos below = new BlockPos(this.getBlockX(), (int) Math.floor(this.y - 0.01), this.getBlockZ());
        return !this.level.getBlockState(below).isAir() && this.level.getFluidState(below).isEmpty();
    }

    public AABB getBoundingBox() {
        double half = this.bbWidth / 2.0;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.bbHeight, this.z + half);
    }

    public float getBbHeight() {
        return this.bbHeight;
    }

    /** Takes the size from the entity type again. */
    public void refreshDimensions() {
        this.bbWidth = this.type.getWidth();
        this.bbHeight = this.type.getHeight();
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Vec3 pos) {
        return this.distanceToSqr(pos.x, pos.y, pos.z);
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.x, other.y, other.z);
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    public DamageSources damageSources() {
        return DAMAGE_SOURCES;
    }

    /** Damage only counts on the server. */
    public boolean hurt(DamageSource source, float amount) {
        return this.level instanceof ServerLevel serverLevel && this.hurtServer(serverLevel, source, amount);
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (!this.silent) {
            this.level.playSound(null, this.x, this.y, this.z, sound, SoundSource.NEUTRAL, volume, pitch);
        }
    }

    public ItemEntity spawnAtLocation(ServerLevel level, ItemLike item) {
        return this.spawnAtLocation(level, new ItemStack(item));
    }

    /** Drops the stack as an item entity at the entity's feet. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity item = new ItemEntity(level, this.x, this.y, this.z, stack);
        level.addFreshEntity(item);
        return item;
    }
}
