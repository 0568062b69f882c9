/*
 * Wraps an MIDP Image, optionally with an array of scaled copies built by TextureManager; the
 * package-private constructor keeps that array out of other packages' hands, and a plain texture
 * acts as its own single level.
 */
package dormerix.graphic2d;

import javax.microedition.lcdui.Image;

/**
 * An image and its mip levels. Level 0 is the first size given to TextureManager (the farthest,
 * smallest one for billboards); a texture made from one image has that image as its only level.
 */
public class CGTexture
{
    /**
     * Level count for the next textures made with sizes. CGBillboardObject sets it from
     * m_NrOfMipMapsForObjects and divides by it minus one, so it must stay at least 2.
     */
    public static int m_nNrOfMipMaps = 2;
    public static int m_NrOfMipMapsForObjects = 4;

    private Image m_Image;
    private CGTexture[] m_MipMaps = null;

    public CGTexture(Image image)
    {
        m_Image = image;
    }

    CGTexture(Image image, CGTexture[] mipMaps)
    {
        m_Image = image;
        m_MipMaps = mipMaps;
    }

    public Image GetImage()
    {
        return m_Image;
    }

    public int GetWidth()
    {
        // Size of the source image, not of any level.
        return m_Image.getWidth();
    }

    public int GetHeight()
    {
        return m_Image.getHeight();
    }

    public int GetMipMapCount()
    {
        return m_MipMaps == null ? 1 : m_MipMaps.length;
    }

    /**
     * The level is clamped to the levels held.
     */
    public CGTexture GetMipMap(int level)
    {
        // Without levels every request returns the texture itself; with 4 levels, level 7 gives
        // level 3 and -1 gives level 0.
        if (m_MipMaps == null)
            return this;
        if (level < 0)
            level = 0;
        if (level >= m_MipMaps.length)
            level = m_MipMaps.length - 1;
        return m_MipMaps[level];
    }
}
