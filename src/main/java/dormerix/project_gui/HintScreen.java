/*
 * A hint text box shown between a menu and a game mode. showHintedScreen builds it with the screen
 * to go on to, the screen to go back to, a hint id and a caption key, and makes it current at
 * once. OK makes the next screen current and Back makes the back screen current; the caller builds
 * both screens before the hint shows.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * A hint shown before a game mode: OK shows the next screen, Back the one to return to.
 */
public class HintScreen extends MainTextBox {
    public static final int ID_HINT_ENTER_SINGLE_RACE = 0;
    public static final int ID_HINT_ENTER_TIME_ATTACK = 1;
    public static final int ID_HINT_HOTSEAT = 2;

    /**
     * Text keys, indexed by hint id.
     */
    private static final String[] HINT_TEXTS = {"TID_HINT_SINGLE_RACE", "TID_HINT_TIME_ATTACK", "TID_HINT_HOTSEAT"};

    private UIScreen nextScreen;
    private UIScreen backScreen;

    /**
     * Private, so hints only appear through showHintedScreen.
     */
    private HintScreen(UIScreen next, UIScreen back, int hintId, String captionKey) {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        nextScreen = next;
        backScreen = back;
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, captionKey)));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, HINT_TEXTS[hintId]));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    public static void showHintedScreen(UIScreen next, UIScreen back, int hintId, String captionKey) {
        UIScreen.SetCurrentScreen(new HintScreen(next, back, hintId, captionKey));
    }

    public boolean leftSoftButton() {
        // The same next object is shown every time; it is built once by the caller, not again
        // here.
        UIScreen.SetCurrentScreen(nextScreen);
        return true;
    }

    public boolean rightSoftButton() {
        UIScreen.SetCurrentScreen(backScreen);
        return true;
    }
}
