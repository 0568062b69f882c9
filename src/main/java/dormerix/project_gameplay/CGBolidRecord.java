/*
 * Records a path as fixed-point 2D samples and replays it by a fractional sample index. Add
 * appends samples in order; Get interpolates between the two samples around a 12-bit fixed-point
 * position and clamps to the last sample past the end.
 */
package dormerix.project_gameplay;

import java.util.Vector;

class CGBolidRecord 
{
    private Vector m_arrRecord = null;
    private long m_fxTotalTime;
    
    public CGBolidRecord()
    {
        m_arrRecord = new Vector(); 
        m_fxTotalTime = 0;
    }
    
    public int GetRecordSize()
    {
        return m_arrRecord.size();
    }
    
    /**
     * Clears only the samples; the total time is kept.
     */
    public void Reset()
    {
        m_arrRecord.removeAllElements();
    }
    
    public void SetTotalTime(long fxTotalTime)
    {
        m_fxTotalTime = fxTotalTime;
    }
    
    public long GetTotalTime()
    {
        return m_fxTotalTime;
    }
    
    
    public void Add(long fxX, long fxY)
    {
        Vector2FX p = new Vector2FX();
        p.x = fxX;
        p.y = fxY;
        
        m_arrRecord.addElement(p);
    }
    
    /**
     * The record needs at least one sample, or elementAt(-1) throws. Example: fxPos 6144 gives
     * nLow 1 and a fraction of 2048, so the result lies halfway between samples 1 and 2. Negative
     * positions give nLow 0 and a negative fraction, which extrapolates before sample 0.
     */
    public void Get(long fxPos, Vector2FX vPos)
    {
        int nLow = (int)fxPos/4096;
        if (nLow >= m_arrRecord.size() - 1)
        {
            vPos.x = ((Vector2FX)m_arrRecord.elementAt(m_arrRecord.size() - 1)).x;
            vPos.y = ((Vector2FX)m_arrRecord.elementAt(m_arrRecord.size() - 1)).y;            
        }
        else
        {
            // interpolate linearly between the two neighbouring samples
            long fxPrecD = (fxPos - (nLow*4096));
            Vector2FX v1 = (Vector2FX)m_arrRecord.elementAt(nLow);
            Vector2FX v2 = (Vector2FX)m_arrRecord.elementAt(nLow + 1);
        
            vPos.x = v1.x + (fxPrecD * (v2.x - v1.x))/4096L;
            vPos.y = v1.y + (fxPrecD * (v2.y - v1.y))/4096L;
        }
    }
}
