// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: fired once per creative tab; keeps
// the entries accepted for that tab, in order.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

/**
 * Entries are plain ItemLike values, with no item stacks or tab visibility as in NeoForge, and a
 * repeated item is simply appended again.
 */
public class BuildCreativeModeTabContentsEvent extends Event {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemLike> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(ItemLike item) {
        entries.add(item);
    }

    public List<ItemLike> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
