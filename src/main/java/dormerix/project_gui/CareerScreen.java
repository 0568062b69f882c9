/*
 * Career hub that shows the city and event of the current career race, with two check-style icon
 * buttons for race and stats. menuID holds the chosen entry (0 race, 1 stats). Arrow keys change
 * it and updateCheck copies it onto the buttons. A button press goes the other way:
 * actionSoftButton and findCheck rebuild menuID from the buttons' check state. Confirm either
 * opens the stats list or sets CGEngine's track and race type from CGUserCareer.m_nRaceID and
 * starts loading the level.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CareerScreen extends MainUSRScreen
{
    private final int BUTTON_ARROWLEFT_ID = 50;
    private final int BUTTON_ARROWRIGHT_ID = 51;
    /**
     * actionSoftButton treats IDs 100 through 102 as the menu range when clearing checks on a
     * press.
     */
    private final int BUTTON_RACE_ID = 100;
    private final int BUTTON_STATS_ID = 101;
    private final int BUTTON_RANKING_ID = 102;

    /**
     * Wrap bound for menuID in the arrow handlers.
     */
    public static int NUM_MENU_ELEMENTS = 2;
    private int menuID = 0;
    private int visibleButtons = NUM_MENU_ELEMENTS;
    /**
     * Moves together with menuID in the arrow handlers when visibleButtons is 2, wrapping within
     * the same range.
     */
    private int buttonOffset;
    private int firstButtonX;
    private int firstButtonY;
    private int secondButtonX;
    private CGTexture cityName;
    private String eventType;
    private CGTexture countryImage = null;

    private CGTexture iconImages[] = new CGTexture[2];
    private CGTexture iconSelImages[] = new CGTexture[2];

    private Vector textLines;

    public CareerScreen()
    {
        // A negative race ID is clamped to 0 before it picks the city images and the event name.
        if (CGUserCareer.m_nRaceID < 0)
        {
            CGUserCareer.m_nRaceID = 0;
        }
        iconImages[0] = TextureManager.AddTexture("/c_race.png");
        iconImages[1] = TextureManager.AddTexture("/c_stats.png");


        iconSelImages[0] = TextureManager.AddTexture("/c_race_s.png");
        iconSelImages[1] = TextureManager.AddTexture("/c_stats_s.png");

        countryImage = TextureManager.AddTexture("/city_" + CGUserCareer.getCityFromRaceID(CGUserCareer.m_nRaceID) + "_ico.png");
        cityName = TextureManager.AddTexture("/city_" + CGUserCareer.getCityFromRaceID(CGUserCareer.m_nRaceID) + "_name.png");
        eventType = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_EVENT_NAME_" + CGUserCareer.getEventFromRaceID(CGUserCareer.m_nRaceID));

        this.textLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING_HINT_RACE"), "+");
        ApplicationData.defaultFont.encodeDynamicString(" " + CGUserCareer.GetPoints());

        drawLogo = false;
        drawStrip1 = true;
        drawStrip2 = true;
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        // The icon row is centred vertically on strip2Y, two footer heights above the bottom of
        // the screen.
        strip2Y = ApplicationData.screenHeight - 2 * ObjectsCache.menuFooterImage.GetHeight();
        strip1Y = 36 + MainUSRScreen.getStrip1Height() / 2;
        if (CGUserCareer.m_nRaceID < 0)
        {
            CGUserCareer.m_nRaceID = 0;
        }


        int buttonY = strip2Y - iconImages[0].GetHeight() / 2;

        // The gap is a fifth of the icon width, and the first icon starts one icon width left of
        // centre. Example: screen 240 and icon 50 put race at x 70 and stats at 70 + 10 + 50 =
        // 130.
        int buttonGap = iconImages[0].GetWidth();
        buttonGap /= 5;
        int buttonX = ApplicationData.screenWidth / 2 - iconImages[0].GetWidth();

        UIButton button;

        // updateCheck finds the checked button as BUTTON_RACE_ID + menuID, so the race and stats
        // IDs must stay consecutive and in this order.
        button = new UICheckButton(buttonX, buttonY, iconImages[0], iconSelImages[0], iconImages[0], BUTTON_RACE_ID);
        button.setScreen(this);
        this.addButton(button);

        buttonX += (buttonGap + iconImages[0].GetWidth());

        button = new UICheckButton(buttonX, buttonY, iconImages[1], iconSelImages[1], iconImages[1], BUTTON_STATS_ID);
        button.setScreen(this);
        this.addButton(button);
        // menuID starts at 0, so the race button starts checked.
        updateCheck();
    }

    /**
     * Clears both checks and then sets the one at BUTTON_RACE_ID + menuID, so exactly one icon
     * shows as checked.
     */
    protected void updateCheck()
    {
        UICheckButton button = (UICheckButton) this.findByID(BUTTON_RACE_ID);
        button.setCheck(false);

        button = (UICheckButton) this.findByID(BUTTON_STATS_ID);
        button.setCheck(false);

        button = (UICheckButton) this.findByID(BUTTON_RACE_ID + menuID);
        button.setCheck(true);
    }

    /**
     * Rebuilds menuID from the buttons: 1 if stats is checked, otherwise 0, including when neither
     * is checked.
     */
    protected void findCheck()
    {
        menuID = 0;

        UICheckButton button = (UICheckButton) this.findByID(BUTTON_STATS_ID);
        if (button.getCheck())
        {

            menuID = 1;
        }
    }

    public void autoSize()
    {
    }

    public void draw()
    {
        if (countryImage != null)
        {
            // The country icon is right-aligned on strip1's centre line and skipped when its
            // texture did not load.
            Graphic2D.DrawImage(countryImage, ApplicationData.screenWidth, strip1Y, Graphics.VCENTER | Graphics.RIGHT);
        }

        Graphic2D.DrawImage(cityName, 0, strip1Y - MainUSRScreen.getStrip1Height() / 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean rightSoftButton()
    {
        UIScreen.SetCurrentScreen(new SelectGameMode());
        return true;
    }

    public boolean leftSoftButton()
    {

        if (menuID == 1)
        {
            UIScreen.SetCurrentScreen(new GeneralListForCareer());
            return true;
        } else if (menuID == 0)
        {
            // Three race IDs share a track, so race 7 gives track 2. raceIDtoRaceType needs an
            // entry for every race ID that reaches this point.
            CGEngine.selectedTrack = CGUserCareer.m_nRaceID / 3;

            CGEngine.selectedRaceType = CGEngine.raceIDtoRaceType[CGUserCareer.m_nRaceID];

            UIScreen.SetCurrentScreen(new LoadingLevelScreen());
            return true;
        }

        return false;
    }

    public boolean onFireAction()
    {
        return leftSoftButton();
    }

    public boolean onLeftAction()
    {
        // In every branch menuID steps back one and wraps to the last entry. With two visible
        // buttons, buttonOffset steps back too, but only when it already equals menuID.
        if (visibleButtons == 2)
        {
            if (buttonOffset == menuID)
            {
                menuID--;
                buttonOffset--;
                if (menuID < 0)
                {
                    menuID = NUM_MENU_ELEMENTS - 1;
                }
                if (buttonOffset < 0)
                {
                    buttonOffset = NUM_MENU_ELEMENTS - 1;
                }
            } else
            {
                menuID--;

                if (menuID < 0)
                {
                    menuID = NUM_MENU_ELEMENTS - 1;

                }
            }
        }

        else
        {
            menuID--;

            if (menuID < 0)
            {
                menuID = NUM_MENU_ELEMENTS - 1;

            }
        }
        updateCheck();
        return true;
    }

    public boolean onRightAction()
    {
        // In every branch menuID steps forward one and wraps to 0. With two visible buttons,
        // buttonOffset steps forward too, but only when it differs from menuID.
        if (visibleButtons == 2)
        {
            if (buttonOffset != menuID)
            {
                menuID++;
                buttonOffset++;

                if (menuID >= NUM_MENU_ELEMENTS)
                {
                    menuID = 0;
                }
                if (buttonOffset >= NUM_MENU_ELEMENTS)
                {
                    buttonOffset = 0;
                }
            } else
            {
                menuID++;

                if (menuID >= NUM_MENU_ELEMENTS)
                {
                    menuID = 0;
                }
            }
        } else
        {
            menuID++;

            if (menuID >= NUM_MENU_ELEMENTS)
            {
                menuID = 0;
            }
        }
        updateCheck();
        return true;
    }

    public boolean actionSoftButton(int id, boolean press)
    {

        // A press on a menu button clears every check before the superclass handles it. If the
        // superclass consumes the event, findCheck rebuilds menuID from whichever button is then
        // checked.
        if (press)
        {
            if (id >= BUTTON_RACE_ID && id <= BUTTON_RANKING_ID)
            {
                uncheckAllButtons();
            }
        }

        if (super.actionSoftButton(id, press))
        {
            findCheck();
            return true;

        }
        // A release that was not consumed clears the selection highlight.
        if (!press)
        {
            this.unselectAllButtons();
        }

        return false;
    }
}
