/*
 * Holds a button's box, images, caption and flags. UIScreen adds buttons, hit-tests them with
 * contains, routes their touches through the screen field and calls draw with its own lifeTime
 * each frame. Subclasses change only drawImage.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Graphics;

/**
 * Image button at top-left x, y with an optional encoded caption centred on it. The selected
 * image shows while it is selected (highlight) or checked.
 */
public class UIButton {
    public int x, y, width, height;
    public int id;
    protected CGTexture image, imageSelected;
    protected String caption = null;
    protected boolean selected = false, checked = false;
    protected UIScreen screen = null;

    public UIButton(int x, int y, CGTexture image, CGTexture imageSelected, int id) {
        this.x = x;
        this.y = y;
        this.image = image;
        this.imageSelected = imageSelected;
        this.id = id;
        // Size comes from the normal image, else from the selected one; with neither, width and
        // height stay 0 and contains never matches.
        CGTexture t = image != null ? image : imageSelected;
        if (t != null) {
            width = t.GetWidth();
            height = t.GetHeight();
        }
    }

    public void setCaption(String caption) { this.caption = caption; }
    public void setSelect(boolean select) { selected = select; }
    public void setCheck(boolean check) { checked = check; }
    public boolean getCheck() { return checked; }

    /**
     * The screen whose actionSoftButton gets this button's touches.
     */
    public void setScreen(UIScreen screen) { this.screen = screen; }

    public boolean contains(int px, int py) {
        // Right and bottom edges are exclusive: a 20-wide button at x 10 covers 10 to 29.
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    protected void drawImage(CGTexture t, int lifeTime) {
        Graphic2D.DrawImage(t, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void draw(int lifeTime) {
        // Without a selected image the normal one shows in every state.
        if ((selected || checked) && imageSelected != null) {
            drawImage(imageSelected, lifeTime);
        } else {
            drawImage(image, lifeTime);
        }
        if (caption != null) {
            // The caption's top sits (height - font height) / 2 below y; a 30 px button and a 10
            // px font give y + 10.
            Utils.drawString(caption, x + width / 2, y + (height - ApplicationData.defaultFont.getFontHeight()) / 2, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
