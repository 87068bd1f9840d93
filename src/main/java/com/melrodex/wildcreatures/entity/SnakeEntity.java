/*
 * Defines a snake mob that poisons its current target whenever it comes close and, on land, steers
 * itself with direct velocity pushes instead of relying only on pathfinding. Each server tick
 * first applies venom if the cooldown allows. It then either pushes the snake toward its target or
 * along a randomly rolled wander heading. The player and prey target goals search only when no
 * target is set, and each clears the target on stop only if it is still the one that goal picked.
 * A placeholder goal holds the move flag while out of water, so the stock stroll goal yields to
 * this hand-made motion.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.registry.ModItems;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class SnakeEntity extends AbstractWildAnimal {
    /**
     * Clip names must match the animation resource; the controller below switches among these
     * three.
     */
    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.snake.idle");
    private static final RawAnimation SLITHER_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.snake.slither");
    private static final RawAnimation ATTACK_ANIMATION = RawAnimation.begin().thenPlay("animation.wildcreatures.snake.attack");

    /**
     * Ticks left before poison may be applied again; it counts down on client and server alike,
     * but only the server branch acts on it.
     */
    private int venomCooldown;
    /**
     * Ticks left on the current wander heading; zero means no heading is active and a new one may
     * be rolled.
     */
    private int directWanderTicks;
    /**
     * X part of a unit-length wander heading, set together with directWanderZ from one random
     * angle.
     */
    private double directWanderX;
    private double directWanderZ;

    public SnakeEntity(EntityType<? extends SnakeEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * Values are read from the config when this builder is made, so later config changes are not
     * seen by it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.snakeHealth, config.stats.snakeMovementSpeed)
                .add(Attributes.ATTACK_DAMAGE, config.stats.snakeAttackDamage)
                .add(Attributes.FOLLOW_RANGE, config.stats.snakeFollowRange);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The attack clip wins while a swing is active; otherwise the clip follows whether the
        // model is moving, blended over 3 ticks.
        controllers.add(new AnimationController<>(state -> {
            if (isSwinging()) {
                return state.setAndContinue(ATTACK_ANIMATION);
            }

            return state.setAndContinue(state.isMoving() ? SLITHER_ANIMATION : IDLE_ANIMATION);
        }).setTransitionTicks(3));
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win when goals share a flag: attack at 1 outranks the slither placeholder
        // at 5, and the placeholder keeps the stroll goal at 6 from moving the snake on land.
        WildCreaturesConfig config = WildCreaturesConfig.get();
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new MeleeAttackGoal(this, config.behavior.snakeAttackSpeed, true));
        addBreedingGoals(2, 1.0D);
        goalSelector.addGoal(5, new SnakeDirectSlitherGoal(this));
        goalSelector.addGoal(6, new RandomStrollGoal(this, config.behavior.snakeRandomStrollSpeed));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Retaliation is ranked first; the player goal at 1 ranks above the prey goal at 2, and
        // both search only while no target is set.
        targetSelector.addGoal(0, new HurtByTargetGoal(this));
        targetSelector.addGoal(1, new SnakePlayerTargetGoal(this));
        targetSelector.addGoal(2, new SnakeSmallAnimalTargetGoal(this));
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // Creative and spectator players are refused before the parent check runs.
        if (target instanceof Player player) {
            return !player.isCreative() && !player.isSpectator() && super.canAttack(target);
        }

        return super.canAttack(target);
    }

    @Override
    public void tick() {
        // Parent ticking runs first, so position and target are current before venom and movement
        // read them.
        super.tick();

        if (venomCooldown > 0) {
            venomCooldown--;
        }

        if (!level().isClientSide()) {
            LivingEntity target = getTarget();
            WildCreaturesConfig config = WildCreaturesConfig.get();

            // Poison depends only on distance, not on a landed bite; an apply distance of 1.5
            // compares the squared distance with 2.25, which avoids a square root.
            if (target != null && target.isAlive() && venomCooldown <= 0) {
                double maxDistance = config.behavior.snakeVenomApplyDistance;

                if (distanceToSqr(target) <= maxDistance * maxDistance) {
                    target.addEffect(new MobEffectInstance(
                            MobEffects.POISON,
                            config.behavior.snakePoisonTicks,
                            config.behavior.snakePoisonAmplifier
                    ));
                    // Reset only after poison lands, so a target that stays out of range leaves
                    // the snake ready to poison the moment it comes close.
                    venomCooldown = config.behavior.snakeVenomCooldownTicks;
                }
            }

            // Runs on the server every tick after the venom check, whether or not a target is set.
            applyDirectSnakeMovement(config);
        }
    }

    /**
     * Picks one of three modes: chase a live target, keep a running wander heading, or roll for a
     * new one. In water none of them runs.
     */
    private void applyDirectSnakeMovement(WildCreaturesConfig config) {
        if (isInWater()) {
            return;
        }

        LivingEntity target = getTarget();

        if (target != null && target.isAlive()) {
            double distanceSqr = distanceToSqr(target);

            // A squared distance of 0.85 is about 0.92 blocks; closer than that no chase push is
            // added.
            if (distanceSqr > 0.85D) {
                double dx = target.getX() - getX();
                double dz = target.getZ() - getZ();
                // Chase speed is 42 percent of the configured movement speed with a floor of
                // 0.055; a speed of 0.25 gives 0.105.
                directSlither(dx, dz, Math.max(0.055D, config.stats.snakeMovementSpeed * 0.42D));
            }

            // Returning even when no push was added means wander ticks are frozen, not spent,
            // while a target exists.
            return;
        }

        if (directWanderTicks > 0) {
            directWanderTicks--;
            // Wander speed is 20 percent of movement speed with a floor of 0.025; a speed of 0.25
            // gives 0.05.
            directSlither(directWanderX, directWanderZ, Math.max(0.025D, config.stats.snakeMovementSpeed * 0.20D));
            return;
        }

        // About one chance in 34 per idle tick to start wandering, along a random unit heading
        // that lasts 35 to 79 ticks.
        if (getRandom().nextInt(34) == 0) {
            double angle = getRandom().nextDouble() * Math.PI * 2.0D;
            directWanderX = Math.cos(angle);
            directWanderZ = Math.sin(angle);
            directWanderTicks = 35 + getRandom().nextInt(45);
        }
    }

    /**
     * Adds a push of the given speed along the normalized horizontal direction and keeps all
     * vertical velocity. Head and body then turn to face the push.
     */
    private void directSlither(double dx, double dz, double speed) {
        double lengthSqr = dx * dx + dz * dz;

        // Directions shorter than 0.01 are ignored, which also keeps the division below away from
        // zero.
        if (lengthSqr < 0.0001D) {
            return;
        }

        double length = Math.sqrt(lengthSqr);
        double nx = dx / length;
        double nz = dz / length;

        Vec3 current = getDeltaMovement();
        // Keeping 45 percent of the old velocity and adding push p each tick makes the speed
        // settle near p / 0.55, about 1.8 p, before any other drag.
        double newX = current.x * 0.45D + nx * speed;
        double newZ = current.z * 0.45D + nz * speed;

        setDeltaMovement(newX, current.y, newZ);

        // Converts the heading to the game's yaw, where 0 faces +Z: heading +Z gives atan2(1,0) =
        // 90 degrees, minus 90 is 0; heading +X gives -90.
        float yaw = (float)(Math.atan2(nz, nx) * (180.0D / Math.PI)) - 90.0F;
        setYRot(yaw);
        yBodyRot = yaw;
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        // Scores the block under a candidate position, and higher scores make it a preferred walk
        // target: sand and red sand 12, grass, podzol and moss 8, the listed dirts and mud 6,
        // anything else 0.
        Block below = level.getBlockState(pos.below()).getBlock();

        if (below == Blocks.SAND || below == Blocks.RED_SAND) {
            return 12.0F;
        }

        if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) {
            return 8.0F;
        }

        if (below == Blocks.DIRT || below == Blocks.COARSE_DIRT || below == Blocks.ROOTED_DIRT || below == Blocks.MUD) {
            return 6.0F;
        }

        return 0.0F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // Parent drops run first, then the snake's own drops from the loot helper.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropSnake(this, level);
    }

    /**
     * Has no tick of its own. It only claims the MOVE flag while out of water, so lower-priority
     * move goals such as random stroll stay off while applyDirectSnakeMovement steers.
     */
    private static class SnakeDirectSlitherGoal extends Goal {
        private final SnakeEntity snake;

        private SnakeDirectSlitherGoal(SnakeEntity snake) {
            this.snake = snake;
            setFlags(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            return !snake.isInWater();
        }

        @Override
        public boolean canContinueToUse() {
            return !snake.isInWater();
        }
    }

    /**
     * Finds the nearest player within the aggro radius, searching at most once per cooldown
     * period, and hands that player to the snake as its target when started.
     */
    private static class SnakePlayerTargetGoal extends Goal {
        private final SnakeEntity snake;
        private Player target;
        private int cooldown;

        private SnakePlayerTargetGoal(SnakeEntity snake) {
            this.snake = snake;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            // Any existing target, including one set by retaliation, blocks a new search.
            if (snake.getTarget() != null) {
                return false;
            }

            // The cooldown drains only on calls made while the snake has no target, so time spent
            // chasing does not count toward it.
            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.snakePlayerAggroRadius;
            target = snake.level().getNearestPlayer(
                    snake.getX(),
                    snake.getY(),
                    snake.getZ(),
                    radius,
                    true
            );

            // Reset after every search, hit or miss, so a failed search is not repeated until the
            // cooldown runs out.
            cooldown = config.behavior.snakeTargetCheckCooldownTicks;
            return target != null;
        }

        @Override
        public boolean canContinueToUse() {
            // Reads the snake's live target, not the picked field, so if another goal swaps in a
            // non-player this returns false and the goal stops.
            LivingEntity currentTarget = snake.getTarget();

            // Dead, creative or spectator players end the chase; a give-up distance of 16 keeps it
            // running while the squared distance is at most 256.
            if (currentTarget instanceof Player player && player.isAlive() && !player.isCreative() && !player.isSpectator()) {
                WildCreaturesConfig config = WildCreaturesConfig.get();
                double giveUpDistance = config.behavior.snakeGiveUpDistance;
                return snake.distanceToSqr(player) <= giveUpDistance * giveUpDistance;
            }

            return false;
        }

        @Override
        public void start() {
            if (target != null) {
                snake.setTarget(target);
            }
        }

        @Override
        public void stop() {
            // Gives up the player this goal picked, unless another goal has changed the target.
            if (snake.getTarget() == target) snake.setTarget(null);
            // Clearing the field keeps a later stop from matching a stale player.
            target = null;
        }
    }

    /**
     * Follows the same search-then-release pattern as the player goal, but over nearby animals of
     * a few small kinds, choosing the closest.
     */
    private static class SnakeSmallAnimalTargetGoal extends Goal {
        private final SnakeEntity snake;
        private Animal target;
        private int cooldown;

        private SnakeSmallAnimalTargetGoal(SnakeEntity snake) {
            this.snake = snake;
            setFlags(EnumSet.of(Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (snake.getTarget() != null) {
                return false;
            }

            if (cooldown > 0) {
                cooldown--;
                return false;
            }

            WildCreaturesConfig config = WildCreaturesConfig.get();
            double radius = config.behavior.snakeAnimalPreyRadius;
            double radiusSqr = radius * radius;

            // The inflated box is a cube whose corners reach past the radius; the squared-distance
            // filter trims it to a sphere, so with radius 8 an animal near a box corner about 13.9
            // blocks away is dropped.
            target = snake.level()
                    .getEntitiesOfClass(Animal.class, snake.getBoundingBox().inflate(radius))
                    .stream()
                    .filter(LivingEntity::isAlive)
                    .filter(this::isSmallPrey)
                    .filter(animal -> snake.distanceToSqr(animal) <= radiusSqr)
                    .min(Comparator.comparingDouble(snake::distanceToSqr))
                    .orElse(null);

            cooldown = config.behavior.snakeTargetCheckCooldownTicks;
            return target != null;
        }

        private boolean isSmallPrey(Animal animal) {
            EntityType<?> type = animal.getType();
            // Only chickens, rabbits, parrots and frogs count as prey.
            return type == EntityTypes.CHICKEN
                    || type == EntityTypes.RABBIT
                    || type == EntityTypes.PARROT
                    || type == EntityTypes.FROG;
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity currentTarget = snake.getTarget();

            // Any live animal passes here, not only small prey, so if another goal swaps in a
            // different animal the goal keeps running until that animal is past the prey give-up
            // distance.
            if (currentTarget instanceof Animal animal && animal.isAlive()) {
                WildCreaturesConfig config = WildCreaturesConfig.get();
                double giveUpDistance = config.behavior.snakeAnimalPreyGiveUpDistance;
                return snake.distanceToSqr(animal) <= giveUpDistance * giveUpDistance;
            }

            return false;
        }

        @Override
        public void start() {
            if (target != null) {
                snake.setTarget(target);
            }
        }

        @Override
        public void stop() {
            // Gives up the animal this goal picked, unless another goal has changed the target.
            if (snake.getTarget() == target) snake.setTarget(null);
            // Clearing the field keeps a later stop from matching a stale animal.
            target = null;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.snakeAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.snakeHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.snakeDeath();
    }

    @Override
    protected float getSoundVolume() {
        // Slightly below the usual full volume of 1.0.
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Longer than the default mob interval of 80 ticks, so ambient sounds play less often.
        return 260;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Breeding items: regular eggs, the mod's duck egg and raw rabbit.
        return stack.is(Items.EGG)
                || stack.is(ModItems.DUCK_EGG.get())
                || stack.is(Items.RABBIT);
    }
}
