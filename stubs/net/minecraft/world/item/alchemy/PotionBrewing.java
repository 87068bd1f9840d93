// Stand-in for Minecraft's PotionBrewing: potion mixes (input potion + ingredient -> output potion),
// and brewing one ingredient into one potion stack as a brewing stand does.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotionBrewing {
    private final List<Mix> mixes;

    private PotionBrewing(List<Mix> mixes) {
        this.mixes = List.copyOf(mixes);
    }

    public boolean isIngredient(ItemStack stack) {
        return this.mixes.stream().anyMatch(mix -> stack.is(mix.ingredient()));
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        return this.find(input, ingredient).isPresent();
    }

    /** The brewed potion stack, or the potion unchanged when no mix fits. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        return this.find(potion, ingredient).map(mix -> PotionContents.createItemStack(potion.getItem(), mix.to())).orElse(potion);
    }

    private Optional<Mix> find(ItemStack input, ItemStack ingredient) {
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        return this.mixes.stream().filter(mix -> contents != null && contents.is(mix.from()) && ingredient.is(mix.ingredient())).findFirst();
    }

    private record Mix(Potion from, Item ingredient, Potion to) {
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();

        public void addMix(Potion from, Item ingredient, Potion to) {
            this.mixes.add(new Mix(from, ingredient, to));
        }

        public PotionBrewing build() {
            return new PotionBrewing(this.mixes);
        }
    }
}
