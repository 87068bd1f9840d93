/*
 * Defines a deer whose health and speed come from the config. Movement is driven by vanilla goals
 * set by priority: it floats in water, panics when hurt, flees players, breeds, then strolls and
 * looks around. Random walk targets favor grassy ground over bare dirt. Wheat, apples and sweet
 * berries count as food.
 */
package com.melrodex.wildcreatures.entity;

import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.melrodex.wildcreatures.config.WildCreaturesConfig;
import com.melrodex.wildcreatures.loot.WildCreatureLootDrops;
import com.melrodex.wildcreatures.sound.WildCreatureVanillaSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Docile herbivore that panics when hurt and avoids players who come close.
 */
public class DeerEntity extends AbstractWildAnimal {
    private static final RawAnimation IDLE_ANIMATION =
            RawAnimation.begin().thenPlay("animation.wildcreatures.deer.idle");

    private static final RawAnimation WALK_ANIMATION =
            RawAnimation.begin().thenPlay("animation.wildcreatures.deer.walk");

    public DeerEntity(EntityType<? extends DeerEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        // The deer has no attack, so only the base health and movement speed are set.
        return baseAttributes(config.stats.deerHealth, config.stats.deerMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Uses only GeckoLib's own moving flag, with a six-tick blend between walk and idle.
        controllers.add(new AnimationController<>(state -> state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION))
                .setTransitionTicks(6));
    }

    @Override
    protected void registerGoals() {
        WildCreaturesConfig config = WildCreaturesConfig.get();

        goalSelector.addGoal(0, new FloatGoal(this));
        // Panic at priority 1 runs before player avoidance at 2, so a hurt deer flees its attacker
        // first.
        goalSelector.addGoal(1, new PanicGoal(this, config.behavior.deerPanicSpeed));
        // Flees players within 7 blocks. Vanilla avoidance uses the walk speed while the player is
        // farther off and switches to the sprint speed when the player comes close.
        goalSelector.addGoal(2, new AvoidEntityGoal<>(
                this,
                Player.class,
                7.0F,
                config.behavior.deerAvoidWalkSpeed,
                config.behavior.deerAvoidSprintSpeed
        ));

        addBreedingGoals(3, 1.0D);

        goalSelector.addGoal(6, new RandomStrollGoal(this, config.behavior.deerRandomStrollSpeed));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

	@Override
	public float getWalkTargetValue(BlockPos pos, LevelReader level) {
		Block below = level.getBlockState(pos.below()).getBlock();

		// Grass, podzol and moss score 10 and plain dirt types 6. Everything else, sand and water
		// included, scores 0, so strolling picks favor grassy cover.
		if (below == Blocks.GRASS_BLOCK || below == Blocks.PODZOL || below == Blocks.MOSS_BLOCK) return 10.0F;
		if (below == Blocks.DIRT || below == Blocks.COARSE_DIRT || below == Blocks.ROOTED_DIRT) return 6.0F;

		return 0.0F;
	}

    @Override
    protected SoundEvent getAmbientSound() {
        return WildCreatureVanillaSounds.deerAmbient();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return WildCreatureVanillaSounds.deerHurt();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return WildCreatureVanillaSounds.deerDeath();
    }

    @Override
    protected float getSoundVolume() {
        return 0.85F;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 260;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        // The inherited drops come first, then the deer's extra loot is added.
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        WildCreatureLootDrops.dropDeer(this, level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Vanilla Animal uses this test to decide which held items can be fed to the deer for
        // breeding.
        return stack.is(Items.WHEAT) || stack.is(Items.APPLE) || stack.is(Items.SWEET_BERRIES);
    }
}
