// Stand-in for Minecraft's RandomSource: a seedable random backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    // New sources take their seeds from one fixed sequence, so a run plays out the same way each
    // time it is repeated.
    private static final Random SEEDS = new Random(0L);

    public static RandomSource create() {
        synchronized (SEEDS) {
            return new RandomSource(new Random(SEEDS.nextLong()));
        }
    }

    public static RandomSource create(long seed) {
        return new RandomSource(new Random(seed));
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /** 0 to bound - 1. */
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }
}
