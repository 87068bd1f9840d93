// Stand-in for Minecraft's PoseStack: records the translations and rotations applied, in order.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.math.Axis;

public class PoseStack {

    private final List<Record> steps = new ArrayList<>();

    public void translate(double x, double y, double z) {
        this.steps.add(new Translation(x, y, z));
    }

    public void rotate(Axis.Rotation rotation) {
        this.steps.add(rotation);
    }

    /** Each step is a Translation or an Axis.Rotation. */
    public List<Record> steps() {
        return this.steps;
    }

    public record Translation(double x, double y, double z) {}
}
