/*
 * Keeps rows as Vectors of column strings, with firstVisible as the index of the top row on
 * screen. scrollToCurrent moves firstVisible just enough to keep currentItem in view, and both
 * moveTo and draw call it. Row height, list top and visible row count are all derived from the
 * font, the caption, the header row and the footer image. Subclasses override currentItemChanged
 * and currentItemSelected to react to the list, and getRowHeight and drawHighlight to change its
 * look.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIListColumn;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * List of rows under the caption, one or more columns (UIListColumn) each, with optional headers
 * and scrollbar. Up/down move currentItem with wrap-around and report currentItemChanged(previous,
 * new); fire and OK report currentItemSelected(currentItem). A touch on a row makes it current on
 * the press and selects it on the release.
 */
public class MainList extends MainScreen {
    /**
     * currentItem may point past the rows while a list is empty or being refilled; draw only
     * highlights it when it is in range.
     */
    public int currentItem;
    /**
     * Null means one centred text per row; otherwise it holds UIListColumn entries whose widths
     * are percentages.
     */
    public Vector columns = null;
    /**
     * Headers are drawn as one more row just above the list, using the same columns.
     */
    public Vector headers = new Vector();
    public boolean showHeaders = false;
    public boolean showScrollbars;

    /**
     * Each element is a Vector of strings indexed by column. Columns that were never filled are
     * null and are skipped when drawn.
     */
    protected Vector rows = new Vector();
    protected int firstVisible = 0;
    private int rowSpacing;

    public MainList(int firstItem, boolean showScrollbars, int rowSpacing) {
        currentItem = firstItem;
        this.showScrollbars = showScrollbars;
        this.rowSpacing = rowSpacing;
    }

    public void setCaption(String caption) {
        setCaptionThick(new UICaptionThick(caption));
    }

    public void append(String text) {
        append(text, 0);
    }

    /**
     * Column 0 starts a new row; other columns fill the last row.
     */
    public void append(String text, int column) {
        // Appending a non-zero column to an empty list still starts a row, so there is always a
        // row to fill.
        if (column == 0 || rows.isEmpty()) {
            rows.addElement(new Vector());
        }
        Vector row = (Vector) rows.lastElement();
        // setSize pads with nulls, so appending only column 2 leaves columns 0 and 1 empty.
        if (row.size() <= column) {
            row.setSize(column + 1);
        }
        row.setElementAt(text, column);
    }

    /**
     * Keeps currentItem, so a list refilled in place stays on the same row.
     */
    public void clearList() {
        rows.removeAllElements();
        // The view goes back to the top.
        firstVisible = 0;
    }

    public void currentItemChanged(int previousItem, int newItem) {
    }

    public void currentItemSelected(int item) {
    }

    protected int getRowHeight() {
        // A 12-pixel font with no spacing gives 16-pixel rows.
        return ApplicationData.defaultFont.getFontHeight() + 4 + rowSpacing;
    }

    protected int getListTop() {
        return getTopHeight() + 4 + (showHeaders ? getRowHeight() : 0);
    }

    protected int getVisibleRows() {
        // Height 320, a 40-pixel footer, a list top of 60 and 20-pixel rows give 11 visible rows.
        return (height - ObjectsCache.menuFooterImage.GetHeight() - getListTop()) / getRowHeight();
    }

    protected void scrollToCurrent() {
        int v = getVisibleRows();
        // A row above the view becomes the top row, and a row below it becomes the bottom row.
        // With 5 visible rows and firstVisible 0, item 7 makes firstVisible 3.
        if (currentItem < firstVisible) firstVisible = currentItem;
        if (currentItem >= firstVisible + v) firstVisible = currentItem - v + 1;
    }

    protected boolean moveTo(int item) {
        int n = rows.size();
        // On an empty list nothing moves, and the key is reported as not handled.
        if (n == 0) {
            return false;
        }
        int previous = currentItem;
        // Adding n before the modulo wraps -1 to the last row and n to row 0.
        currentItem = (item + n) % n;
        scrollToCurrent();
        // This also fires when the row stays the same, as in a one-row list.
        currentItemChanged(previous, currentItem);
        return true;
    }

    public boolean onUpAction() {
        return moveTo(currentItem - 1);
    }

    public boolean onDownAction() {
        return moveTo(currentItem + 1);
    }

    public boolean onFireAction() {
        if (rows.isEmpty()) {
            return false;
        }
        currentItemSelected(currentItem);
        return true;
    }

    public boolean leftSoftButton() {
        // OK acts the same as fire.
        return onFireAction();
    }

    public boolean processTouch(int x, int y, int type) {
        // The parent screen gets the touch first.
        if (super.processTouch(x, y, type)) {
            return true;
        }
        int top = getListTop();
        // Division truncates toward zero, so a y just above top would map to the first visible
        // row; that is why y < top is tested separately below.
        int i = firstVisible + (y - top) / getRowHeight();
        if (y < top || i >= rows.size() || i >= firstVisible + getVisibleRows()) {
            return false;
        }
        // Type 1, the press, only moves the current row. Any other type selects, but only on the
        // current row, so a release on a different row does nothing.
        if (type == 1) {
            if (i != currentItem) moveTo(i);
        } else if (i == currentItem) {
            currentItemSelected(i);
        }
        return true;
    }

    protected void drawHighlight(int top, int rowH) {
        Graphic2D.FillRect(0x4060A0, 4, top + (currentItem - firstVisible) * rowH, width - 8, rowH);
    }

    private void drawRow(Vector row, int y) {
        if (columns == null) {
            Utils.drawString((String) row.elementAt(0), width / 2, y, Graphics.TOP | Graphics.HCENTER, 0);
            return;
        }
        int left = 4;
        // The loop stops when either the columns or the row's cells run out, so short rows and
        // extra columns both draw.
        for (int c = 0; c < columns.size() && c < row.size(); c++) {
            UIListColumn col = (UIListColumn) columns.elementAt(c);
            // Each column is its percentage of the row width less the 4-pixel margins: 53% of 232
            // gives 122.
            int w = (width - 8) * col.widthPercent / 100;
            if (row.elementAt(c) != null) {
                Utils.drawString((String) row.elementAt(c), col.getTextX(left, w), y, col.anchor | Graphics.TOP, 0);
            }
            left += w;
        }
    }

    public void draw() {
        int rowH = getRowHeight();
        int top = getListTop();
        // Centres the text vertically within rows that are taller than the font.
        int textDy = (rowH - ApplicationData.defaultFont.getFontHeight()) / 2;
        int v = getVisibleRows();
        if (showHeaders && !headers.isEmpty()) {
            drawRow(headers, top - rowH + textDy);
        }
        // A currentItem past the end, as after clearList, gets no scrolling and no highlight.
        if (currentItem < rows.size()) {
            scrollToCurrent();
            drawHighlight(top, rowH);
        }
        for (int i = firstVisible; i < rows.size() && i < firstVisible + v; i++) {
            drawRow((Vector) rows.elementAt(i), top + (i - firstVisible) * rowH + textDy);
        }
        if (showScrollbars && rows.size() > v) {
            Graphic2D.FillRect(0x305080, width - 3, top, 2, v * rowH);
            // The thumb's position and length follow the visible share of the rows. With 20 rows,
            // 5 visible, 16-pixel rows and firstVisible 10, it starts 40 pixels down and is 20
            // pixels long.
            Graphic2D.FillRect(0xFFFFFF, width - 3, top + firstVisible * v * rowH / rows.size(), 2, v * v * rowH / rows.size());
        }
    }
}
