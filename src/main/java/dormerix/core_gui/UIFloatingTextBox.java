/*
 * setText wraps the text once and keeps the lines, and draw centres that block in the box each
 * frame, so changed text needs a new setText call.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.Graphic2D;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Encoded text wrapped to a rectangle and centred in it, with a frame when framed is true.
 */
public class UIFloatingTextBox {
    private boolean framed;
    private int x, y, w, h;
    private Vector lines = new Vector();

    public UIFloatingTextBox(boolean framed, int x, int y, int w, int h) {
        this.framed = framed;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public void setText(String text) {
        // Wraps 4 px narrower than the box, about 2 px each side once lines are centred; wrapping
        // always uses font 0.
        lines = Utils.splitText(text, "+", w - 4, 0);
    }

    public void draw() {
        int fh = ApplicationData.defaultFont.getFontHeight();
        if (framed) {
            // The sizes are w - 1 and h - 1 because MIDP drawRect covers one pixel more than its
            // size.
            Graphic2D.DrawRect(0xFFFFFF, x, y, w - 1, h - 1);
        }
        // Example: h 40 and 3 lines of 10 put the first line at y + 5; a block taller than h gets
        // a negative offset and spills over both edges.
        int ty = y + (h - lines.size() * fh) / 2;
        for (int i = 0; i < lines.size(); i++) {
            Utils.drawString((String) lines.elementAt(i), x + w / 2, ty + i * fh, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
