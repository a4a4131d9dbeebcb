// Stand-in for Minecraft's RandomSource: random numbers backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random()); }

    static RandomSource create(long seed) { return new JavaRandom(new Random(seed)); }

    int nextInt(int bound);

    long nextLong();

    double nextDouble();

    float nextFloat();

    double nextGaussian();

    void setSeed(long seed);

    record JavaRandom(Random random) implements RandomSource {
        public int nextInt(int bound) { return random.nextInt(bound); }

        public long nextLong() { return random.nextLong(); }

        public double nextDouble() { return random.nextDouble(); }

        public float nextFloat() { return random.nextFloat(); }

        public double nextGaussian() { return random.nextGaussian(); }

        public void setSeed(long seed) { random.setSeed(seed); }
    }
}
