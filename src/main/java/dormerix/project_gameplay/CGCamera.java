/*
 * A pinhole projection for the road view: a length at distance z covers length * m_nFocal / z
 * pixels. The result is split into a per-camera factor and a per-distance scale, so that a scale
 * can be computed once per road row and reused.
 */
package dormerix.project_gameplay;

/**
 * Camera behind the player's bolid, looking along the road (+z). Lengths are fixed point metres.
 * A thing at distance z is seen at scale 4096 * REF_DISTANCE / z, so scale 4096 is the distance
 * at which billboards show their largest mip level.
 */
public class CGCamera
{
    public static final long REF_DISTANCE = 10 * 4096;

    public int m_nScreenXSize;
    /**
     * Pixels per metre at 1 m.
     */
    public int m_nFocal;
    /**
     * Pixels per metre at REF_DISTANCE, fixed point.
     */
    public long m_fxCameraScale;
    public long m_fxX;
    public long m_fxZ;

    public CGCamera(int screenXSize)
    {
        m_nScreenXSize = screenXSize;
        m_nFocal = screenXSize * 2 / 3;
        // Equals m_nFocal * 4096 / 10: a 240 pixel wide screen gives focal 160 and 65536.
        m_fxCameraScale = m_nFocal * 4096L * 4096L / REF_DISTANCE;
    }

    public long GetScaleForDistance(long fxDistance)
    {
        return 4096L * REF_DISTANCE / fxDistance;
    }

    /**
     * Pixels that fxLength metres cover at fxScale.
     */
    public int Project(long fxLength, long fxScale)
    {
        // Both factors carry 4096, hence the division by 2^24: 2 m (8192) at scale 4096 with
        // camera scale 65536 projects to 32 pixels.
        return (int)(fxLength * m_fxCameraScale / 4096 * fxScale / 16777216L);
    }
}
