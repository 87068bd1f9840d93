/*
 * Per-creature drop tables that take a dying entity and its server level and spawn item stacks at
 * the entity's position. Each drop is either rolled against a chance through dropChance or, for
 * meat items, given unconditionally through dropExpandedFood, but only when the expanded food
 * compat reports it is loaded. Both paths end in dropAlways, which picks a count in an inclusive
 * range. Every call rolls on its own, so a creature can drop several items, one, or none.
 */
package com.melrodex.wildcreatures.loot;

import com.melrodex.wildcreatures.compat.ExpandedFoodsystemCompat;
import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WildCreatureLootDrops {
    private WildCreatureLootDrops() {
    }

    public static void dropEagle(final Entity entity, final ServerLevel serverLevel) {
        // Eagles drop 1 to 3 feathers 85% of the time.
        dropChance(entity, serverLevel, Items.FEATHER, 1, 3, 0.85F);
    }

    public static void dropFlamingo(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.FLAMINGO_FEATHER.get(), 1, 3, 0.85F);
    }

    public static void dropBeaver(final Entity entity, final ServerLevel serverLevel) {
        // Beaver leather is all or nothing: one piece, half the time. The meat drops exactly one
        // whenever the compat is loaded.
        dropChance(entity, serverLevel, Items.LEATHER, 1, 1, 0.50F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_WILD_MEAT), 1, 1);
    }

    public static void dropShark(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.SHARK_TOOTH.get(), 1, 2, 0.85F);
        // Tooth and fin roll separately, so both, either or neither can drop.
        dropChance(entity, serverLevel, ModItems.SHARK_FIN.get(), 1, 1, 0.35F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_SHARK_MEAT), 1, 3);
    }

    public static void dropCrab(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.CRAB_SHELL.get(), 1, 2, 0.80F);
        dropChance(entity, serverLevel, ModItems.CRAB_CLAW.get(), 1, 1, 0.45F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_CRAB_MEAT), 1, 2);
    }

    public static void dropJellyfish(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.JELLYFISH_GEL.get(), 1, 2, 0.70F);
    }

    public static void dropMussel(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.MUSSEL_SHELL.get(), 1, 2, 0.80F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_MUSSEL_MEAT), 1, 1);
    }

    public static void dropDeer(final Entity entity, final ServerLevel serverLevel) {
        // Antlers come from about one deer death in four, always as a single item.
        dropChance(entity, serverLevel, ModItems.DEER_ANTLER.get(), 1, 1, 0.25F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_WILD_MEAT), 1, 2);
    }

    public static void dropWildBoar(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.BOAR_HIDE.get(), 1, 2, 0.55F);
        dropChance(entity, serverLevel, ModItems.BOAR_TUSK.get(), 1, 1, 0.30F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_WILD_MEAT), 1, 3);
    }

    public static void dropBear(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.BEAR_FUR.get(), 1, 2, 0.70F);
        dropChance(entity, serverLevel, ModItems.BEAR_CLAW.get(), 1, 1, 0.35F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_WILD_MEAT), 1, 2);
    }

    public static void dropCrocodile(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.CROCODILE_SCALE.get(), 1, 3, 0.85F);
        dropChance(entity, serverLevel, ModItems.CROCODILE_TOOTH.get(), 1, 2, 0.40F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_CROCODILE_MEAT), 1, 3);
    }

    public static void dropSnake(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.SNAKE_VENOM.get(), 1, 1, 0.45F);
        dropChance(entity, serverLevel, ModItems.SNAKE_FANG.get(), 1, 1, 0.50F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_SNAKE_MEAT), 1, 1);
    }

    public static void dropScorpion(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.SCORPION_STINGER.get(), 1, 1, 0.55F);
    }

    public static void dropDuck(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.DUCK_FEATHER.get(), 1, 2, 0.70F);
        dropExpandedFood(entity, serverLevel, ModItems.optional(ModItems.RAW_DUCK_MEAT), 1, 2);
    }

    public static void dropOwl(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.OWL_FEATHER.get(), 1, 2, 0.70F);
        dropChance(entity, serverLevel, ModItems.OWL_TALON.get(), 1, 1, 0.30F);
    }

    public static void dropGorilla(final Entity entity, final ServerLevel serverLevel) {
        dropChance(entity, serverLevel, ModItems.GORILLA_FUR.get(), 1, 2, 0.75F);
    }

    private static void dropExpandedFood(final Entity entity, final ServerLevel serverLevel, final Item item, final int minCount, final int maxCount) {
        // Without the compat loaded, no meat drops and no random number is drawn.
        if (!ExpandedFoodsystemCompat.isLoaded()) {
            return;
        }
        dropAlways(entity, serverLevel, item, minCount, maxCount);
    }

    private static void dropChance(final Entity entity, final ServerLevel serverLevel, final Item item, final int minCount, final int maxCount, final float chance) {
        // A null item or a non-positive chance drops nothing and skips the roll.
        if (item == null || chance <= 0.0F) {
            return;
        }

        // nextFloat returns a value in [0, 1), so a chance of 0.85 passes for about 85% of rolls,
        // and any chance of 1 or more always passes.
        if (entity.getRandom().nextFloat() <= chance) {
            dropAlways(entity, serverLevel, item, minCount, maxCount);
        }
    }

    private static void dropAlways(final Entity entity, final ServerLevel serverLevel, final Item item, final int minCount, final int maxCount) {
        // A maxCount of 0 or less drops nothing, even when minCount is positive.
        if (item == null || maxCount <= 0) {
            return;
        }

        // Clamps the range so min is at least 1 and max is at least min. For example, (0, 3)
        // becomes 1..3 and (3, 2) becomes exactly 3.
        int safeMin = Math.max(1, minCount);
        int safeMax = Math.max(safeMin, maxCount);
        // The bound passed to nextInt is the size of the inclusive range. For 1..3 it is
        // nextInt(3), which gives 0 to 2 and so a count of 1 to 3.
        int count = safeMin + entity.getRandom().nextInt(safeMax - safeMin + 1);
        // The whole count spawns as a single stack.
        entity.spawnAtLocation(serverLevel, new ItemStack(item, count));
    }
}
