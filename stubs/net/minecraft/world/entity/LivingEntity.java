// Stand-in for Minecraft's LivingEntity: health, attributes (type defaults plus modifiers, including
// those of equipped items), effects, equipment, damage with invulnerability frames, death with drops
// and NeoForge's LivingDeathEvent, air and drowning, fall damage, swinging, and each tick the AI hook
// followed by plain movement (gravity, block collision, friction, water drag).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    // The stack whose attribute modifiers are applied for each slot.
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float lastHurt;
    private boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private int lastHurtByPlayerTime;
    private int lastHurtTimestamp = -1000;
    public boolean swinging;
    public int swingTime;
    public float yBodyRot;
    public float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = this.getMaxHealth();
    }

    /** Ticks the entity's state, then runs aiStep. */
    @Override
    public void tick() {
        super.tick();
        this.aiStep();
        if (this.swinging && ++this.swingTime >= 6) {
            this.swingTime = 0;
            this.swinging = false;
        }
    }

    /** Air and drowning, effects, equipment changes and how long the last attacker is remembered. */
    @Override
    public void baseTick() {
        super.baseTick();
        if (!(this.level() instanceof ServerLevel level) || !this.isAlive()) {
            return;
        }
        if (this.isUnderWater() && !this.canBreatheUnderwater()) {
            this.setAirSupply(this.decreaseAirSupply(this.getAirSupply()));
            if (this.getAirSupply() <= -20) {
                this.setAirSupply(0);
                this.hurtServer(level, this.damageSources().drown(), 2.0F);
            }
        } else if (this.getAirSupply() < this.getMaxAirSupply()) {
            this.setAirSupply(Math.min(this.getMaxAirSupply(), this.getAirSupply() + 4));
        }
        for (MobEffectInstance effect : new ArrayList<>(this.effects.values())) {
            if (!effect.tickServer(level, this)) {
                this.effects.remove(effect.getEffect(), effect);
            }
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            this.refreshEquipmentModifiers(slot);
        }
        if (this.lastHurtByMob != null && this.tickCount - this.lastHurtByMobTimestamp > 100) {
            this.lastHurtByMob = null;
        }
        if (this.lastHurtByPlayerTime > 0) {
            this.lastHurtByPlayerTime--;
        }
    }

    /**
     * Runs the AI (server only), then moves by the delta movement and updates it: gravity unless
     * no-gravity (a small one in water), friction on the ground and in the air, drag in water.
     */
    public void aiStep() {
        if (!this.level().isClientSide()) {
            this.serverAiStep();
        }
        boolean inWater = this.isInWater();
        this.move(MoverType.SELF, this.getDeltaMovement());
        Vec3 v = this.getDeltaMovement();
        double gravity = this.isNoGravity() ? 0.0 : inWater ? 0.005 : 0.08;
        if (inWater) {
            double drag = this.hasEffect(MobEffects.DOLPHINS_GRACE) ? 0.96
                    : 0.8 + (0.91 - 0.8) * Math.min(1.0, this.getAttributeValue(Attributes.WATER_MOVEMENT_EFFICIENCY));
            this.setDeltaMovement(v.x * drag, v.y * 0.8 - gravity, v.z * drag);
        } else {
            double friction = this.onGround() ? 0.546 : 0.91;
            this.setDeltaMovement(v.x * friction, (v.y - gravity) * 0.98, v.z * friction);
        }
    }

    /** The AI's turn each server tick; Mob runs its goals, navigation and move control here. */
    protected void serverAiStep() {
    }

    public boolean isBaby() {
        return false;
    }

    public void swing(InteractionHand hand) {
        this.swinging = true;
        this.swingTime = 0;
    }

    public boolean isSwinging() {
        return this.swinging;
    }

    /** The entity's instance of the attribute, starting at its type's base value (or the attribute's default). */
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.computeIfAbsent(attribute, holder -> {
            AttributeSupplier supplier = DefaultAttributes.getSupplier(this.getType());
            return new AttributeInstance(supplier != null ? supplier.getBaseValue(holder) : holder.value().getDefaultValue());
        });
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.getAttribute(attribute).getValue();
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    public float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return this.health <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !this.isDeadOrDying();
    }

    /**
     * Takes the damage, remembering when (for PanicGoal) and a living attacker. For 10 ticks after a
     * hit only damage above that hit counts, and only the excess is taken. Plays the hurt sound; dies
     * at zero health.
     */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (!this.isAlive() || amount <= 0.0F) {
            return false;
        }
        float taken = amount;
        if (this.invulnerableTime > 10) {
            if (amount <= this.lastHurt) {
                return false;
            }
            taken = amount - this.lastHurt;
        } else {
            this.invulnerableTime = 20;
        }
        this.lastHurt = amount;
        this.lastHurtTimestamp = this.tickCount;
        if (source.getEntity() instanceof LivingEntity attacker) {
            this.setLastHurtByMob(attacker);
            if (attacker instanceof Player) {
                this.lastHurtByPlayerTime = 100;
            }
        }
        this.setHealth(this.health - taken);
        if (this.isDeadOrDying()) {
            this.die(source);
        } else {
            this.playSound(this.getHurtSound(source), this.getSoundVolume(), this.getVoicePitch());
        }
        return true;
    }

    /** Plays the death sound, drops the death loot, posts LivingDeathEvent and removes the entity. */
    public void die(DamageSource source) {
        if (this.dead) {
            return;
        }
        this.dead = true;
        this.playSound(this.getDeathSound(), this.getSoundVolume(), this.getVoicePitch());
        if (this.level() instanceof ServerLevel level) {
            this.dropCustomDeathLoot(level, source, this.lastHurtByPlayerTime > 0);
        }
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        this.discard();
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
    }

    /** Falls of more than 3 blocks hurt for the blocks beyond 3. */
    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0) * damageMultiplier);
        return damage > 0 && this.hurt(source, damage);
    }

    public int getLastHurtTimestamp() {
        return this.lastHurtTimestamp;
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    /** Anything alive except players in creative or spectator mode. */
    public boolean canAttack(LivingEntity target) {
        return target.isAlive() && !(target instanceof Player player && (player.isCreative() || player.isSpectator()));
    }

    public boolean canBreatheUnderwater() {
        return false;
    }

    /** Loses one air; with an oxygen bonus b, keeps it with chance b / (b + 1). */
    protected int decreaseAirSupply(int air) {
        double bonus = this.getAttributeValue(Attributes.OXYGEN_BONUS);
        return bonus > 0.0 && this.random.nextDouble() >= 1.0 / (bonus + 1.0) ? air : air - 1;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return this.addEffect(effect, null);
    }

    /** Adds the effect, or replaces the current one if the new one is stronger or as strong and longer. */
    public boolean addEffect(MobEffectInstance effect, Entity source) {
        MobEffectInstance current = this.effects.get(effect.getEffect());
        if (current != null && (effect.getAmplifier() < current.getAmplifier()
                || effect.getAmplifier() == current.getAmplifier() && effect.getDuration() <= current.getDuration())) {
            return false;
        }
        this.effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return this.effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return this.effects.get(effect);
    }

    public boolean removeEffect(MobEffect effect) {
        return this.effects.remove(effect) != null;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        ItemStack stack = this.equipment.get(slot);
        return stack != null ? stack : ItemStack.EMPTY;
    }

    /** Puts the stack in the slot; its item's attribute modifiers for that slot apply from now on. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
        this.refreshEquipmentModifiers(slot);
    }

    private void refreshEquipmentModifiers(EquipmentSlot slot) {
        ItemStack stack = this.getItemBySlot(slot);
        ItemStack applied = this.appliedEquipment.get(slot);
        if (stack.isEmpty() ? applied == null : applied == stack) {
            return;
        }
        if (applied != null) {
            for (ItemAttributeModifiers.Entry entry : applied.getAttributeModifiers().modifiers()) {
                this.getAttribute(entry.attribute()).removeModifier(entry.modifier().id());
            }
        }
        this.appliedEquipment.put(slot, stack.isEmpty() ? null : stack);
        if (!stack.isEmpty()) {
            for (ItemAttributeModifiers.Entry entry : stack.getAttributeModifiers().modifiers()) {
                if (entry.slot() == EquipmentSlotGroup.bySlot(slot)) {
                    this.getAttribute(entry.attribute()).addTransientModifier(entry.modifier());
                }
            }
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putFloat("Health", this.health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.setHealth(input.getFloatOr("Health", this.health));
    }

    protected float getSoundVolume() {
        return 1.0F;
    }

    /** Around 1.0, higher for babies. */
    public float getVoicePitch() {
        float spread = (this.random.nextFloat() - this.random.nextFloat()) * 0.2F;
        return spread + (this.isBaby() ? 1.5F : 1.0F);
    }

    protected SoundEvent getHurtSound(DamageSource source) {
        return null;
    }

    protected SoundEvent getDeathSound() {
        return null;
    }
}
