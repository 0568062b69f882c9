/*
 * Drives the championship career through the real screens with TestPhone keys. It checks what each
 * screen change does to CGUserCareer and to the stored data. Each test starts at the main menu
 * with the career and best scores reset and the trial off. Career and kart state is static and
 * survives between tests, so a test either sets what it needs or relies on the fixed name order.
 */
package dormerix.career;

import static dormerix.TestPhone.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.BestScores;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGBolid;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.*;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Karts stay open once won, so the kart tests run in name order: kart 1 (step 4), then kart 2
 * (podium).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CareerTest {
    @BeforeClass
    public static void start() {
        boot();
    }

    @Before
    public void fresh() {
        ApplicationData.goToMainMenu();
        CGUserCareer.Reset();
        new BestScores().resetBestScores();
        CGEngine.selectedGameMode = 2;
        // the championship sits behind the trial
        ApplicationData.demoEnabled = false;
    }

    @After
    public void trialBack() {
        ApplicationData.demoEnabled = true;
        new BestScores().resetBestScores();
    }

    static void is(Class c) {
        assertEquals(c, screen().getClass());
    }

    /** The rank screen's OK with the career at raceID and the given fame and cash. */
    static void payStep(int raceID, int fame, int cash) {
        CGUserCareer.m_nRaceID = raceID;
        // Adds the difference so the total lands exactly on the wanted value: from 120 fame,
        // asking for 300 adds 180.
        CGUserCareer.AddFamePoints(fame - CGUserCareer.GetFamePoints());
        CGUserCareer.AddPoints(cash - CGUserCareer.GetPoints());
        UIScreen.SetCurrentScreen(new ShowChampionshipsRankScreen(0, 0, null));
        // SOFT1 is the rank screen's OK, which pays any career step the fame and cash allow.
        tap(SOFT1);
    }

    static void standings(int[] points) {
        // Index 0 holds the player's points, and indexes 1 to 7 hold the other drivers' points.
        System.arraycopy(points, 0, CGUserCareer.generalClasification, 0, 8);
    }

    static String enc(String s) {
        return ApplicationData.defaultFont.encodeDynamicString(s);
    }

    @Test
    public void a_newCareerFromTheMenuReachesCareerScreen() {
        // DOWN then OK picks the main menu's second entry. With no career stored, OK goes straight
        // to the name screen, which takes two OKs.
        tap(DOWN);
        tap(SOFT1);
        is(SelectGameMode.class);
        tap(SOFT1);
        is(EditChampionshipsUserName.class);
        tap(SOFT1);
        tap(SOFT1);
        is(CareerScreen.class);

        // over a stored career, "new" asks first and its OK wipes the career
        CGUserCareer.m_bGameStored = true;
        CGUserCareer.m_nRaceID = 5;
        UIScreen.SetCurrentScreen(new SelectGameMode());
        // With a career stored, the second entry asks for confirmation first, and Back leaves the
        // career as it was.
        tap(DOWN);
        tap(SOFT1);
        is(ResetAplicationDataTB.class);
        tap(SOFT2);
        is(SelectGameMode.class);
        tap(DOWN);
        tap(SOFT1);
        // The second OK belongs to the confirmation, which resets and stores the career.
        tap(SOFT1);
        is(EditChampionshipsUserName.class);
        assertEquals(0, CGUserCareer.m_nRaceID);
        assertFalse(CGUserCareer.isAnyGameStored());
    }

    /** The career screen's race, driven to its results with shifts at the red line. */
    static void race() {
        UIScreen.SetCurrentScreen(new CareerScreen());
        tap(SOFT1);
        // Six frames let the race start; a null screen means the game itself is being drawn.
        frames(6);
        assertNull(screen());
        // Runs at most 3000 frames, which is 120 seconds of game time at 40 ms each. UP shifts up
        // whenever the player's kart reaches RPM_MAX in game state 1.
        for (int i = 0; i < 3000 && screen() == null; i++) {
            if (CGEngine.testApp.GetGameState() == 1 && CGEngine.testApp.GetBolid(0).m_nRpm >= CGBolid.RPM_MAX)
                tap(UP);
            else
                frames(1);
        }
        is(EndCompetitionScreen.class);
    }

    @Test
    public void b_raceAddsItsPointsStoresTheCareerAndAwardsThePlace() {
        race();
        int sum = 0;
        for (int i = 0; i < 8; i++)
            sum += CGUserCareer.generalClasification[i];
        // One race hands out 39 points in all across the eight drivers.
        assertEquals(39, sum);
        int place = 0;
        // The player's place is the index whose race points equal the player's total after one
        // race.
        while (CGEngine.RACE_POINTS_FOR_POS[place] != CGUserCareer.generalClasification[0])
            place++;

        tap(SOFT1);
        is(GeneralListScreen.class);
        // Reset followed by Load shows that the career was already stored when the results were
        // left.
        CGUserCareer.Reset();
        CGUserCareer.Load();
        assertTrue(CGUserCareer.isAnyGameStored());
        assertEquals(CGEngine.RACE_POINTS_FOR_POS[place], CGUserCareer.generalClasification[0]);

        tap(SOFT1);
        is(ShowChampionshipsRankScreen.class);
        // Place 0 pays 400 fame and 800 cash; place 2 pays 300 fame and 600 cash.
        assertEquals(50 * (8 - place), CGUserCareer.GetFamePoints());
        assertEquals(100 * (8 - place), CGUserCareer.GetPoints());
    }

    @Test
    public void c_stepPaidAtExactlyItsFameThenOneRefused() {
        // Step 0 is paid with exactly 300 fame, which it uses up. Then 399 fame is too little for
        // step 1, so OK shows the career screen instead.
        payStep(0, 300, 0);
        is(ShowChampionshipsRankScreen.class);
        assertEquals(1, CGUserCareer.m_nRaceID);
        assertEquals(0, CGUserCareer.GetFamePoints());
        CGUserCareer.AddFamePoints(399);
        tap(SOFT1);
        is(CareerScreen.class);
        assertEquals(1, CGUserCareer.m_nRaceID);
        assertEquals(399, CGUserCareer.GetFamePoints());
    }

    @Test
    public void d_exactMoneyPaysTheKartStepAndTheKartCanBeChosen() {
        // At 500 fame, 499 cash is refused for step 4 and kart 1 stays locked. Exactly 500 cash is
        // accepted and spent, which unlocks kart 1.
        payStep(4, 500, 499);
        is(CareerScreen.class);
        assertEquals(4, CGUserCareer.m_nRaceID);
        assertFalse(CGUserCareer.isKartAvailable(1));

        payStep(4, 500, 500);
        is(CarUnlockScreen.class);
        assertEquals(5, CGUserCareer.m_nRaceID);
        assertEquals(0, CGUserCareer.GetPoints());
        assertTrue(CGUserCareer.tracksUnlocked[4]);
        tap(SOFT1);
        is(ShowChampionshipsRankScreen.class);

        UIScreen.SetCurrentScreen(new CarSelectionScreen());
        // RIGHT moves to kart 1, which is now open.
        tap(RIGHT);
        tap(SOFT1);
        is(CareerScreen.class);
        assertEquals(1, CGUserCareer.currentKart);
    }

    @Test
    public void e_lastStepEndsTheCareerWithAndWithoutPodium() {
        // Tracks 0 to 7 are open and track 8 is closed, so paying the last step must complete the
        // all-levels achievement.
        for (int i = 0; i < 9; i++)
            CGUserCareer.tracksUnlocked[i] = i < 8;
        CGAchievements.Reset();
        // The player at index 0 has 20 points against 40, 30 and 25. That is fourth place, off the
        // podium, so kart 2 stays locked and the career ends at once.
        standings(new int[] {20, 40, 30, 25, 0, 0, 0, 0});
        payStep(8, 400, 0);
        is(EndOfCareerScreen.class);
        assertFalse(CGUserCareer.isKartAvailable(2));
        assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_UnlockAllLevels));

        // a tie goes to the lower id: the player is third, on the podium
        CGUserCareer.Reset();
        standings(new int[] {20, 40, 30, 20, 0, 0, 0, 0});
        payStep(8, 400, 0);
        is(CarUnlockScreen.class);
        assertTrue(CGUserCareer.isKartAvailable(2));
        tap(SOFT1);
        is(EndOfCareerScreen.class);
        // OK on the end screen returns to the menu, and the career restarts from step 0.
        tap(SOFT1);
        is(MainMenu.class);
        assertEquals(0, CGUserCareer.m_nRaceID);
    }

    @Test
    public void f_storedCareerContinuesAfterARestart() {
        // Each value differs from its default, so Load has to restore it.
        CGUserCareer.m_nRaceID = 3;
        CGUserCareer.AddFamePoints(120);
        CGUserCareer.AddPoints(250);
        CGUserCareer.generalClasification[2] = 17;
        CGUserCareer.m_sNicks[0] = enc("ZED");
        CGUserCareer.m_bGameStored = true;
        CGUserCareer.tracksUnlocked[3] = true;
        CGUserCareer.Save();

        CGUserCareer.Reset();
        // These are cleared and the nick changed, so the asserts below can only pass if Load
        // brings them back.
        CGUserCareer.tracksUnlocked[3] = false;
        EditChampionshipsUserName.playerNick = enc("X");
        CGUserCareer.Load();
        assertEquals(3, CGUserCareer.m_nRaceID);
        assertEquals(120, CGUserCareer.GetFamePoints());
        assertEquals(250, CGUserCareer.GetPoints());
        assertEquals(17, CGUserCareer.generalClasification[2]);
        assertTrue(CGUserCareer.tracksUnlocked[3]);
        assertEquals(enc("ZED"), EditChampionshipsUserName.playerNick);

        UIScreen.SetCurrentScreen(new SelectGameMode());
        // With a career stored, OK on the first entry continues it through the kart choice instead
        // of the name screen.
        tap(SOFT1);
        is(CarSelectionScreen.class);
        tap(SOFT1);
        is(CareerScreen.class);
    }

    @Test
    public void g_backToTheMainMenuEndsTheChampionshipRace() {
        race();
        tap(SOFT1);
        // the rank screen's OK pays the steps its fame allows, then shows the career screen
        while (screen() instanceof GeneralListScreen || screen() instanceof ShowChampionshipsRankScreen)
            tap(SOFT1);
        is(CareerScreen.class);
        // Two Backs from the career screen end the race and reach the main menu.
        tap(SOFT2);
        tap(SOFT2);
        is(MainMenu.class);
        assertFalse(ApplicationData.isInGameMode());
        // With no level loaded, Options must return to the main menu, not the pause menu.
        UIScreen.SetCurrentScreen(new dormerix.system.Options());
        tap(SOFT2);
        is(MainMenu.class);
    }

    @Test
    public void h_resetAllDataLocksWonKarts() {
        CGUserCareer.unlockCar();
        CGUserCareer.unlockCar();
        UIScreen.SetCurrentScreen(new ResetAppDataTB());
        tap(SOFT1);
        is(MainMenu.class);
        // Loading from the store checks what the reset saved, not only what is in memory.
        CGUserCareer.Load();
        assertTrue(CGUserCareer.isKartAvailable(0));
        assertFalse(CGUserCareer.isKartAvailable(1));
        assertFalse(CGUserCareer.isKartAvailable(2));
    }

    @Test
    public void missingStoresLeaveTheDefaults() throws Exception {
        // Saving first makes sure both stores exist before they are deleted, so Load must then
        // produce a fresh career rather than the values just saved.
        CGUserCareer.m_nRaceID = 4;
        CGUserCareer.m_bGameStored = true;
        CGUserCareer.tracksUnlocked[6] = true;
        CGUserCareer.Save();
        RecordStore.deleteRecordStore("Career");
        RecordStore.deleteRecordStore("BestResults");
        CGUserCareer.Reset();
        CGUserCareer.Load();
        assertEquals(0, CGUserCareer.m_nRaceID);
        assertFalse(CGUserCareer.isAnyGameStored());
        assertTrue(CGUserCareer.tracksUnlocked[0]);
        assertFalse(CGUserCareer.tracksUnlocked[6]);
    }

    @Test
    public void standingsListMostPointsFirstTiesToTheLowerId() {
        // The expected order is 12 (id 4), 9 (id 1), the two 5s of ids 0 and 2 in id order, 1 (id
        // 7), then the 0s of ids 3, 5 and 6. Unnamed drivers show as P followed by their id plus
        // 1.
        standings(new int[] {5, 9, 5, 0, 12, 0, 0, 1});
        CGUserCareer.m_sNicks[4] = enc("ACE");
        EditChampionshipsUserName.playerNick = enc("ME");
        UIScreen.SetCurrentScreen(new Rows());
        String[] nicks = {"ACE", "P2", "ME", "P3", "P8", "P4", "P6", "P7"};
        String[] points = {"12", "9", "5", "5", "1", "0", "0", "0"};
        Vector rows = ((Rows) screen()).rows();
        for (int i = 0; i < 8; i++) {
            // Each row is a Vector with the encoded nick at index 1 and the encoded points at
            // index 2.
            assertEquals(enc(nicks[i]), ((Vector) rows.elementAt(i)).elementAt(1));
            assertEquals(enc(points[i]), ((Vector) rows.elementAt(i)).elementAt(2));
        }
        tap(SOFT2);
        is(CareerScreen.class);
    }

    /**
     * A subclass exists only to reach the list's protected rows.
     */
    static class Rows extends GeneralListForCareer {
        Vector rows() {
            return rows;
        }
    }

    @Test
    public void cityAndEventOfARace() {
        // The city is r / 3 + 1, and the event is 0 for even r and 2 for odd r, so race 4 is city
        // 2, event 0.
        int[] city = {1, 1, 1, 2, 2, 2, 3, 3, 3};
        int[] event = {0, 2, 0, 2, 0, 2, 0, 2, 0};
        for (int r = 0; r < 9; r++) {
            assertEquals(city[r], CGUserCareer.getCityFromRaceID(r));
            assertEquals(event[r], CGUserCareer.getEventFromRaceID(r));
        }
    }

    @Test
    public void debugSequenceCompletesTheAchievementAndKeepsTheTracks() {
        CGAchievements.Reset();
        // The characters are sent as key codes: '7' is 55, MIDP's KEY_NUM7, so this types 7, 3, 1
        // twice on the keypad.
        String keys = "731731";
        for (int i = 0; i < keys.length(); i++)
            tap(keys.charAt(i));
        assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchievements_UnlockAllLevels));
        // Cleared by hand, so the assert shows that reading the best results store reopens track
        // 8.
        CGUserCareer.tracksUnlocked[8] = false;
        new BestScores().readBestResultsFromStore();
        assertTrue(CGUserCareer.tracksUnlocked[8]);
    }
}
