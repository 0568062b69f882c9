/*
 * Lays out encoded text inside a framed rectangle. autoSize derives the client area from the box,
 * and setText wraps the text to that width and resets scrolling. draw then shows the window of
 * lines that starts at scroll, and up and down move that window one line at a time.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Encoded text wrapped in a framed box at x, y, w, h. A multi-line box starts at the top and
 * scrolls with up/down; otherwise the text is centred in the box. With a parent, OK and Back set
 * readyForClose, so the loop shows the parent again; subclasses override them.
 */
public class MainTextBox extends MainScreen {
    protected int boxX, boxY, boxW, boxH;
    protected boolean multiLine;
    protected Vector lines = new Vector();
    protected int scroll = 0;

    public MainTextBox(int x, int y, int w, int h, boolean multiLine) {
        this(x, y, w, h, multiLine, null);
    }

    public MainTextBox(int x, int y, int w, int h, boolean multiLine, UIScreen parent) {
        boxX = x;
        boxY = y;
        boxW = w;
        boxH = h;
        this.multiLine = multiLine;
        parentScreen = parent;
        autoSize();
    }

    /**
     * No text is typed into a box, so the length limit and password flag change nothing.
     */
    public MainTextBox(int x, int y, int w, int h, boolean multiLine, int maxTextLen, boolean isPassword, UIScreen parent) {
        this(x, y, w, h, multiLine, parent);
    }

    /**
     * Insets the client area 4 pixels left and right and 2 pixels top and bottom, so a 100 by 60
     * box gives a 92 by 56 area. It must run before setText, which wraps to clientAreaWidth.
     */
    public void autoSize() {
        clientAreaX = boxX + 4;
        clientAreaY = boxY + 2;
        clientAreaWidth = boxW - 8;
        clientAreaHeight = boxH - 4;
    }

    /**
     * "+" breaks lines, as in every text of the pack.
     */
    public void setText(String text) {
        setText(text, "+");
    }

    public void setText(String text, String lineSeparator) {
        lines = Utils.splitText(text, lineSeparator, clientAreaWidth, 0);
        scroll = 0;
    }

    private int getVisibleLines() {
        // Counts whole lines only: a 56-pixel area with a 16-pixel font holds 3 lines.
        return clientAreaHeight / ApplicationData.defaultFont.getFontHeight();
    }

    public void draw() {
        int fh = ApplicationData.defaultFont.getFontHeight();
        // The lines left after the scroll, capped at what fits; this is 0 when the text is empty.
        int n = Math.min(lines.size() - scroll, getVisibleLines());
        Graphic2D.DrawRect(0xFFFFFF, boxX, boxY, boxW - 1, boxH - 1);
        // A box that is not multi-line centres the block vertically: 56 pixels holding 2 lines of
        // 16 pixels starts 12 pixels down.
        int y = multiLine ? clientAreaY : clientAreaY + (clientAreaHeight - n * fh) / 2;
        for (int i = 0; i < n; i++) {
            Utils.drawString((String) lines.elementAt(scroll + i), boxX + boxW / 2, y + i * fh, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }

    public boolean onUpAction() {
        if (scroll > 0) {
            scroll--;
            return true;
        }
        return false;
    }

    public boolean onDownAction() {
        // Stops once the last line is shown: with 12 lines and 10 visible, scroll goes up to 2.
        if (scroll + getVisibleLines() < lines.size()) {
            scroll++;
            return true;
        }
        return false;
    }

    public boolean leftSoftButton() {
        if (parentScreen != null) {
            readyForClose = true;
            return true;
        }
        return false;
    }

    public boolean rightSoftButton() {
        return leftSoftButton();
    }
}
