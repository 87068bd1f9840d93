/*
 * A wading bird that flees danger, shies from players and favours shallow water and mud or sand.
 * Its health and speed come from the config at the moment createAttributes is called. Goals run in
 * priority order: floating, panic, avoiding players, breeding, wandering, then looking around.
 * getWalkTargetValue scores candidate positions for the stroll goal's pathing, which steers it
 * toward wetland. On death, WildCreatureLootDrops adds its drops after the parent's, and its voice
 * uses lowered-pitch sounds from WildCreatureVanillaSounds.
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
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class FlamingoEntity extends AbstractWildAnimal {

    private static final RawAnimation IDLE_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.flamingo.idle");
    private static final RawAnimation WALK_ANIMATION = RawAnimation.begin().thenLoop("animation.wildcreatures.flamingo.walk");

    public FlamingoEntity(EntityType<? extends FlamingoEntity> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        WildCreaturesConfig config = WildCreaturesConfig.get();
        return baseAttributes(config.stats.flamingoHealth, config.stats.flamingoMovementSpeed);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        AnimationController<FlamingoEntity> main =
                new AnimationController<>("flamingo_main_controller", 6,
                        state -> state.setAndContinue(state.isMoving() ? WALK_ANIMATION : IDLE_ANIMATION));
        controllers.add(main.setTransitionTicks(6));
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new PanicGoal(this, 1.6D));
        // Avoids players within 8 blocks at speed modifiers 1.1 and 1.5, but not any player for
        // whom isOfferedFoodBy returns true.
        goalSelector.addGoal(2, new AvoidEntityGoal<>(this, Player.class,
                8.0F, 1.1D, 1.5D, player -> !isOfferedFoodBy((Player) player)));
        addBreedingGoals(3, 1.0D);
        goalSelector.addGoal(6, new RandomStrollGoal(this, 0.9D));
        goalSelector.addGoal(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    @Override
    public boolean isFood(ItemStack stack) {
        // Any item in the fish tag counts as food.
        return stack.is(ItemTags.FISHES);
    }

    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        boolean inWater = level.getFluidState(pos).is(FluidTags.WATER);
        boolean waterAbove = level.getFluidState(pos.above()).is(FluidTags.WATER);
        // Water at the feet with air above, as in a one-block-deep pool, scores highest at 14.
        if (inWater && !waterAbove) {
            return 14.0F;
        }
        if (waterAbove) {
            // A submerged head scores 0, so deeper water is never preferred.
            return 0.0F;
        }
        Block below = level.getBlockState(pos.below()).getBlock();
        if (below == Blocks.MUD || below == Blocks.SAND || below == Blocks.MANGROVE_ROOTS
                || below == Blocks.MUDDY_MANGROVE_ROOTS) {
            // Mud, sand and mangrove roots under the block score 9, grass blocks 5 and everything
            // else 0.
            return 9.0F;
        }
        if (below == Blocks.GRASS_BLOCK) {
            return 5.0F;
        }
        return 0.0F;
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource damageSource, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, damageSource, recentlyHit);
        // Runs after the parent so that both sets of drops are produced.
        WildCreatureLootDrops.dropFlamingo(this, level);
    }

    @Override protected SoundEvent getAmbientSound() { return WildCreatureVanillaSounds.flamingoAmbient(); }
    @Override protected SoundEvent getHurtSound(DamageSource damageSource) { return WildCreatureVanillaSounds.flamingoHurt(); }
    @Override protected SoundEvent getDeathSound() { return WildCreatureVanillaSounds.flamingoDeath(); }

    @Override
    public float getVoicePitch() {
        // Pitch is 0.55 times the normal voice pitch.
        return super.getVoicePitch() * 0.55F;
    }

    @Override
    public int getAmbientSoundInterval() {
        // Raises the gap between ambient sounds from the vanilla mob default of 80 ticks to 300.
        return 300;
    }
}
