/*
 * Paints the top of each menu screen. It draws the base background, then either the caption band
 * (when one is set and drawTitle is on) or the header image (when drawLogo is on). getTopHeight
 * makes the same choice, so content placed under it lines up with what drawWindowBackground
 * painted.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import javax.microedition.lcdui.Graphics;

/**
 * Screen with the background, the logo (header image at the top) and the caption band. The
 * caption, when set and its title shown, takes the logo's place.
 */
public class MainScreen extends UIScreen {
    public UICaptionThick windowCaptionThick = null;
    public boolean drawLogo = true;
    private boolean drawTitle = true;

    public void setCaptionThick(UICaptionThick caption) {
        windowCaptionThick = caption;
    }

    public void setDrawTitle(boolean draw) {
        drawTitle = draw;
    }

    /**
     * The y under the caption band or the logo, 0 with neither.
     */
    public int getTopHeight() {
        // Keep this test the same as the one in drawWindowBackground, or content is laid out under
        // a band that was never drawn.
        if (windowCaptionThick != null && drawTitle) {
            return windowCaptionThick.getHeight();
        }
        return drawLogo && ObjectsCache.menuHeader != null ? ObjectsCache.menuHeader.GetHeight() : 0;
    }

    public void drawWindowBackground() {
        super.drawWindowBackground();
        if (windowCaptionThick != null && drawTitle) {
            windowCaptionThick.draw(width);
        } else if (drawLogo) {
            Graphic2D.DrawImage(ObjectsCache.menuHeader, 0, 0, Graphics.TOP | Graphics.LEFT);
        }
    }
}
