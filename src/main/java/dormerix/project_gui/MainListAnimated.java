/*
 * Each update moves the bar toward the current row's offset by 1 + dt/4 pixels, snapping to it
 * when within one step. drawHighlight draws the list-item image at that offset, centred in the
 * row.
 */
package dormerix.project_gui;

import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import javax.microedition.lcdui.Graphics;

/**
 * MainList whose highlight bar (the list-item image) slides to the current row.
 */
public class MainListAnimated extends MainList {
    /**
     * The bar's offset from the top of the list, in pixels; -1 until the first frame.
     */
    private int barY = -1;

    public MainListAnimated() {
        super(0, false, 0);
    }

    protected int getRowHeight() {
        // Rows are at least as tall as the highlight image, so the image never spills onto the
        // next row.
        return Math.max(super.getRowHeight(), ObjectsCache.menuListItemSelect.GetHeight());
    }

    public void onUpdate(int dt) {
        super.onUpdate(dt);
        int target = (currentItem - firstVisible) * getRowHeight();
        // A dt of 40 moves the bar 11 pixels per update.
        int step = 1 + dt / 4;
        // On the first frame, or when the target is within one step, the bar jumps straight there,
        // so it never overshoots.
        if (barY < 0 || Math.abs(target - barY) <= step) {
            barY = target;
        } else {
            barY += target > barY ? step : -step;
        }
    }

    protected void drawHighlight(int top, int rowH) {
        // Before the first update the bar is drawn at the current row directly.
        int y = barY < 0 ? (currentItem - firstVisible) * rowH : barY;
        Graphic2D.DrawImage(ObjectsCache.menuListItemSelect, width / 2, top + y + (rowH - ObjectsCache.menuListItemSelect.GetHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
    }
}
