/*
 * A help text box on the game modes. Its parent is the screen that was current when it was built,
 * and its only button is Back.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Help text on the game modes. Opened from HelpMenu, which is then the current screen and so
 * becomes the parent that Back returns to.
 */
public class HelpMenuGameModes extends MainTextBox {
    public HelpMenuGameModes() {
        // The current screen is read while this box is being built, before anything makes the box
        // current, so the parent is the screen that opened it.
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true, UIScreen.GetCurrentScreen());
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_MENU_GAME_MODES")));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_HELP_GAME_MODES"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }
}
