// Stand-in for Minecraft's Potions: the vanilla potions this mod names.
package net.minecraft.world.item.alchemy;

public final class Potions {
    public static final Potion AWKWARD = new Potion("awkward");
    public static final Potion POISON = new Potion("poison");
    public static final Potion WATER_BREATHING = new Potion("water_breathing");

    private Potions() {
    }
}
