// Stand-in for Minecraft's CreativeModeTab: the entries its generator lists (title and icon are not kept:
// nothing is drawn).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * Unlike Minecraft, where the display items stay empty until the tab's contents are built for
 * given parameters, this stub fills them from the generator on the first getDisplayItems call,
 * passing parameters that carry nothing.
 */
public class CreativeModeTab {
    private final DisplayItemsGenerator generator;
    private List<ItemStack> displayItems;

    private CreativeModeTab(DisplayItemsGenerator generator) {
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    // The entries in the order the generator gives them; built on first call.
    public List<ItemStack> getDisplayItems() {
        if (this.displayItems == null) {
            List<ItemStack> items = new ArrayList<>();
            this.generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
            this.displayItems = List.copyOf(items);
        }
        return this.displayItems;
    }

    public static final class ItemDisplayParameters {
    }

    public interface Output {
        void accept(ItemLike item);
    }

    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder title(Component title) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(this.generator);
        }
    }
}
