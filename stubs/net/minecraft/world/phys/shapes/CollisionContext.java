// Stand-in for Minecraft's CollisionContext: who a shape is asked for. The mod reads nothing from it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
