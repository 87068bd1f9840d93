/*
 * Adds three brewing recipes that turn an awkward potion into poison or water breathing with this
 * mod's items, and reports whether a given brewing table holds each of them.
 */
package com.melrodex.wildcreatures.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public final class ModBrewing {

    private ModBrewing() {}

    public static void addMixes(PotionBrewing.Builder builder) {
        builder.addMix(Potions.AWKWARD, ModItems.SNAKE_VENOM.get(), Potions.POISON);
        builder.addMix(Potions.AWKWARD, ModItems.SCORPION_STINGER.get(), Potions.POISON);
        builder.addMix(Potions.AWKWARD, ModItems.SHARK_FIN.get(), Potions.WATER_BREATHING);
    }

    /**
     * Returns one line per mod ingredient, in the same order as addMixes registers them.
     */
    public static List<String> check(PotionBrewing brewing) {
        List<String> out = new ArrayList<>();
        ItemStack awkward = PotionContents.createItemStack(Items.POTION, Potions.AWKWARD);
        for (Item ingredient : List.of(ModItems.SNAKE_VENOM.get(), ModItems.SCORPION_STINGER.get(), ModItems.SHARK_FIN.get())) {
            ItemStack ingStack = new ItemStack(ingredient);
            // An item counts as ok only if the table accepts it as an ingredient and has a mix
            // from an awkward potion with it.
            boolean ok = brewing.isIngredient(ingStack) && brewing.hasMix(awkward, ingStack);
            // Each line is the path part of the item's registry id plus " ok" or " missing".
            out.add(ingredient.builtInRegistryHolder().key().identifier().getPath() + (ok ? " ok" : " missing"));
        }
        return out;
    }
}
