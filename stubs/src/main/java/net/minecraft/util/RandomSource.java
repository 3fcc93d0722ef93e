// Stand-in for Minecraft's RandomSource: only the members this mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    /** Seeds for unseeded sources come from one fixed sequence, so a run repeats itself. */
    private static final Random SEEDS = new Random(20230612L);
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    /** create */
    public static synchronized RandomSource m_216327_() { return new RandomSource(SEEDS.nextLong()); }
    /** create(seed) */
    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }

    /** nextFloat */
    public float m_188501_() { return random.nextFloat(); }
    /** nextDouble */
    public double m_188500_() { return random.nextDouble(); }
    /** nextBoolean */
    public boolean m_188499_() { return random.nextBoolean(); }
    /** nextInt(bound) */
    public int m_188503_(int bound) { return random.nextInt(bound); }
    /** nextLong */
    public long m_188505_() { return random.nextLong(); }
    /** nextGaussian */
    public double m_188583_() { return random.nextGaussian(); }
    /** setSeed */
    public void m_188584_(long seed) { random.setSeed(seed); }
}
