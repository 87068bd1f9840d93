// Stand-in for Minecraft's ScheduledTickAccess: passed to block shape updates; nothing is scheduled here.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
