/*
 * Lets the player step through three karts with the arrow buttons or keys, wrapping at either end,
 * and confirm one to move on. Each change of currentMenuElement goes through updateScreenInfo. It
 * reloads the kart image, the name image, the counter text and three stat lines, writes
 * CGUserCareer.currentKart, and swaps the soft button images depending on whether the kart is
 * available. draw only reads these cached values, so the constructor calls updateScreenInfo before
 * any frame is drawn. Both back and confirm pick their next screen from CGEngine.selectedGameMode.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import javax.microedition.lcdui.Graphics;

public class CarSelectionScreen extends MainUSRScreen {

    /**
     * IDs given to the arrow buttons; actionSoftButton switches on them, and selectLeftAction and
     * selectRightAction look the buttons up by them.
     */
    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;
    /**
     * Index of the kart on show, kept within 0 to menuElements.length - 1 by the wrap in
     * onLeftAction and onRightAction.
     */
    private int currentMenuElement = 0;
    public static int selectedCar = -1;

    private CGTexture carTexture;
    private CGTexture carName;
    private String carDescriptionLine1;
    private String carDescriptionLine2;
    private String carDescriptionLine3;
    /**
     * Vertical centre shared by the kart image and both arrow buttons, set once in the
     * constructor.
     */
    int carPositioning;

    private CGTexture locked;

    private String carID;
    private String carPrice;
    private static int SCROLL_SPEED = 40;
    /**
     * Moved left by onUpdate and reset to the screen width once it falls below scrollXMax.
     */
    int scrollX = 0;
    int scrollXMax = 0;

    /**
     * Only the length of this array is read here: it is the wrap bound for the arrows and the
     * denominator of the counter text.
     */
    private String[] menuElements =
    {
        "ID_KART1_NAME",
        "ID_KART2_NAME",
        "ID_KART3_NAME",
    };

    public void autoSize() {
    }

    public CarSelectionScreen() {
        drawFP = false;
        drawCash = false;
        drawStrip1 = true;
        drawStrip3 = true;
        drawLogo = false;

        // The selection starts at 0, so the career's current kart starts there too;
        // updateScreenInfo writes it again on every change.
        CGUserCareer.currentKart = currentMenuElement;

        scrollX = ApplicationData.screenWidth;
        // Loads the textures and strings that draw reads, so it must run before the first frame.
        updateScreenInfo();
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
                ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);

        locked = TextureManager.AddTexture("/car_locked.png");

        strip1Y = MainUSRScreen.getStrip1Height();
        // Example: screen height 320, footer height 20 and strip3 height 40 give strip3Y = 320 -
        // 40 - 20 = 260.
        strip3Y = ApplicationData.screenHeight - 2
                * ObjectsCache.menuFooterImage.GetHeight()
                - MainUSRScreen.getStrip3Height() / 2;

        // Midpoint between the bottom of strip1 (its Y plus half its height) and the top of strip3
        // (its Y minus half its height). Example: strip1Y 30, strip1 height 30, strip3Y 260 and
        // strip3 height 40 give (30 + 15 + 260 - 20) / 2 = 142.
        carPositioning = (strip1Y + MainUSRScreen.getStrip1Height() / 2 + strip3Y - MainUSRScreen.getStrip3Height() / 2) / 2;
        
        UIAnimatedButtonH button;
        // Top edge chosen so that each arrow's centre lines up with the kart image.
        int buttonY = carPositioning - ObjectsCache.scrollRightImg.GetHeight() / 2;

        //RIGHT ARROW
        int buttonX = ApplicationData.screenWidth
                - ObjectsCache.scrollRightImg.GetWidth();

        button = new UIAnimatedButtonH(buttonX, buttonY, ObjectsCache.scrollRightImg,
                ObjectsCache.scrollRightWImg, RIGHT_ARROW_ID);
        button.setScreen(this);
        button.setAnimDir(1);
        this.addButton(button);

        //LEFT ARROW
        buttonX = 0;

        button = new UIAnimatedButtonH(buttonX, buttonY,
                ObjectsCache.scrollLeftImg, ObjectsCache.scrollLeftWImg,
                LEFT_ARROW_ID);
        button.setScreen(this);
        button.setAnimDir(-1);
        this.addButton(button);
    }

    public void onUpdate(int dt) {
        this.lifeTime += dt;
        // Example with screen width 240 and dt 2, so 80 per call: 240, 160, 80, 0, then -80 falls
        // below scrollXMax 0 and jumps back to 240.
        scrollX -= SCROLL_SPEED * dt;
        if (scrollX < scrollXMax) {
            scrollX = ApplicationData.screenWidth;
        }
    }

    public void draw() {

        // A locked kart shows the shared locked image at the same centre point instead of its own
        // texture.
        if (CGUserCareer.isKartAvailable(currentMenuElement)) {
            Graphic2D.DrawImage(carTexture, ApplicationData.screenWidth / 2,
                    carPositioning, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            Graphic2D.DrawImage(locked, ApplicationData.screenWidth / 2,
                    carPositioning, Graphics.VCENTER | Graphics.HCENTER);
        }

        // The name image is right-aligned with its top at the upper edge of strip1, and the
        // counter below sits on the lower edge of strip1.
        Graphic2D.DrawImage(carName, ApplicationData.screenWidth, strip1Y - MainUSRScreen.getStrip1Height() / 2,
                Graphics.TOP | Graphics.RIGHT);

        Utils.drawString(carID, ApplicationData.screenWidth, strip1Y + MainUSRScreen.getStrip1Height() / 2, Graphics.BOTTOM | Graphics.RIGHT, 0);
        Utils.drawString(carDescriptionLine2, 0, strip3Y, Graphics.VCENTER | Graphics.LEFT, 0);
        Utils.drawString(carDescriptionLine1, 0, strip3Y - ApplicationData.defaultFont.getFontHeight(), Graphics.VCENTER | Graphics.LEFT, 0);
        Utils.drawString(carDescriptionLine3, 0, strip3Y + ApplicationData.defaultFont.getFontHeight(), Graphics.VCENTER | Graphics.LEFT, 0);

    }

    /**
     * Back leads to the main menu in mode 1 and to mode selection in mode 2. In any other mode the
     * screen stays, but the key is still reported as handled.
     */
    public boolean rightSoftButton() {
        if (CGEngine.selectedGameMode == 1) {
            UIScreen.SetCurrentScreen(new MainMenu());
        } else if (CGEngine.selectedGameMode == 2) {
            UIScreen.SetCurrentScreen(new SelectGameMode());
        }
        return true;
    }

    /**
     * Returns false for a locked kart, so confirm does nothing. Career mode (2) continues to the
     * career screen, and every other mode to the event choice for the selected track.
     */
    public boolean leftSoftButton() {
        if (CGUserCareer.isKartAvailable(currentMenuElement)) {
            if (CGUserCareer.isKartAvailable(currentMenuElement)) {
                // Records the confirmed kart in the career so gameplay uses it.
                CGUserCareer.currentKart = currentMenuElement;
            }
            if (CGEngine.selectedGameMode == 2) {
                UIScreen.SetCurrentScreen(new CareerScreen());
            } else {
                UIScreen.SetCurrentScreen(new SelectEvent(CGEngine.selectedTrack));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only highlights the left arrow; the selection itself changes in onLeftAction. Returns false
     * when no button with that ID is registered.
     */
    public boolean selectLeftAction() {
        UIButton button;
        button = this.findByID(LEFT_ARROW_ID);
        if (button != null) {
            button.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean selectRightAction() {
        UIButton button;
        button = this.findByID(RIGHT_ARROW_ID);
        if (button != null) {
            button.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean actionSoftButton(int id, boolean press) {
        // The superclass handles the event first; the arrow IDs are checked only when it does not
        // consume it.
        if (super.actionSoftButton(id, press))
        {
            return true;
        }

        // Arrows act on release: highlights are cleared and the selection steps once. Presses are
        // left unconsumed.
        if (!press)
        {
            this.unselectAllButtons();
            switch (id)
            {
                case LEFT_ARROW_ID:
                    onLeftAction();
                    return true;

                case RIGHT_ARROW_ID:
                    onRightAction();
                    return true;
            }
        }

        return false;
    }

    public boolean onRightAction() {
        // Wraps forward; with three karts, 2 becomes 0.
        currentMenuElement++;
        if (currentMenuElement >= menuElements.length) {
            currentMenuElement = 0;
        }
        updateScreenInfo();

        return true;
    }

    public boolean onLeftAction() {
        // Wraps backward; with three karts, 0 becomes 2.
        currentMenuElement--;
        if (currentMenuElement < 0) {
            currentMenuElement = menuElements.length - 1;
        }
        updateScreenInfo();

        return true;
    }

    /**
     * Resources are keyed by the 1-based kart number, so element 0 loads /car_1.png,
     * /car_1_name.png and TID_CAR1_STAT_1 to _3.
     */
    public void updateScreenInfo() {
        CGUserCareer.currentKart = currentMenuElement;
        String imgName = "/car_" + (currentMenuElement + 1) + ".png";
        carTexture = TextureManager.AddTexture(imgName);
        // Falls back to the first kart's image when the numbered one does not load; the name image
        // has no such fallback.
        if (carTexture == null) {
            carTexture = TextureManager.AddTexture("/car_1.png");
        }

        imgName = "/car_" + (currentMenuElement + 1) + "_name.png";
        carName = TextureManager.AddTexture(imgName);

        // A locked kart gets no confirm soft button image, which matches leftSoftButton refusing
        // it.
        if (CGUserCareer.isKartAvailable(currentMenuElement)) {
            setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
                    ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        } else {
            setSoftButtonImage(null, null, ObjectsCache.menuSbBACK,
                    ObjectsCache.menuSbBACK_a);
        }
        // Counter text such as 2/3 for element 1, run through encodeDynamicString before
        // Utils.drawString draws it.
        carID = "" + (currentMenuElement + 1) + "/" + menuElements.length;
        carID = ApplicationData.defaultFont.encodeDynamicString(carID);

        // Built by string concatenation, so element 1 gives $501, not a sum.
        carPrice = "$50" + currentMenuElement;
        carPrice = ApplicationData.defaultFont.encodeDynamicString(carPrice);

        carDescriptionLine1 = ApplicationData.lp.getTranslatedString(Options.languageID,
                "TID_CAR" + (currentMenuElement + 1) + "_STAT_1");
        carDescriptionLine2= ApplicationData.lp.getTranslatedString(Options.languageID,
                "TID_CAR" + (currentMenuElement + 1) + "_STAT_2");
        carDescriptionLine3= ApplicationData.lp.getTranslatedString(Options.languageID,
                "TID_CAR" + (currentMenuElement + 1) + "_STAT_3");

    }

    /**
     * The fire key acts as confirm, with the same locked-kart refusal.
     */
    public boolean onFireAction() {
        return leftSoftButton();
    }

}
