// Stand-in for Minecraft's Shapes: joining shapes and turning them about the block's vertical axis.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        List<AABB> boxes = new ArrayList<>(first.boxes());
        boxes.addAll(second.boxes());
        return new VoxelShape(boxes);
    }

    /** The shape is taken as facing NORTH; each step clockwise turns it a quarter turn about the block centre. */
    public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        VoxelShape shape = north;
        Direction facing = Direction.NORTH;
        for (int i = 0; i < 4; i++) {
            shapes.put(facing, shape);
            shape = turnClockwise(shape);
            facing = facing.getClockWise();
        }
        return shapes;
    }

    // Seen from above, (x, z) goes to (16 - z, x): the north edge moves to the east edge.
    private static VoxelShape turnClockwise(VoxelShape shape) {
        List<AABB> boxes = new ArrayList<>();
        for (AABB b : shape.boxes()) {
            boxes.add(new AABB(16 - b.maxZ, b.minY, b.minX, 16 - b.minZ, b.maxY, b.maxX));
        }
        return new VoxelShape(boxes);
    }
}
