// Stand-in for Minecraft's Item: an item keeps the Properties values that are read back (its id,
// components, food and attributes); the members this mod calls or overrides.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Keeps the id, components, food and attributes from Properties, and builds the description id
 * from the id as Minecraft does, but a missing id gives "item" here, where Minecraft throws.
 * Unlike Minecraft, stacksTo is ignored and sets no max stack size, and food is eaten at once on
 * use rather than over several ticks. humanoidArmor sets only the worn slot and the armor
 * attribute, with no durability, repair item, equip sound or equipment asset as in Minecraft.
 */
public class Item implements ItemLike {
    // Each block's item, filled as BlockItems are made.
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final String descriptionId;
    private final Holder.Reference<Item> holder;
    final Map<DataComponentType<?>, Object> components;
    final FoodProperties food;
    final ItemAttributeModifiers attributes;

    public Item(Properties properties) {
        ResourceKey<Item> id = properties.id;
        this.components = Map.copyOf(properties.components);
        this.food = properties.food;
        this.attributes = properties.attributes;
        this.holder = new Holder.Reference<>(id, this);
        this.descriptionId = id == null ? "item" : (properties.blockPrefix ? "block." : "item.")
                + id.identifier().getNamespace() + "." + id.identifier().getPath().replace('/', '.');
    }

    public static Item byBlock(Block block) {
        return BY_BLOCK.get(block);
    }

    public Item asItem() {
        return this;
    }

    public Holder.Reference<Item> builtInRegistryHolder() {
        return this.holder;
    }

    public String getDescriptionId() {
        return this.descriptionId;
    }

    // Food is eaten at once by a hungry player; an equippable item is swapped with what the player
    // wears in its slot; other items do nothing.
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (this.food != null && player.getFoodData().needsFood()) {
            player.getFoodData().eat(this.food);
            player.getItemInHand(hand).consume(1, player);
            return InteractionResult.SUCCESS;
        }
        if (this.components.get(DataComponents.EQUIPPABLE) instanceof Equippable equippable) {
            ItemStack held = player.getItemInHand(hand);
            player.setItemInHand(hand, player.getItemBySlot(equippable.slot()));
            player.setItemSlot(equippable.slot(), held);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    // Used on a block face; plain items do nothing there.
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
    }

    public static class Properties {
        private ResourceKey<Item> id;
        private boolean blockPrefix;
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private FoodProperties food;
        private ItemAttributeModifiers attributes;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int maxStackSize) {
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            this.blockPrefix = true;
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            this.components.put(type, value);
            return this;
        }

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            this.attributes = attributes;
            return this;
        }

        public Properties spawnEgg(EntityType<?> type) {
            return this;
        }

        // Armor: worn in the type's slot, with the material's attributes.
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            this.attributes = material.createAttributes(type);
            return component(DataComponents.EQUIPPABLE, Equippable.builder(type.getSlot()).build());
        }
    }
}
