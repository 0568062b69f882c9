/*
 * A text box with the full-version store message. Both of its soft buttons lead to a newly built
 * main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Tells that the full version is sold by the store. Nothing is bought here: OK and Back return to
 * the main menu.
 */
public class AskForFullVersion extends MainTextBox {
    public AskForFullVersion() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_HEADER")));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_FULL_VERSION_STORE"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    /**
     * A new MainMenu is built instead of returning to the screen that opened this box.
     */
    public boolean leftSoftButton() {
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }

    public boolean rightSoftButton() {
        // Back does exactly what OK does.
        return leftSoftButton();
    }
}
