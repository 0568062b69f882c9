/*
 * UIButton subclass that changes only where the image is drawn; hit testing with contains still
 * uses the unshifted x.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Graphics;

/**
 * Arrow button: while selected its image slides back and forth by up to 3 px along animDir (+1
 * right, -1 left), one step every 80 ms of the screen's lifeTime.
 */
public class UIAnimatedButtonH extends UIButton {
    private int animDir = 1;

    public UIAnimatedButtonH(int x, int y, CGTexture img, CGTexture imgW, int id) {
        super(x, y, img, imgW, id);
    }

    public void setAnimDir(int dir) {
        animDir = dir;
    }

    protected void drawImage(CGTexture t, int lifeTime) {
        // (lifeTime / 80) % 4 counts 0 to 3 and restarts; lifeTime 250 gives 3, so with animDir -1
        // the image sits 3 px left.
        int dx = selected ? animDir * ((lifeTime / 80) % 4) : 0;
        Graphic2D.DrawImage(t, x + dx, y, Graphics.TOP | Graphics.LEFT);
    }
}
