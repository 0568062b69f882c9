/*
 * Describes one list column; getTextX turns its anchor into a draw x with a 2 px inset from the
 * aligned edge.
 */
package dormerix.core_gui;

import javax.microedition.lcdui.Graphics;

/**
 * One column of a list: its share of the row width in percent and the MIDP anchor (4 LEFT,
 * 1 HCENTER, 8 RIGHT) of its texts inside that share.
 */
public class UIListColumn {
    public int widthPercent;
    public int anchor;

    public UIListColumn(int widthPercent, int anchor) {
        this.widthPercent = widthPercent;
        this.anchor = anchor;
    }

    /**
     * The x a text is drawn at, for a column starting at left and w pixels wide.
     */
    public int getTextX(int left, int w) {
        // RIGHT is tested before HCENTER, so an anchor holding both aligns right; left 100 and w
        // 50 give 148, 125 or 102.
        if ((anchor & Graphics.RIGHT) != 0) return left + w - 2;
        if ((anchor & Graphics.HCENTER) != 0) return left + w / 2;
        return left + 2;
    }
}
