// Stand-in for Minecraft's ItemStack: an item, a count and the item's data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(new Item.Properties()), 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
        this.components = new HashMap<>(this.item.components);
    }

    public Item getItem() {
        return this.item;
    }

    public boolean isEmpty() {
        return this.count <= 0;
    }

    // An empty stack (e.g. used up) is no item at all.
    public boolean is(Item item) {
        return !this.isEmpty() && this.item == item;
    }

    // The mod passes registry holders (DeferredHolder), which supply their item.
    public boolean is(Supplier<? extends Item> item) {
        return !this.isEmpty() && this.item == item.get();
    }

    public boolean is(TagKey<Item> tag) {
        return !this.isEmpty() && this.item.builtInRegistryHolder().is(tag);
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    // Used up unless the user is a creative player.
    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player && player.isCreative())) {
            shrink(amount);
        }
    }

    public int getCount() {
        return this.count;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) this.components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        this.components.put(type, value);
    }

    // The attribute modifiers the item gives when worn or held.
    public ItemAttributeModifiers getAttributeModifiers() {
        return this.item.attributes != null ? this.item.attributes : ItemAttributeModifiers.EMPTY;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = new ItemStack(this.item, count);
        copy.components.clear();
        copy.components.putAll(this.components);
        return copy;
    }
}
