package dormerix.project_gameplay;

/**
 * Fixed point 2-value vector class
 */
public class Vector2FX {

    /**
     * Public accessible vector params
     */
    public long x, y;

    /**
     * Class constructor
     */
    public Vector2FX() {

        x = 0;
        y = 0;
    }

    /**
     * Normalize vector and return it's lenght
     * @return length of the vector.
     */

    public long Normalize() {

        // Components are 4096 fixed point. If the squared length is 1 or less (zero or tiny), the
        // vector stays unchanged and 0 is returned. (3,4) becomes (2457,3276) with length 5*4096.
        long sqx, sqy, vek;
        sqx = x * x / 4096;
        sqy = y * y / 4096;
        if(sqx + sqy > 1) {

            vek = FXUtility.Sqrt(sqx + sqy);
            x = x * 4096;
            x = x / vek;
            y = y * 4096;
            y = y / vek;
            return vek;
        }
        return 0;
    }

    /**
     * Calculate unit vector from angle given in fixed point degrees
     * and store it in vec.
     */
    public static void VectorFromAngle(long angle, Vector2FX vec) {

        // Only whole degrees index the table. One wrap maps -360..719 into 0..359, so 370*4096
        // gives 10.
        int ang = (int) (angle / ((long) 4096));
        if (ang >= 360) {

            ang -= 360;
        }

        if(ang < 0) {

            ang += 360;
        }

        vec.x = FXUtility.m_VectorFromAngleX[ang];
        vec.y = FXUtility.m_VectorFromAngleY[ang];
    }

    /**
     * Calculate angle from vector
     * @return angle generated from vector in fixed point degrees
     */
    public static long AngleFromVector(Vector2FX dir) {

        // -12288000 is -3000 degrees in fixed point, outside 0..360, and is returned for
        // zero-length or too-short vectors.
        if(dir.x == 0 && dir.y == 0)
            return -12288000L; //INFINITY

        int angle = 0;
        // angle is 0, so factor reduces to the unit y component. Negative x mirrors the ArcCos
        // result to 360 minus it.
        long v_world = (long)  angle * 4096;
        long lenXY = (dir.x * dir.x +
                dir.y * dir.y)/4096;
        if(lenXY <= 1) return -12288000L; //INFINITY
        long len = FXUtility.Sqrt(lenXY);
        long hx = 4096 * dir.x / len;
        long hy = 4096 * dir.y / len;
        long factor = (v_world*hx + 4096*hy) / 4096;
        long ang1 = FXUtility.ArcCos(factor);
        if(ang1<0)
            ang1 += ((long) 360 * (long) 4096);

        if(dir.x<0)
            ang1 = ((long) 360 * (long) 4096)-ang1;
        return ang1;
    }
}
