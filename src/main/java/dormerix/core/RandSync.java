/*
 * Pseudo-random generator built on one shared static seed: Init or SetStartValue set the seed, and
 * each Rand call advances it, so every caller draws from the same repeatable sequence.
 */
package dormerix.core;

/**
 * Seeded pseudo-random sequence: the same start value always gives the same values.
 */
public class RandSync {
    private static int m_nSeed = 0;

    public static void Init() {
        m_nSeed = 0;
    }

    public static void SetStartValue(int value) {
        m_nSeed = value;
    }

    /**
     * The next value, from 0 to nMax - 1.
     */
    public static int Rand(int nMax) {
        m_nSeed = m_nSeed * 1103515245 + 12345;
        return ((m_nSeed >>> 16) & 0x7fff) % nMax;
    }
}
