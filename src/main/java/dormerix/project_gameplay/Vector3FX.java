package dormerix.project_gameplay;

/**
 * Fixed point 3-value vector class
 */
public class Vector3FX {

    /**
     * Public accessible vector params
     */
    public long x, y, z;

    /**
     * Class constructor
     */
    public Vector3FX() {

        x = 0;
        y = 0;
        z = 0;
    }

    /**
     * Normalize vector and return it's lenght
     * @return length of the vector.
     */

    public long Normalize() {

        // Components are 4096 fixed point. A squared length of 1 or less leaves the vector
        // unchanged and returns 0. Otherwise it returns the length before scaling.
        long sqx, sqy, sqz, vek;
        sqx = x * x / 4096;
        sqy = y * y / 4096;
        sqz = z * z / 4096;
        if(sqx + sqy + sqz > 1) {

            vek = FXUtility.Sqrt(sqx + sqy + sqz);
            x = x * 4096;
            x = x / vek;
            y = y * 4096;
            y = y / vek;
            z = z * 4096;
            z = z / vek;
            return vek;
        }
        return 0;

    }
}
