// Stand-in for Minecraft 1.20.1 / Forge 47 (plain host for the mod); not the real API.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers, backed by java.util.Random (the same sequence for the same seed). */
public interface RandomSource {
    static RandomSource m_216335_(long seed) { return new JavaRandomSource(new Random(seed)); }
    static RandomSource create() { return new JavaRandomSource(new Random()); }

    int m_188503_(int bound);
    long m_188505_();
    float m_188501_();
    double m_188500_();
    double m_188583_();

    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(Random random) { this.random = random; }

        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
