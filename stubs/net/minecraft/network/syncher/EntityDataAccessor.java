// Stand-in for Minecraft's EntityDataAccessor: the key of one synched data entry.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
}
