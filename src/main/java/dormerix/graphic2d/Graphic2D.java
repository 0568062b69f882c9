/*
 * Static wrapper around one MIDP Graphics object. SetDrawContext must be called with the frame's
 * Graphics before any other call, since every method uses that object without a null check. The
 * coloured calls set the colour each time, but the colourless DrawLine uses whatever colour the
 * last coloured call left.
 */
package dormerix.graphic2d;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws on the one Graphics context set by SetDrawContext. Every call honours the current clip,
 * so CustomFont can draw a glyph by clipping to its cell and offsetting the whole texture.
 */
public class Graphic2D
{
    /**
     * Shared by every caller; drawing before a context is set fails.
     */
    private static Graphics m_Graphics = null;

    public static void SetDrawContext(Graphics g)
    {
        m_Graphics = g;
    }

    public static Graphics GetGraphics()
    {
        return m_Graphics;
    }

    public static int GetClipX()
    {
        return m_Graphics.getClipX();
    }

    public static int GetClipY()
    {
        return m_Graphics.getClipY();
    }

    public static int GetClipWidth()
    {
        return m_Graphics.getClipWidth();
    }

    public static int GetClipHeight()
    {
        return m_Graphics.getClipHeight();
    }

    public static void SetClip(int x, int y, int w, int h)
    {
        m_Graphics.setClip(x, y, w, h);
    }

    /**
     * Intersects the current clip with the given rectangle.
     */
    public static void ClipRect(int x, int y, int w, int h)
    {
        // This can only shrink the clip; SetClip widens it again, as UIScreen.paintScreen does
        // between layers.
        m_Graphics.clipRect(x, y, w, h);
    }

    /**
     * A null texture draws nothing, so a missing placeholder never stops a frame.
     */
    public static void DrawImage(CGTexture texture, int x, int y, int anchor)
    {
        if (texture != null)
            m_Graphics.drawImage(texture.GetImage(), x, y, anchor);
    }

    public static void DrawImage(Image image, int x, int y, int anchor)
    {
        if (image != null)
            m_Graphics.drawImage(image, x, y, anchor);
    }

    public static void DrawLine(int x1, int y1, int x2, int y2)
    {
        // Uses the colour left by the last coloured call.
        m_Graphics.drawLine(x1, y1, x2, y2);
    }

    public static void DrawLine(int rgb, int x1, int y1, int x2, int y2)
    {
        m_Graphics.setColor(rgb);
        m_Graphics.drawLine(x1, y1, x2, y2);
    }

    public static void FillRect(int rgb, int x, int y, int w, int h)
    {
        m_Graphics.setColor(rgb);
        m_Graphics.fillRect(x, y, w, h);
    }

    public static void DrawRect(int rgb, int x, int y, int w, int h)
    {
        m_Graphics.setColor(rgb);
        // MIDP drawRect covers w + 1 by h + 1 pixels, which is why UIFloatingTextBox passes w - 1
        // and h - 1.
        m_Graphics.drawRect(x, y, w, h);
    }
}
