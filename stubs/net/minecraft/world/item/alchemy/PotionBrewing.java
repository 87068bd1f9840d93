// Stand-in for Minecraft's PotionBrewing: potion mixes (input potion + ingredient -> output potion).
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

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
        Potion potion = PotionContents.potionOf(input);
        return this.mixes.stream().anyMatch(mix -> mix.from() == potion && ingredient.is(mix.ingredient()));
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
