// Stand-in for Minecraft's RecipeHolder: a loaded recipe's key and its content.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T>(ResourceKey<Recipe<?>> id, T value) {
}
