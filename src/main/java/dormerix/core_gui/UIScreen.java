/*
 * Screens are plain objects, and one static slot holds the screen that MsgManager feeds and the
 * loop paints. processKey maps the soft keys and the five game-action codes to overridable hooks.
 * processTouch tries the soft-button corners first and turns them into soft-key presses. It then
 * tries the buttons, which go to processTouchCommand and, if that declines, to actionSoftButton.
 * paintScreen draws in a fixed order, resetting the clip between stages so that a narrowed clip
 * cannot hide later layers: background, the subclass's draw and OnDraw, the buttons, then the
 * footer and soft buttons on top.
 */
package dormerix.core_gui;

import dormerix.core.ApplicationData;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.system.ObjectsCache;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Base of every screen. Holds the current-screen slot, the buttons and the two soft-button
 * images, and turns key codes and touches into the hook calls the screens override. A hook
 * returns true when it handled the input.
 */
public class UIScreen {
    /**
     * One slot only; setting a new screen drops the old one without any call on it.
     */
    private static UIScreen currentScreen = null;

    /**
     * Summed by onUpdate and starting at 0 for each screen, so button animations restart on every
     * new screen.
     */
    public int lifeTime = 0;
    public int width, height;
    public int clientAreaX, clientAreaY, clientAreaWidth, clientAreaHeight;
    public UIScreen parentScreen = null;
    public boolean readyForClose = false;

    protected Vector buttons = new Vector();
    protected CGTexture sbLeft, sbLeftPressed, sbRight, sbRightPressed;
    protected boolean sbLeftDown = false, sbRightDown = false;

    public static final int BACKGROUND_COLOR = 0x102040;

    public UIScreen() {
        // Size is copied once here. autoSize runs from this constructor, so a subclass override
        // runs before that subclass's own field initialisers.
        width = ApplicationData.screenWidth;
        height = ApplicationData.screenHeight;
        autoSize();
    }

    /**
     * null is allowed: no screen means the race (if one is loaded) gets input and frames.
     */
    public static void SetCurrentScreen(UIScreen screen) {
        currentScreen = screen;
    }

    public static UIScreen GetCurrentScreen() {
        return currentScreen;
    }

    public void setParent(UIScreen parent) {
        parentScreen = parent;
    }

    /**
     * A null image hides that soft button, and a touch on its corner does nothing.
     */
    public void setSoftButtonImage(CGTexture left, CGTexture leftPressed, CGTexture right, CGTexture rightPressed) {
        sbLeft = left;
        sbLeftPressed = leftPressed;
        sbRight = right;
        sbRightPressed = rightPressed;
    }

    public void addButton(UIButton button) {
        buttons.addElement(button);
    }

    public UIButton findByID(int id) {
        // When two buttons share an id, the first one added wins.
        for (int i = 0; i < buttons.size(); i++) {
            UIButton b = (UIButton) buttons.elementAt(i);
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    public void unselectAllButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            ((UIButton) buttons.elementAt(i)).setSelect(false);
        }
    }

