/*
 * Adds the career decoration on top of MainScreen's background. It draws optional full-width
 * strips in one fixed colour, then the fame points and cash, which are read from CGUserCareer on
 * every repaint. Both texts sit 2 pixels below whatever getTopHeight reports.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGUserCareer;

import javax.microedition.lcdui.Graphics;

/**
 * Screen of the player's career: up to three horizontal strips centred on strip1Y..strip3Y behind
 * the content, and the career's fame points (left) and cash (right) at the top.
 */
public class MainUSRScreen extends MainScreen {
    public boolean drawFP = true, drawCash = true;
    public boolean drawStrip1 = false, drawStrip2 = false, drawStrip3 = false;
    public int strip1Y, strip2Y, strip3Y;

    private static final int STRIP_COLOR = 0x305080;

    public static int getStrip1Height() {
        return 28;
    }

    public static int getStrip2Height() {
        return 24;
    }

    /**
     * Room for three text lines.
     */
    public static int getStrip3Height() {
        // With a 16-pixel font this gives 52 pixels.
        return 3 * ApplicationData.defaultFont.getFontHeight() + 4;
    }

    private void drawStrip(int y, int h) {
        // Centres the strip on y: strip1Y 100 with height 28 fills rows 86 to 113.
        Graphic2D.FillRect(STRIP_COLOR, 0, y - h / 2, width, h);
    }

    public void drawWindowBackground() {
        // Strips and texts come after the base background so they paint over it, and the texts
        // come last so no strip covers them.
        super.drawWindowBackground();
        if (drawStrip1) drawStrip(strip1Y, getStrip1Height());
        if (drawStrip2) drawStrip(strip2Y, getStrip2Height());
        if (drawStrip3) drawStrip(strip3Y, getStrip3Height());
        int y = getTopHeight() + 2;
        if (drawFP) {
            Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("FP " + CGUserCareer.GetFamePoints()), 2, y, Graphics.TOP | Graphics.LEFT, 0);
        }
        if (drawCash) {
            Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("$" + CGUserCareer.GetPoints()), width - 2, y, Graphics.TOP | Graphics.RIGHT, 0);
        }
    }
}
