// Stand-in for Minecraft's Axis: a unit axis that turns an angle into a rotation about itself.
package com.mojang.math;

public record Axis(float x, float y, float z) {

    public static final Axis YP = new Axis(0, 1, 0);

    public Rotation rotation(float radians) {
        return new Rotation(this, radians);
    }

    public record Rotation(Axis axis, float radians) {}
}
