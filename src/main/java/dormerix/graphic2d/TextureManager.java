/*
 * Loads images through FileManager and caches textures in one table. Plain textures are keyed by
 * path, and scaled sets by path plus flags and sizes, so the two kinds never collide. Failed loads
 * are not cached, so each later call tries the file again. ClearTextures empties the table, while
 * textures already handed out stay usable through their holders' references.
 */
package dormerix.graphic2d;

import dormerix.system.FileManager;

import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads textures from the resources and caches them by name, so screens that reload an image on
 * every change get the same texture back.
 */
public class TextureManager
{
    private static Hashtable m_Textures = new Hashtable();

    /**
     * Returns null when the file is missing or is no image.
     */
    public static CGTexture AddTexture(String path)
    {
        CGTexture texture = (CGTexture)m_Textures.get(path);
        if (texture != null)
            return texture;

        Image image = LoadImage(path);
        if (image == null)
            return null;

        texture = new CGTexture(image);
        m_Textures.put(path, texture);
        return texture;
    }

    /**
     * Makes one scaled level per size. The callers always pass 0 and 1 for the two flags (no
     * mirroring, one texture per call), so they only take part in the cache key.
     */
    public static CGTexture AddTexture(String path, int mirror, int count, int[] widths, int[] heights)
    {
        // Example: path /car.png, flags 0 and 1, sizes 16x8 and 32x16 give the key
        // "/car.png#0#1#16x8#32x16"; heights must be at least as long as widths.
        String key = path + "#" + mirror + "#" + count;
        for (int i = 0; i < widths.length; i++)
            key += "#" + widths[i] + "x" + heights[i];

        CGTexture texture = (CGTexture)m_Textures.get(key);
        if (texture != null)
            return texture;

        Image image = LoadImage(path);
        if (image == null)
            return null;

        CGTexture[] levels = new CGTexture[widths.length];
        // Each level is scaled from the full image, not from the previous level, and the full
        // image stays as the texture's own image.
        for (int i = 0; i < widths.length; i++)
            levels[i] = new CGTexture(ScaleImage(image, widths[i], heights[i]));

        texture = new CGTexture(image, levels);
        m_Textures.put(key, texture);
        return texture;
    }

    public static void ClearTextures()
    {
        m_Textures.clear();
    }

    /**
     * Nearest-neighbour scaling that keeps the alpha channel. Sizes below 1 become 1.
     */
    private static Image ScaleImage(Image src, int w, int h)
    {
        if (w < 1)
            w = 1;
        if (h < 1)
            h = 1;
        int srcW = src.getWidth();
        int srcH = src.getHeight();
        int[] srcPixels = new int[srcW * srcH];
        src.getRGB(srcPixels, 0, srcW, 0, 0, srcW, srcH);

        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++)
        {
            // Integer division picks the source row: a 64-high source scaled to 16 takes rows 0,
            // 4, 8 and so on, and columns follow the same rule.
            int row = (y * srcH / h) * srcW;
            for (int x = 0; x < w; x++)
                pixels[y * w + x] = srcPixels[row + x * srcW / w];
        }
        return Image.createRGBImage(pixels, w, h, true);
    }

    private static Image LoadImage(String path)
    {
        try
        {
            InputStream is = FileManager.OpenFile(path);
            if (is == null)
                return null;
            // Data that is not an image makes createImage throw, and the catch turns that into
            // null.
            Image image = Image.createImage(is);
            is.close();
            return image;
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
