// Stand-in for Minecraft's ItemUtils: swapping one used item of a stack for a filled one.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {
    }

    // One of the held stack is used up; the filled item takes its place, or goes into the player's
    // inventory if the stack remains (dropped at the player if the inventory won't take it).
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled, boolean limitCreativeStackSize) {
        empty.consume(1, player);
        if (empty.isEmpty()) {
            return filled;
        }
        if (!player.getInventory().add(filled) && player.level() instanceof ServerLevel level) {
            player.spawnAtLocation(level, filled);
        }
        return empty;
    }
}
