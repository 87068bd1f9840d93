// Stand-in for Minecraft's Potion: a potion kind, known by identity.
package net.minecraft.world.item.alchemy;

public final class Potion {
    Potion() {
    }
}
