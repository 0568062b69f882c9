/*
 * Walks the menus with the phone's keys and checks which screen each choice opens, what it sets in
 * CGEngine, CGUserCareer and Options, and how the trial counts levels. start, pick, is and tr are
 * also used by MenuRulesTest through a static import. start puts the trial at five levels left and
 * opens the main menu, so every test begins from the same menu.
 */
package dormerix.project_gui;

import static dormerix.TestPhone.*;
import static org.junit.Assert.*;

import dormerix.TestPhone;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.BestScores;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import org.junit.Test;

/**
 * The menu jobs, driven with the phone's keys from the main menu.
 */
public class MenuFlowTest {
    /**
     * The main menu with the trial at its start.
     */
    static void start() {
        boot();
        ApplicationData.demoEnabled = true;
        ApplicationData.demoExpired = false;
        ApplicationData.demoLevelsLeft = 5;
        ApplicationData.goToMainMenu();
    }

    static void pick(int item) {
        // Counts downward from wherever the cursor sits, so it is called on a freshly opened menu.
        for (int i = 0; i < item; i++) tap(DOWN);
        tap(FIRE);
    }

    static void is(Class c) {
        // Compares the exact class, so a subclass of c fails.
        assertEquals(c, screen().getClass());
    }

    static String tr(String key) {
        // The string in whatever language Options currently holds.
        return ApplicationData.lp.getTranslatedString(Options.languageID, key);
    }

    @Test
    public void menuEntriesSetTheModeAndOpenTheirScreens() {
        // In main menu order, with the trial on: item 1 is refused as not in the demo.
        Class[] opened = {ShowTrialLimitationsInfo.class, NotInDemoVersion.class, SelectTrack.class,
                SelectHotSeatPlayers.class, Options.class, MainTextBox.class};
        for (int i = 0; i < opened.length; i++) {
            start();
            pick(i);
            // Hint screens that come in between are accepted with SOFT1.
            if (screen() instanceof HintScreen) tap(SOFT1);
            is(opened[i]);
            // Items up to hot seat set selectedGameMode to the item index plus one.
            if (i <= MainMenu.ITEM_HOT_SEAT) assertEquals(i + 1, CGEngine.selectedGameMode);
        }
    }

    @Test
    public void optionsSoundLanguageAndReset() {
        start();
        pick(MainMenu.ITEM_OPTIONS);
        boolean sound = Options.soundOn;
        tap(FIRE);
        assertEquals(!sound, Options.soundOn);
        // The field is put back first, so the check after Load proves the toggle was saved.
        Options.soundOn = sound;
        Options.Load();
        assertEquals(!sound, Options.soundOn);
        String yes = tr("ID_YES");
        // The second options item opens OptionsMore, whose second item moves the language to 1.
        tap(DOWN);
        tap(FIRE);
        is(OptionsMore.class);
        tap(DOWN);
        tap(FIRE);
        assertEquals(1, Options.languageID);
        assertFalse(yes.equals(tr("ID_YES")));
        tap(SOFT2);
        is(Options.class);
        tap(SOFT2);
        is(MainMenu.class);

        CGUserCareer.AddPoints(100);
        CGUserCareer.tracksUnlocked[3] = true;
        pick(MainMenu.ITEM_OPTIONS);
        tap(DOWN);
        // The first OptionsMore item opens the reset box. SOFT1 confirms it, which brings back
        // language 0, sound on, no points and the track locked.
        tap(FIRE);
        tap(FIRE);
        is(ResetAppDataTB.class);
        tap(SOFT1);
        is(MainMenu.class);
        Options.Load();
        assertEquals(0, Options.languageID);
        assertTrue(Options.soundOn);
        assertEquals(yes, tr("ID_YES"));
        assertEquals(0, CGUserCareer.GetPoints());
        assertFalse(CGUserCareer.tracksUnlocked[3]);
    }

    @Test
    public void helpShowsControlsThenGameModesAndCredits() {
        start();
        pick(MainMenu.ITEM_HELP);
        is(MainTextBox.class);
        tap(SOFT2);
        is(HelpMenu.class);
        tap(DOWN);
        tap(FIRE);
        is(HelpMenuGameModes.class);
        tap(SOFT2);
        is(HelpMenu.class);
        tap(DOWN);
        tap(FIRE);
        is(AboutTB.class);
        tap(SOFT2);
        is(HelpMenu.class);
        tap(SOFT2);
        is(MainMenu.class);
    }

