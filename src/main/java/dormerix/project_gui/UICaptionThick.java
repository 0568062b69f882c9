/*
 * Draws an already encoded caption centred across the given width. It goes on the header image, or
 * on a filled band when no header image was loaded, and getHeight reports the height of whichever
 * of the two is drawn.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import javax.microedition.lcdui.Graphics;

/**
 * The caption band at the top of a screen: the header image (a plain band without one) with the
 * encoded caption centred on it.
 */
public class UICaptionThick {
    private String caption;

    public UICaptionThick(String caption) {
        this.caption = caption;
    }

    public int getHeight() {
        if (ObjectsCache.menuHeader != null) {
            return ObjectsCache.menuHeader.GetHeight();
        }
        // Without the image, the band is one font line with 4 pixels above and below.
        return ApplicationData.defaultFont.getFontHeight() + 8;
    }

    public void draw(int width) {
        if (ObjectsCache.menuHeader != null) {
            Graphic2D.DrawImage(ObjectsCache.menuHeader, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            Graphic2D.FillRect(0x305080, 0, 0, width, getHeight());
        }
        // Centres the text vertically: a 24-pixel band with a 16-pixel font puts the text 4 pixels
        // down.
        Utils.drawString(caption, width / 2, (getHeight() - ApplicationData.defaultFont.getFontHeight()) / 2, Graphics.TOP | Graphics.HCENTER, 0);
    }
}
