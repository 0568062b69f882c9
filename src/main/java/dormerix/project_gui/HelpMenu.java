/*
 * Help menu listing three entries: controls, game modes and credits. Selecting an entry opens a
 * new screen: a back-only text box with the controls text, the game-modes help screen, or the
 * about screen parented to this menu. The constructor selects entry 0 immediately, so building
 * this menu opens the controls text at once. OK re-selects the highlighted item. Back goes to
 * InGameMainMenu unless generalGameMode is 3, in which case it goes to MainMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class HelpMenu extends MainListAnimated {
    public HelpMenu() {
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_CONTROLS"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_GAME_MODES"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS"));
        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        this.setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP")));
        // Selecting here switches the current screen to the controls text box as soon as the menu
        // is constructed.
        this.currentItemSelected(0);
    }

    @Override
    public void currentItemChanged(int n, int n2) {
    }

    @Override
    public void currentItemSelected(int i) {
        // The text box gets this menu as its parent and the default platform text-box geometry,
        // with a width of the screen minus both side margins.
        if (i == 0) {
            MainTextBox screen = new MainTextBox(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true, this);
            String strText = "";
            switch (i) {
                case 0: {
                    screen.setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "HELP_MENU_CONTROLS")));
                    break;
                }
                default: {
                    break;
                }
            }
            switch (i) {
                case 0: {
                    // Touch-screen devices get a separate controls text; both are split into lines
                    // at "+" markers by setText.
                    strText = ApplicationData.isTouchScreen ? ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_CONTROLS_TS") : ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_CONTROLS");
                }
            }
            screen.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
            screen.autoSize();
            screen.setText(strText, "+");
            UIScreen.SetCurrentScreen(screen);
        } else if (i == 1) {
            UIScreen.SetCurrentScreen(new HelpMenuGameModes());
        } else if (i == 2) {
            //Credits
            UIScreen screen = new AboutTB();
            // Parenting the about screen to this menu lets it navigate back here.
            screen.setParent(this);
            UIScreen.SetCurrentScreen(screen);
        }
    }

    @Override
    public boolean rightSoftButton() {
        // generalGameMode 3 returns to the main menu; any other value returns to the in-game menu.
        if (ApplicationData.generalGameMode != 3) {
            UIScreen.SetCurrentScreen(new InGameMainMenu());
        } else {
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        return true;
    }

    @Override
    public boolean leftSoftButton() {
        this.currentItemSelected(this.currentItem);
        return true;
    }
}
