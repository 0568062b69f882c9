/*
 * Holds the state of a grid-based sprite animation: a frame list, a texture and frame size, grid
 * size, timer, current frame and screen position. Start, Stop and Destroy move m_nTimer between 0
 * (running) and -1 (stopped), and Destroy also empties the frame list. Init, Add, Step and Render
 * have empty bodies.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;

import java.util.Vector;

public class CGAnimation 
{
    /**
     * Initial capacity 3, growing by 2 elements at a time.
     */
    private Vector m_arrFrames = new Vector(3, 2);
    
    private CGTexture m_Texture;
    private int m_nFrameWidth;
    private int m_nFrameHeight;
    
    private int m_nGridX;
    private int m_nGridY;
    
    private int m_nTimer = -1;
    private int m_nCurrentFrame;
    private int m_nCurrentAnimIndex;
    
    private int m_nPosX;
    private int m_nPosY;
    
    public CGAnimation()
    {
        m_Texture = null;
    }
    
    public void Init(String sName, int nGridX, int nGridY)
    {
    }
    
    public void Add(int nFrames, int nIndex, int nYIndex, int nTime)
    {
    }
    
    public void SetXY(int nX, int nY)
    {
        m_nPosX = nX;
        m_nPosY = nY;
    }
    
    public void Start()
    {
        m_nTimer = 0;
    }
    
    public void Stop()
    {
        m_nTimer = -1;
    }
    
    public void Destroy()
    {
        m_arrFrames.removeAllElements();
        m_nTimer = -1;
    }

    public void Step()
    {
    }
    
    public void Render()
    {
        
    }
}
