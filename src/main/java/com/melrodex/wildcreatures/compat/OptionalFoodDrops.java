/*
 * Drops raw shark, crab or mussel meat at an entity's location, but only while expandedfoodsystem
 * is loaded and ModItems.optional yields a non-null item.
 */
package com.melrodex.wildcreatures.compat;

import com.melrodex.wildcreatures.registry.ModItems;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class OptionalFoodDrops {

    private OptionalFoodDrops() {
    }

    public static void dropSharkMeat(Entity entity, ServerLevel level) {
        // nextInt(3) yields 0 to 2, so a shark drops 1 to 3 meat; crab uses nextInt(2) for 1 to 2,
        // and mussel always drops 1.
        dropOptional(entity, level, ModItems.optional(ModItems.RAW_SHARK_MEAT), 1 + entity.getRandom().nextInt(3));
    }

    public static void dropCrabMeat(Entity entity, ServerLevel level) {
        dropOptional(entity, level, ModItems.optional(ModItems.RAW_CRAB_MEAT), 1 + entity.getRandom().nextInt(2));
    }

    public static void dropMusselMeat(Entity entity, ServerLevel level) {
        dropOptional(entity, level, ModItems.optional(ModItems.RAW_MUSSEL_MEAT), 1);
    }

    private static void dropOptional(Entity entity, ServerLevel level, Item item, int amount) {
        // Skips the drop when the food mod is absent, the item is null, or the amount is not
        // positive.
        if (!ExpandedFoodsystemCompat.isLoaded() || item == null || amount <= 0) {
            return;
        }

        entity.spawnAtLocation(level, new ItemStack(item, amount));
    }
}
