// Stand-in for Minecraft's Heightmap: the heightmap kinds the mod asks a level or chunk for.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {
    }

    // Blocks that stop motion count; fluids count only where the type says so. Leaves are not
    // modelled, so MOTION_BLOCKING_NO_LEAVES is simply "blocks and fluids".
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(true),
        OCEAN_FLOOR(false);

        private final boolean countsFluids;

        Types(boolean countsFluids) {
            this.countsFluids = countsFluids;
        }

        public boolean countsFluids() {
            return countsFluids;
        }
    }
}
