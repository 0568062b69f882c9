/*
 * Shows one track page at a time, lets the player page through them with two arrow buttons, and on
 * confirm opens car selection. init sets up the caption, the soft buttons and the arrows, then
 * updateScreenInfo loads the city icon, name and counter text for the shown page. Each arrow
 * release moves currentMenuElement cyclically and calls updateScreenInfo again. A page counts as
 * unlocked when CGUserCareer.tracksUnlocked is set at index page*3; draw, confirm and the soft
 * button choice all check this.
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

public class SelectTrack extends MainUSRScreen {
    private static final int DEFAULT_NUMBER_OF_LAPS = 1;
    private static final int DEFAULT_NUMBER_OF_HS_PLAYERS = 2;
    public static int numLaps = DEFAULT_NUMBER_OF_LAPS;
    public static int numHSplayers = DEFAULT_NUMBER_OF_HS_PLAYERS;

    public static final int NUMBER_OF_LAPS_IN_CHAMPIONSHIPS = 1;
    public static final int NUM_TRACKS = 9;
    /**
     * The confirmed choice. It is set from the init argument and changes later only when an
     * unlocked page is confirmed; currentMenuElement tracks the page on screen.
     */
    public int selectedTrack;

    /**
     * Number of pages the arrows cycle through, and the denominator of the counter text. Page e is
     * looked up at tracksUnlocked[e*3], so e*3 must stay a valid index of that array.
     */
    public static int NUM_MENU_ELEMENTS = 3;

    private final int LEFT_ARROW_ID = 100;
    private final int RIGHT_ARROW_ID = 101;

    private int currentMenuElement = 0;

    private CGTexture cityTexture;
    private CGTexture cityName;
    private CGTexture locked;

    private String eventID;

    public SelectTrack() {
        init(0);
    }

    public SelectTrack(int track_id) {
        init(track_id);
    }

    /**
     * track_id becomes both the confirmed page and the shown page, so it must lie in
     * 0..NUM_MENU_ELEMENTS-1 for the unlock lookup and the image names to be valid.
     */
    public void init(int track_id) {
        drawFP = false;
        drawCash = false;

        drawStrip2 = false;
        drawLogo = false;
        drawStrip1 = true;

        selectedTrack = track_id;
        currentMenuElement = selectedTrack;
        setSoftButtonImage(ObjectsCache.menuSbOK,
                ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK,
                ObjectsCache.menuSbBACK_a);

        setCaptionThick(new UICaptionThick(ApplicationData.lp
                .getTranslatedString(Options.languageID, "ID_SELECT_CAR")));

        locked = TextureManager.AddTexture("/city_locked.png");

        int buttonY = ApplicationData.screenHeight / 2
                - ObjectsCache.scrollRightImg.GetHeight() / 2;
        int buttonXleft = 0;
        int buttonXright = ApplicationData.screenWidth
                - ObjectsCache.scrollRightImg.GetWidth();

        // Must run before the strip positions below: it loads cityTexture, whose height they use,
        // and cityTexture is still null until then.
        updateScreenInfo();

        // strip2Y is the midpoint between the bottom of the centred city image and the top of the
        // footer. With screen height 320, footer 40 and image 100 it is (320-40+160+50)/2 = 245.
        strip2Y = (ApplicationData.screenHeight
                - ObjectsCache.menuFooterImage.GetHeight()
                + ApplicationData.screenHeight / 2 + cityTexture.GetHeight() / 2) / 2;
        // strip1Y is the midpoint between the screen top and the image top; for the same sizes it
        // is (160-50)/2 = 55.
        strip1Y = (ApplicationData.screenHeight / 2 - cityTexture.GetHeight() / 2) / 2;

        UIAnimatedButtonH button = new UIAnimatedButtonH(buttonXright,
                buttonY, ObjectsCache.scrollRightImg,
                ObjectsCache.scrollRightWImg, RIGHT_ARROW_ID);
        button.setScreen(this);
        button.setAnimDir(1);
        addButton(button);

        button = new UIAnimatedButtonH(buttonXleft, buttonY,
                ObjectsCache.scrollLeftImg, ObjectsCache.scrollLeftWImg,
                LEFT_ARROW_ID);
        button.setScreen(this);
        button.setAnimDir(-1);
        addButton(button);

    }
    
    public void autoSize() {}

    public void onUpdate(int dt) {
        lifeTime += dt;
    }

    public void draw() {
        // Pages 0, 1 and 2 read indices 0, 3 and 6. A locked page shows the shared locked image
        // instead of the city icon.
        if (CGUserCareer.tracksUnlocked[currentMenuElement * 3])
            Graphic2D.DrawImage(cityTexture, ApplicationData.screenWidth / 2,
                    ApplicationData.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
        else
            Graphic2D.DrawImage(locked, ApplicationData.screenWidth / 2,
                    ApplicationData.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

        // The name image, and the counter text just below it, are right-aligned to the screen
        // edge, starting half a strip height above strip1Y.
        Graphic2D.DrawImage(cityName, ApplicationData.screenWidth, strip1Y
                - getStrip1Height() / 2, Graphics.TOP | Graphics.RIGHT);
        Utils.drawString(eventID, ApplicationData.screenWidth, strip1Y
                - getStrip1Height() / 2 + cityName.GetHeight(), Graphics.TOP | Graphics.RIGHT, 0);
    }

    public boolean rightSoftButton() {
        // Back goes to a screen chosen by game mode 1, 2 or 3. In any other mode nothing happens,
        // but the key still counts as handled.
        if (CGEngine.selectedGameMode == 1) {
            UIScreen.SetCurrentScreen(new MainMenu());
        } else if (CGEngine.selectedGameMode == 2) {
            UIScreen.SetCurrentScreen(new EditChampionshipsUserName());
        } else if (CGEngine.selectedGameMode == 3) {
            HintScreen.showHintedScreen(new CarSelectionScreen(),
                    new MainMenu(), HintScreen.ID_HINT_ENTER_TIME_ATTACK,
                    "GAME_TYPE_TIMEATTACK");
        }

        return true;
    }

    public boolean leftSoftButton() {
        // A locked page ignores confirmation, matching the hidden OK button. Only here is the
        // shown page copied into selectedTrack and into the engine's selected track.
        if (CGUserCareer.tracksUnlocked[currentMenuElement * 3]) {
            selectedTrack = currentMenuElement;
            CGEngine.selectedTrack = selectedTrack;
            UIScreen.SetCurrentScreen(new CarSelectionScreen());
        }
        return true;
    }

    public boolean selectLeftAction() {
        // Only highlights the arrow; the page changes later, when actionSoftButton sees the
        // release. Returns false if the button is not registered.
        UIButton btn = findByID(LEFT_ARROW_ID);
        if (btn != null) {
            btn.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean selectRightAction() {
        UIButton btn = findByID(RIGHT_ARROW_ID);
        if (btn != null) {
            btn.setSelect(true);
            return true;
        }
        return false;
    }

    public boolean actionSoftButton(int buttonID, boolean press) {
        if (super.actionSoftButton(buttonID, press)) {
            return true;
        }

        // arrow buttons react on release
        if (!press) {
            // Clears the highlight left by selectLeftAction or selectRightAction before paging.
            unselectAllButtons();
            if (buttonID == LEFT_ARROW_ID) {
                onLeftAction();
                return true;
            } else {
                if (buttonID == RIGHT_ARROW_ID) {
                    onRightAction();
                    return true;
                }
            }
        }
        return false;
    }

    public boolean onRightAction() {
        // Wraps forward: with 3 pages, page 2 goes to 3 and then back to 0.
        currentMenuElement++;
        if (currentMenuElement >= NUM_MENU_ELEMENTS)
            currentMenuElement = 0;

        updateScreenInfo();

        return true;
    }

    public boolean onLeftAction() {
        // Wraps backward: page 0 goes to -1 and then to NUM_MENU_ELEMENTS - 1, which is 2.
        currentMenuElement--;
        if (currentMenuElement < 0)
            currentMenuElement = NUM_MENU_ELEMENTS - 1;

        updateScreenInfo();

        return true;
    }

    private void updateScreenInfo() {
        // Image names are 1-based, so page 0 loads /city_1_ico.png and /city_1_name.png.
        cityTexture = TextureManager.AddTexture("/city_"
                + (currentMenuElement + 1) + "_ico.png");
        cityName = TextureManager.AddTexture("/city_"
                + (currentMenuElement + 1) + "_name.png");

        if (CGUserCareer.tracksUnlocked[currentMenuElement * 3])
            setSoftButtonImage(ObjectsCache.menuSbOK,
                    ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK,
                    ObjectsCache.menuSbBACK_a);
        else
            setSoftButtonImage(null, null, ObjectsCache.menuSbBACK,
                    ObjectsCache.menuSbBACK_a);
        // Gives text such as 1/3 for page 0.
        eventID = ApplicationData.defaultFont
                .encodeDynamicString((currentMenuElement + 1) + "/"
                        + NUM_MENU_ELEMENTS);
    }

    public boolean onFireAction() {
        return leftSoftButton();
    }

}
