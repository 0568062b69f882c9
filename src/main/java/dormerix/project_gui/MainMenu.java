/*
 * Main menu of seven translated entries in ITEM_ order, with currentItemSelected routing each
 * entry to its screen. For the four race entries it checks the trial first: an expired trial stops
 * there, otherwise the game mode is set. In demo mode, single race shows a limitations notice and
 * championship shows a not-in-demo screen. Time attack and hot seat go through a hint screen whose
 * Back returns to this menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * The main menu. The four race entries set CGEngine.selectedGameMode (1 single race,
 * 2 championship, 3 time attack, 4 hot seat) and go through the trial gates: once the trial has
 * expired each of them shows ShowTrialExpired.
 */
public class MainMenu extends MainListAnimated {
    /**
     * The indexes must follow ITEM_TEXTS, and the item <= ITEM_HOT_SEAT test relies on the race
     * entries coming first.
     */
    public static final int ITEM_SINGLE_RACE = 0;
    public static final int ITEM_CHAMPIONSHIP = 1;
    public static final int ITEM_TIME_ATTACK = 2;
    public static final int ITEM_HOT_SEAT = 3;
    public static final int ITEM_OPTIONS = 4;
    public static final int ITEM_HELP = 5;
    public static final int ITEM_EXIT = 6;

    private static final String[] ITEM_TEXTS = {"GAME_TYPE_SINGLE_RACE", "GAME_TYPE_CHAMPIONSHIPS",
            "GAME_TYPE_TIMEATTACK", "GAME_TYPE_HOT_SEAT", "ID_OPTIONS", "ID_HELP", "ID_EXIT"};

    public MainMenu() {
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_MAIN_MENU")));
        for (int i = 0; i < ITEM_TEXTS.length; i++) {
            append(ApplicationData.lp.getTranslatedString(Options.languageID, ITEM_TEXTS[i]));
        }
        // There is no Back button; leaving the game is the Exit entry.
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    public void currentItemSelected(int item) {
        if (item <= ITEM_HOT_SEAT) {
            if (ApplicationData.demoExpired) {
                UIScreen.SetCurrentScreen(new ShowTrialExpired());
                return;
            }
            // item + 1 gives the mode number: ITEM_TIME_ATTACK (2) sets mode 3.
            CGEngine.selectedGameMode = item + 1;
        }
        switch (item) {
            case ITEM_SINGLE_RACE:
                UIScreen.SetCurrentScreen(ApplicationData.demoEnabled ? (UIScreen) new ShowTrialLimitationsInfo() : new SelectTrack());
                break;
            case ITEM_CHAMPIONSHIP:
                UIScreen.SetCurrentScreen(ApplicationData.demoEnabled ? (UIScreen) new NotInDemoVersion(false, 0, false, this) : new SelectGameMode());
                break;
            case ITEM_TIME_ATTACK:
                // SelectTrack's Back in this mode shows the same hint again.
                HintScreen.showHintedScreen(new SelectTrack(), this, HintScreen.ID_HINT_ENTER_TIME_ATTACK, "GAME_TYPE_TIMEATTACK");
                break;
            case ITEM_HOT_SEAT:
                HintScreen.showHintedScreen(new SelectHotSeatPlayers(), this, HintScreen.ID_HINT_HOTSEAT, "GAME_TYPE_HOT_SEAT");
                break;
            case ITEM_OPTIONS:
                UIScreen.SetCurrentScreen(new Options());
                break;
            case ITEM_HELP:
                // HelpMenu makes its controls text box current itself.
                new HelpMenu();
                break;
            case ITEM_EXIT:
                ApplicationData.exitApp();
                break;
        }
    }
}
