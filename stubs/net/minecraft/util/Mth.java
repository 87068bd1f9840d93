// Stand-in for Minecraft's Mth: the math helpers the mod calls, computed with java.lang.Math.
package net.minecraft.util;

public final class Mth {
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

    private Mth() {
    }

    public static float sin(double value) {
        return (float) Math.sin(value);
    }

    public static float cos(double value) {
        return (float) Math.cos(value);
    }

    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    /** Moves an angle in degrees toward a target by at most step, along the shorter way round. */
    public static float approachDegrees(float current, float target, float step) {
        float delta = (float) (((target - current) % 360.0 + 540.0) % 360.0 - 180.0);
        return current + Math.max(-step, Math.min(step, delta));
    }
}
