/*
 * The pause menu, built from four translated entries in the order of the ITEM_ constants, which
 * currentItemSelected relies on. Continue clears the current screen, which lets the race run
 * again. Quit hands control to ApplicationData.goToMainMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * The pause menu: Continue, Help, Options, Quit to the main menu. The race stands still while it
 * (or any screen) shows; Back continues.
 */
public class InGameMainMenu extends MainListAnimated {
    /**
     * These indexes must match the order of the append calls in the constructor.
     */
    public static final int ITEM_CONTINUE = 0;
    public static final int ITEM_HELP = 1;
    public static final int ITEM_OPTIONS = 2;
    public static final int ITEM_QUIT = 3;

    public InGameMainMenu() {
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_PAUSE")));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HELP"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_OPTIONS"));
        append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_QUIT"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    public void currentItemSelected(int item) {
        if (item == ITEM_CONTINUE) {
            // Clearing the current screen is what resumes the race.
            UIScreen.SetCurrentScreen(null);
        } else if (item == ITEM_HELP) {
            // HelpMenu makes its controls text box current itself.
            new HelpMenu();
        } else if (item == ITEM_OPTIONS) {
            UIScreen.SetCurrentScreen(new Options());
        } else if (item == ITEM_QUIT) {
            ApplicationData.goToMainMenu();
        }
    }

    public boolean rightSoftButton() {
        // Back behaves exactly like choosing Continue.
        currentItemSelected(ITEM_CONTINUE);
        return true;
    }
}
