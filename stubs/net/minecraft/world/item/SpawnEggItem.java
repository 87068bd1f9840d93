// Stand-in for Minecraft's SpawnEggItem: an item whose properties name the entity type it spawns (the
// type is not kept: nothing spawns from the egg here).
package net.minecraft.world.item;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Item.Properties properties) {
        super(properties);
    }
}
