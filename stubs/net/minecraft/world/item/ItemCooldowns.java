// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns of a player, counted down by tick().
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> remaining = new HashMap<>();

    public boolean isOnCooldown(ItemStack stack) {
        return this.remaining.containsKey(stack.getItem());
    }

    public void addCooldown(ItemStack stack, int ticks) {
        this.remaining.put(stack.getItem(), ticks);
    }

    // One game tick passes: every cooldown shortens by one and ends at zero.
    public void tick() {
        this.remaining.replaceAll((item, ticks) -> ticks - 1);
        this.remaining.values().removeIf(ticks -> ticks <= 0);
    }
}
