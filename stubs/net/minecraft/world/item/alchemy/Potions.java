// Stand-in for Minecraft's Potions: the vanilla potions this mod names.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion AWKWARD = new Potion();
    public static final Potion POISON = new Potion();
    public static final Potion WATER_BREATHING = new Potion();

    private Potions() {
    }
}
