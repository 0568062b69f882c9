/*
 * Fixed-point maths on values scaled by 4096. Two 360-entry tables, built once when the class
 * loads, hold the unit vector of each whole degree. Sqrt uses integer Newton steps, and ArcCos
 * searches the cosine table.
 */
package dormerix.project_gameplay;

/**
 * Fixed point helpers, 4096 = 1.0. The unit vector of a whole degree a is (sin a, cos a): 0 points
 * along +y and 90 along +x, the way Vector2FX.AngleFromVector measures angles.
 */
public class FXUtility
{
    public static long[] m_VectorFromAngleX = new long[360];
    public static long[] m_VectorFromAngleY = new long[360];

    static
    {
        for (int a = 0; a < 360; a++)
        {
            double r = Math.toRadians(a);
            // Adding 0.5 and flooring rounds to the nearest value; 90 degrees gives x 4096 and y
            // 0.
            m_VectorFromAngleX[a] = (long)Math.floor(Math.sin(r) * 4096 + 0.5);
            m_VectorFromAngleY[a] = (long)Math.floor(Math.cos(r) * 4096 + 0.5);
        }
    }

    /**
     * Square root of a fixed point value, so 16384 (4.0) gives 8192 (2.0). 0 for values <= 0.
     */
    public static long Sqrt(long fxValue)
    {
        if (fxValue <= 0)
            return 0;
        // Scaling by 4096 first makes the integer root come out in fixed point: sqrt(16384 * 4096)
        // is 8192. fxValue must stay below 2^51 or this product overflows.
        long n = fxValue * 4096;
        long x = n;
        long y = (x + 1) / 2;
        // Newton iteration starting from above. It stops once the estimate no longer drops, which
        // leaves the floor of the root.
        while (y < x)
        {
            x = y;
            y = (x + n / x) / 2;
        }
        return x;
    }

    /**
     * Angle in fixed point degrees (0..180) whose cosine is fxCos, clamped to -1..1; between two
     * whole degrees of the table it interpolates.
     */
    public static long ArcCos(long fxCos)
    {
        if (fxCos >= 4096)
            return 0;
        if (fxCos <= -4096)
            return 180 * 4096L;
        int a = 0;
        // Cosines fall as the angle rises, so a ends at the last degree whose cosine is above
        // fxCos. For fxCos 0, table[90] is 0, so a is 89 and the result interpolates to exactly 90
        // * 4096.
        while (m_VectorFromAngleY[a + 1] > fxCos)
            a++;
        long hi = m_VectorFromAngleY[a];
        long lo = m_VectorFromAngleY[a + 1];
        return a * 4096L + 4096L * (hi - fxCos) / (hi - lo);
    }
}
