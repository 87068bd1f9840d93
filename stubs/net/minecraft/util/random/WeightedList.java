// Stand-in for Minecraft's WeightedList: a list of weighted values.
package net.minecraft.util.random;

import java.util.List;

public final class WeightedList<E> {
    private final List<Weighted<E>> items;

    public WeightedList(List<Weighted<E>> items) {
        this.items = List.copyOf(items);
    }

    public List<Weighted<E>> unwrap() {
        return items;
    }
}