    @Test
    public void hintOkShowsNextAndBackShowsBack() {
        start();
        UIScreen menu = screen();
        pick(MainMenu.ITEM_HOT_SEAT);
        is(HintScreen.class);
        // Back from the hint returns the very same main menu instance.
        tap(SOFT2);
        assertSame(menu, screen());
        tap(FIRE);
        tap(SOFT1);
        UIScreen players = screen();
        is(SelectHotSeatPlayers.class);
        // Back from the players screen shows the hint again, and OK returns to the same players
        // instance.
        tap(SOFT2);
        is(HintScreen.class);
        tap(SOFT1);
        assertSame(players, screen());
    }

    @Test
    public void trialSingleRaceCountsAndExpiryOffersTheFullVersion() {
        start();
        pick(MainMenu.ITEM_SINGLE_RACE);
        is(ShowTrialLimitationsInfo.class);
        tap(SOFT1);
        is(HintScreen.class);
        tap(SOFT1);
        is(CarSelectionScreen.class);
        tap(SOFT1);
        is(SelectEvent.class);
        tap(SOFT1);
        // Confirming the event uses up one trial level, taking it from 5 to 4.
        assertEquals(4, ApplicationData.demoLevelsLeft);

        // Once the trial has expired, every item from hot seat down to 0 shows ShowTrialExpired.
        for (int i = MainMenu.ITEM_HOT_SEAT; i >= 0; i--) {
            start();
            ApplicationData.demoExpired = true;
            pick(i);
            is(ShowTrialExpired.class);
        }
        tap(SOFT1);
        is(NewYesNoDialogScreen.class);
        tap(SOFT1);
        is(MainMenu.class);
        tap(FIRE);
        tap(SOFT1);
        tap(DOWN);
        tap(SOFT1);
        is(AskForFullVersion.class);
        tap(SOFT1);
        is(MainMenu.class);
    }

    @Test
    public void trackCarAndEventChoiceLeadToLoading() {
        start();
        pick(MainMenu.ITEM_TIME_ATTACK);
        tap(SOFT1);
        is(SelectTrack.class);
        tap(SOFT1);
        is(CarSelectionScreen.class);
        tap(SOFT1);
        is(SelectEvent.class);
        // RIGHT moves the event choice to race type 1.
        tap(RIGHT);
        tap(SOFT1);
        assertEquals(1, CGEngine.selectedRaceType);
        // Loading may already have finished, which leaves no screen, or it may still show.
        assertTrue(screen() == null || screen() instanceof LoadingLevelScreen);
    }

    @Test
    public void nameEntryTypesDeletesAndRefusesAnEmptyName() {
        start();
        ApplicationData.demoEnabled = false;
        CGUserCareer.Reset();
        pick(MainMenu.ITEM_CHAMPIONSHIP);
        is(SelectGameMode.class);
        tap(FIRE);
        is(EditChampionshipsUserName.class);
        EditNickScreen nick = (EditNickScreen) screen();
        String typed = nick.editableText;
        tap(FIRE);
        String a = ApplicationData.defaultFont.encodeDynamicString("A");
        // FIRE types an A unless the text already holds 7 characters.
        assertEquals(typed.length() < 7 ? typed + a : typed, nick.editableText);
        tap(UP);
        tap(LEFT);
        // Twelve presses are more than the 7 characters the text can hold, so the text is emptied.
        for (int i = 0; i < 12; i++) tap(FIRE);
        assertEquals("", nick.editableText);
        tap(SOFT1);
        is(NoEmptyStringAllowed.class);
        tap(SOFT1);
        // Dismissing the refusal returns to the same name screen with its empty text.
        assertSame(nick, screen());
        UIButton key = nick.findByID(1000);
        // Touching the key with ID 1000 types the A that becomes the stored nick.
        touch(key.x + 1, key.y + 1);
        tap(SOFT1);
        assertEquals(a, EditChampionshipsUserName.playerNick);
        is(CarSelectionScreen.class);
    }

    @Test
    public void debugSequenceUnlocksEveryLevelButNotTheTrial() {
        start();
        new BestScores().resetBestScores();
        ApplicationData.demoLevelsLeft = 3;
        String keys = "731731";
        for (int i = 0; i < keys.length(); i++) tap(keys.charAt(i));
        // The key sequence unlocks every track but leaves the trial count and the expiry flag
        // alone.
        for (int i = 0; i < BestScores.tracksUnlocked.length; i++) assertTrue(BestScores.tracksUnlocked[i]);
        assertEquals(3, ApplicationData.demoLevelsLeft);
        assertFalse(ApplicationData.demoExpired);
        new BestScores().resetBestScores();
    }
}
