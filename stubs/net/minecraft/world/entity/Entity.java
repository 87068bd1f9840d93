// Stand-in for Minecraft's Entity: position, size, motion with simple block collision, falling,
// water and air, synched data, saving and loading, sounds and drops. No real physics.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
    private UUID uuid = UUID.randomUUID();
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
    public int invulnerableTime;
    public double fallDistance;
    private int airSupply;
    private boolean onGround;
    public boolean horizontalCollision;
    private boolean noGravity;
    private boolean silent;
    private boolean removed;
    private Component customName;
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

    /** Writes the entity's state (position, motion, rotation, air, flags, name, then its own values). */
    public void saveWithoutId(ValueOutput output) {
        // Minecraft stores the UUID as four ints and the position, motion and rotation as lists
        // under Pos, Motion and Rotation; this stub writes a string and separate keys instead.
        output.putString("UUID", this.uuid.toString());
        output.putDouble("X", this.x);
        output.putDouble("Y", this.y);
        output.putDouble("Z", this.z);
        output.putDouble("MotionX", this.deltaMovement.x);
        output.putDouble("MotionY", this.deltaMovement.y);
        output.putDouble("MotionZ", this.deltaMovement.z);
        output.putFloat("Yaw", this.yRot);
        output.putFloat("Pitch", this.xRot);
        output.putDouble("FallDistance", this.fallDistance);
        output.putInt("Air", this.airSupply);
        output.putBoolean("OnGround", this.onGround);
        output.putBoolean("NoGravity", this.noGravity);
        output.putBoolean("Silent", this.silent);
        if (this.customName != null) {
            output.putString("CustomName", this.customName.getString());
        }
        this.addAdditionalSaveData(output);
    }

    /** Reads what saveWithoutId wrote; missing values keep the current ones. */
    public void load(ValueInput input) {
        this.uuid = UUID.fromString(input.getStringOr("UUID", this.uuid.toString()));
        this.snapTo(input.getDoubleOr("X", this.x), input.getDoubleOr("Y", this.y), input.getDoubleOr("Z", this.z),
                input.getFloatOr("Yaw", this.yRot), input.getFloatOr("Pitch", this.xRot));
        this.setDeltaMovement(input.getDoubleOr("MotionX", 0.0), input.getDoubleOr("MotionY", 0.0), input.getDoubleOr("MotionZ", 0.0));
        this.fallDistance = input.getDoubleOr("FallDistance", 0.0);
        this.airSupply = input.getIntOr("Air", this.airSupply);
        this.onGround = input.getBooleanOr("OnGround", false);
        this.noGravity = input.getBooleanOr("NoGravity", false);
        this.silent = input.getBooleanOr("Silent", false);
        String name = input.getStringOr("CustomName", null);
        this.customName = name == null ? null : Component.literal(name);
        this.readAdditionalSaveData(input);
    }

    /** One game tick: remembers last tick's position and rotation, counts the tick, updates water and fall state. */
    public void tick() {
        this.baseTick();
    }

    public void baseTick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        this.yRotO = this.yRot;
        this.xRotO = this.xRot;
        this.tickCount++;
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        // Unlike Minecraft's baseTick, this handles no fire, lava, portals or fluid pushing; the
        // only fluid effect is that water resets the fall.
        if (this.isInWater()) {
            this.fallDistance = 0.0;
        }
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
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

    public double getEyeY() {
        // The type's eye height is ignored and this is always 0.85 of the box height, whereas
        // Minecraft reads the eye height from the entity's dimensions.
        return this.y + this.bbHeight * 0.85;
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

    /**
     * Moves by the given amount, first up or down, then along x, then along z, each stopped at the
     * first solid block (BlockState.blocksMotion, taken as a full cube). Blocked axes lose their
     * motion; stopping on the way down puts the entity on the ground, where its fall ends (and
     * causeFallDamage is called for the distance fallen).
     */
    public void move(MoverType type, Vec3 movement) {
        AABB box = this.getBoundingBox();
        double dy = this.clip(box, 1, movement.y);
        box = new AABB(box.minX, box.minY + dy, box.minZ, box.maxX, box.maxY + dy, box.maxZ);
        double dx = this.clip(box, 0, movement.x);
        box = new AABB(box.minX + dx, box.minY, box.minZ, box.maxX + dx, box.maxY, box.maxZ);
        double dz = this.clip(box, 2, movement.z);
        this.setPos(this.x + dx, this.y + dy, this.z + dz);
        boolean verticalCollision = dy != movement.y;
        this.onGround = verticalCollision && movement.y < 0.0;
        this.horizontalCollision = dx != movement.x || dz != movement.z;
        Vec3 motion = this.deltaMovement;
        this.setDeltaMovement(dx != movement.x ? 0.0 : motion.x, verticalCollision ? 0.0 : motion.y, dz != movement.z ? 0.0 : motion.z);
        if (this.onGround) {
            if (this.fallDistance > 0.0 && !this.isInWater()) {
                this.causeFallDamage(this.fallDistance, 1.0F, this.damageSources().fall());
            }
            this.fallDistance = 0.0;
        } else if (dy < 0.0) {
            this.fallDistance -= dy;
        }
    }

    /** How far the box can go along the axis (0 x, 1 y, 2 z) before touching a solid block. */
    private double clip(AABB box, int axis, double distance) {
        if (distance == 0.0) {
            return 0.0;
        }
        double[] min = {box.minX, box.minY, box.minZ};
        double[] max = {box.maxX, box.maxY, box.maxZ};
        double[] from = min.clone();
        double[] to = max.clone();
        if (distance > 0) {
            to[axis] += distance;
        } else {
            from[axis] += distance;
        }
        for (int bx = (int) Math.floor(from[0]); bx <= (int) Math.floor(to[0] - 1.0E-7); bx++) {
            for (int by = (int) Math.floor(from[1]); by <= (int) Math.floor(to[1] - 1.0E-7); by++) {
                for (int bz = (int) Math.floor(from[2]); bz <= (int) Math.floor(to[2] - 1.0E-7); bz++) {
                    if (!this.level.getBlockState(new BlockPos(bx, by, bz)).blocksMotion()) {
                        continue;
                    }
                    double cellMin = axis == 0 ? bx : axis == 1 ? by : bz;
                    if (distance > 0 && cellMin - max[axis] >= -1.0E-7) {
                        distance = Math.min(distance, Math.max(0.0, cellMin - max[axis]));
                    } else if (distance < 0 && cellMin + 1 - min[axis] <= 1.0E-7) {
                        distance = Math.max(distance, Math.min(0.0, cellMin + 1 - min[axis]));
                    }
                }
            }
        }
        return distance;
    }

    /** Turns to face the given point. */
    public void lookAt(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        // The anchor is ignored and the angle is always measured from the eyes, whereas Minecraft
        // measures from the feet or the eyes as the anchor says.
        double dx = target.x - this.x;
        double dy = target.y - this.getEyeY();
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

    public boolean isSilent() {
        return this.silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void discard() {
        // This only sets the flag and the entity stays in its level, unlike Minecraft, where
        // discarding also takes it out of the level.
        this.removed = true;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean isPushable() {
        // Minecraft's Entity answers false here and leaves pushing to subclasses such as
        // LivingEntity; this stub makes entities pushable by default.
        return true;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** True while the block at the entity's feet holds water. */
    public boolean isInWater() {
        // Only the block at the feet is checked, whereas Minecraft tracks water contact over the
        // whole bounding box each tick.
        return this.level.getFluidState(this.blockPosition()).is(FluidTags.WATER);
    }

    /** True while the block at the entity's eyes holds water. */
    public boolean isUnderWater() {
        return this.level.getFluidState(BlockPos.containing(new Vec3(this.x, this.getEyeY(), this.z))).is(FluidTags.WATER);
    }

    /** Whether the last move was stopped by a block below. */
    public boolean onGround() {
        return this.onGround;
    }

    public AABB getBoundingBox() {
        double half = this.bbWidth / 2.0;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.bbHeight, this.z + half);
    }

    public float getBbWidth() {
        return this.bbWidth;
    }

    public float getBbHeight() {
        return this.bbHeight;
    }

    /** Takes the size from the entity type again, at half size for babies. */
    public void refreshDimensions() {
        float scale = this instanceof LivingEntity living && living.isBaby() ? 0.5F : 1.0F;
        this.bbWidth = this.type.getWidth() * scale;
        this.bbHeight = this.type.getHeight() * scale;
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

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(this.distanceToSqr(other));
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public int getAirSupply() {
        return this.airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    /** Plain entities take no fall damage; living ones override this. */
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
        if (!this.silent && sound != null) {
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
        // No pickup delay is set here, unlike Minecraft, which gives the dropped item the default
        // pickup delay.
        ItemEntity item = new ItemEntity(level, this.x, this.y, this.z, stack);
        level.addFreshEntity(item);
        return item;
    }
}