    public void uncheckAllButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            ((UIButton) buttons.elementAt(i)).setCheck(false);
        }
    }

    /**
     * Every hook does nothing and reports unhandled; processKey ignores their return values.
     */
    public boolean leftSoftButton() { return false; }
    public boolean rightSoftButton() { return false; }
    public boolean onLeftAction() { return false; }
    public boolean onRightAction() { return false; }
    public boolean onUpAction() { return false; }
    public boolean onDownAction() { return false; }
    public boolean onFireAction() { return false; }
    public boolean selectLeftAction() { return false; }
    public boolean selectRightAction() { return false; }
    public boolean selectUpAction() { return false; }
    public boolean selectDownAction() { return false; }
    public boolean selectFireAction() { return false; }
    public boolean processTouchCommand(int actionID, int buttonID) { return false; }

    /**
     * A touch on one of this screen's buttons: the press checks a UICheckButton and selects any
     * other button. The release is left to the subclass.
     */
    public boolean actionSoftButton(int id, boolean press) {
        UIButton b = findByID(id);
        // A release, or an id with no button, changes nothing and reports unhandled.
        if (b == null || !press) {
            return false;
        }
        // Here a check button is only ever checked; unchecking is left to uncheckAllButtons or the
        // subclass.
        if (b instanceof UICheckButton) {
            b.setCheck(true);
        } else {
            b.setSelect(true);
        }
        return true;
    }

    public void draw() {}
    public void OnDraw() {}

    /**
     * By default the client area is the whole screen.
     */
    public void autoSize() {
        clientAreaX = 0;
        clientAreaY = 0;
        clientAreaWidth = width;
        clientAreaHeight = height;
    }

    public void drawWindowBackground() {
        Graphic2D.FillRect(BACKGROUND_COLOR, 0, 0, width, height);
    }

    public void onUpdate(int dt) {
        // A subclass that overrides onUpdate must call this, or button animations stop.
        lifeTime += dt;
    }

    /**
     * Game actions: 1 up, 6 down, 2 left, 5 right, 8 fire. A press calls select*, a release on*.
     * The soft keys act on release.
     */
    public void processKey(int code, boolean pressed) {
        // Soft keys are tested first, so their codes never reach the hooks below; the down state
        // feeds the pressed image in paintScreen.
        if (code == ApplicationData.SoftButton1_Code) {
            sbLeftDown = pressed;
            if (!pressed) leftSoftButton();
        } else if (code == ApplicationData.SoftButton2_Code) {
            sbRightDown = pressed;
            if (!pressed) rightSoftButton();
        } else if (pressed) {
            // Codes other than the five game actions are ignored.
            switch (code) {
                case Canvas.UP: selectUpAction(); break;
                case Canvas.DOWN: selectDownAction(); break;
                case Canvas.LEFT: selectLeftAction(); break;
                case Canvas.RIGHT: selectRightAction(); break;
                case Canvas.FIRE: selectFireAction(); break;
            }
        } else {
            switch (code) {
                case Canvas.UP: onUpAction(); break;
                case Canvas.DOWN: onDownAction(); break;
                case Canvas.LEFT: onLeftAction(); break;
                case Canvas.RIGHT: onRightAction(); break;
                case Canvas.FIRE: onFireAction(); break;
            }
        }
    }

    private static boolean inside(CGTexture t, int tx, int ty, int x, int y) {
        // A null texture never counts as a hit.
        return t != null && x >= tx && x < tx + t.GetWidth() && y >= ty && y < ty + t.GetHeight();
    }

    /**
     * type 1 press, 0 release. Soft-button corners first, then the buttons. Returns true when
     * something was hit, so a list can try its rows after.
     */
    public boolean processTouch(int x, int y, int type) {
        // The left corner is the soft image's box at the bottom-left; a 40x20 image on a 240x320
        // screen covers x 0-39, y 300-319.
        if (sbLeft != null && inside(sbLeft, 0, height - sbLeft.GetHeight(), x, y)) {
            // type == 1 becomes a key press, so any other type acts as a release and fires the
            // soft-button action.
            processKey(ApplicationData.SoftButton1_Code, type == 1);
            return true;
        }
        if (sbRight != null && inside(sbRight, width - sbRight.GetWidth(), height - sbRight.GetHeight(), x, y)) {
            processKey(ApplicationData.SoftButton2_Code, type == 1);
            return true;
        }
        for (int i = 0; i < buttons.size(); i++) {
            UIButton b = (UIButton) buttons.elementAt(i);
            if (b.contains(x, y)) {
                // A button set up with setScreen sends its touches to that other screen's hooks.
                UIScreen s = b.screen != null ? b.screen : this;
                // The touch type goes in as actionID; only when processTouchCommand declines does
                // the default check or select run.
                if (!s.processTouchCommand(type, b.id)) {
                    s.actionSoftButton(b.id, type == 1);
                }
                // Only the first button hit takes the touch.
                return true;
            }
        }
        return false;
    }

    public void paintScreen() {
        // A full-screen clip comes first, since the context may still hold a narrower clip from
        // earlier drawing.
        Graphic2D.SetClip(0, 0, width, height);
        drawWindowBackground();
        draw();
        OnDraw();
        // Reset again so that a clip narrowed in draw or OnDraw cannot cut off the buttons.
        Graphic2D.SetClip(0, 0, width, height);
        for (int i = 0; i < buttons.size(); i++) {
            ((UIButton) buttons.elementAt(i)).draw(lifeTime);
        }
        Graphic2D.SetClip(0, 0, width, height);
        if (ObjectsCache.menuFooterImage != null) {
            // Anchored by its bottom edge to the screen bottom.
            Graphic2D.DrawImage(ObjectsCache.menuFooterImage, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        }
        // The pressed image shows while the soft key is held and exists; a null image draws
        // nothing.
        Graphic2D.DrawImage(sbLeftDown && sbLeftPressed != null ? sbLeftPressed : sbLeft, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        Graphic2D.DrawImage(sbRightDown && sbRightPressed != null ? sbRightPressed : sbRight, width, height, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
