// Stand-in for Minecraft's DispenserBlock: remembers which items dispensers shoot as projectiles.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.level.ItemLike;

public class DispenserBlock {
    private static final Set<ItemLike> PROJECTILES = new HashSet<>();

    public static void registerProjectileBehavior(ItemLike item) {
        PROJECTILES.add(item);
    }
}
