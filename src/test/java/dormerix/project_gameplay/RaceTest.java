/*
 * Runs whole races through the menus' loading path and checks how each mode ends: single race
 * results, a kart picked on its screen, the achievement popup, a quarter mile won and lost, time
 * attack medals and the ghost, hot seat turns, and the pause menu. The helpers race, player, load,
 * drive and field are also used by RaceRulesTest. load seeds RandSync with the same value every
 * time, so the AI drives the same race on each load. drive steps frames and taps until a screen or
 * the next turn appears.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.TestPhone;
import dormerix.core.ApplicationData;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.CarSelectionScreen;
import dormerix.project_gui.End14MileScreen;
import dormerix.project_gui.EndCompetitionScreen;
import dormerix.project_gui.EndTimeAttackScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingLevelScreen;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.SelectEvent;
import dormerix.project_gui.SelectTrack;

import org.junit.BeforeClass;
import org.junit.Test;

public class RaceTest {
    @BeforeClass
    public static void boot() {
        TestPhone.boot();
    }

    static CGEngine race() {
        // The engine under test is the static CGEngine.testApp.
        return CGEngine.testApp;
    }

    static CGBolid player() {
        // GetBolid(0) is whoever is driving now; in hot seat it becomes the second player's bolid
        // once the first turn ends.
        return race().GetBolid(0);
    }

    /** Ends any race, then loads one as the menus do (LoadingLevelScreen) and lets it run. */
    static void load(int mode, int track, int raceType) {
        // Going to the main menu first ends any race that is running.
        ApplicationData.goToMainMenu();
        // A fixed seed, so the random parts of each race repeat from one load to the next.
        RandSync.SetStartValue(7);
        CGEngine.selectedGameMode = mode;
        CGEngine.selectedTrack = track;
        CGEngine.selectedRaceType = raceType;
        UIScreen.SetCurrentScreen(new LoadingLevelScreen());
        // Six frames take the loading screen through to the race, which then shows no screen and
        // sits in game state 0.
        TestPhone.frames(6);
        assertNull(TestPhone.screen());
        assertEquals(0, race().GetGameState());
    }

    /**
     * Drives the current turn until a screen shows: up shifts at shiftRpm (0: never shifts).
     * Returns the highest gear the player reached.
     */
    static int drive(int shiftRpm) {
        int turn = race().m_nHotSeatTurn, top = 0;
        // Stops after 3000 frames, when any screen opens, or when the hot seat turn changes.
        for (int i = 0; i < 3000 && TestPhone.screen() == null && race().m_nHotSeatTurn == turn; i++) {
            // Shifts only in game state 1, and only once the revs reach shiftRpm.
            if (shiftRpm > 0 && race().GetGameState() == 1 && player().m_nRpm >= shiftRpm)
                TestPhone.tap(TestPhone.UP);
            else
                TestPhone.frames(1);
            top = Math.max(top, player().m_nGear);
        }
        return top;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField finds only fields declared on the object's own class; setAccessible
        // lets private fields be read.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void singleRaceEndsInTheResults() {
        load(1, 0, 0);
        drive(CGBolid.RPM_MAX);
        assertTrue(TestPhone.screen() instanceof EndCompetitionScreen);
        int t = race().GetBolid(0).GetTotalTime();
        // The message carries the time, so a failure shows the value.
        assertTrue("" + t, t > 15000 && t < 40000);
        for (int i = 1; i < 8; i++)
            assertTrue(race().GetBolid(i).GetTotalTime() > 0);
    }

    @Test
    public void kartChosenOnItsScreenDrivesTheRace() {
        // kart 3 is won in the championship; here it opens in the test's own call
        CGUserCareer.unlockKart(2);
        try {
            int[] time = new int[2];
            for (int k = 0; k < 2; k++) {
                CGEngine.selectedGameMode = 1;
                UIScreen.SetCurrentScreen(new CarSelectionScreen());
                // On the second pass LEFT wraps the carousel from kart 0 to kart 2.
                if (k == 1)
                    TestPhone.tap(TestPhone.LEFT);
                TestPhone.tap(TestPhone.SOFT1);
                assertTrue(TestPhone.screen() instanceof SelectEvent);
                load(1, 0, 0);
                // Kart 0 tops out in gear 5 and kart 2 in gear 6, and kart 2 must finish more than
                // a second faster.
                assertEquals(k == 0 ? 5 : 6, drive(CGBolid.RPM_MAX));
                time[k] = player().GetTotalTime();
            }
            assertTrue(time[1] + " " + time[0], time[1] < time[0] - 1000);
        } finally {
            CGUserCareer.lockKarts();
        }
    }

    @Test
    public void achievementPopupShowsDuringTheRace() {
        load(1, 0, 0);
        // Achievements are reset so that completing this one counts as new. Its popup shows after
        // 20 frames and has gone after 60.
        CGAchievements.Reset();
        CGAchievements.completeAchievement(CGAchievements.eAchievements_BallDestroyed);
        TestPhone.frames(20);
        assertTrue(AchievementPopup.IsEnabled());
        TestPhone.frames(40);
        assertFalse(AchievementPopup.IsEnabled());
    }

    @Test
    public void quarterMileWonAndLost() throws Exception {
        load(1, 1, 1);
        drive(CGBolid.RPM_MAX);
        assertTrue(TestPhone.screen() instanceof End14MileScreen);
        assertEquals(Boolean.TRUE, field(TestPhone.screen(), "playerWon"));
        // Bolid 2 records no time, because only the player and bolid 1 race the quarter mile.
        assertEquals(0, race().GetBolid(2).GetTotalTime());
        load(1, 1, 1);
        // Never shifting makes the player lose, and bolid 1 finishes.
        drive(0);
        assertEquals(Boolean.FALSE, field(TestPhone.screen(), "playerWon"));
        assertTrue(race().GetBolid(1).GetTotalTime() > 0);
    }

    @Test
    public void timeAttackMedalNoMedalAndGhost() throws Exception {
        // With no best record for track 0, the first time attack has no ghost.
        CGEngine.m_BestRecords[0] = null;
        load(3, 0, 0);
        assertNull(race().m_Ghost);
        drive(CGBolid.RPM_MAX);
        assertTrue(TestPhone.screen() instanceof EndTimeAttackScreen);
        assertEquals(Integer.valueOf(EndTimeAttackScreen.MEDAL_AWARDED_GOLD), field(TestPhone.screen(), "medalAwarded"));
        CGBolidRecord best = CGEngine.m_BestRecords[0];
        assertEquals(race().GetBolid(0).GetTotalTime(), best.GetTotalTime());
        load(3, 0, 0);
        // The next load races against the very record saved above, and bolid 1 stays inactive.
        assertSame(best, race().m_Ghost);
        assertFalse(race().GetBolid(1).m_bActive);
        drive(0);
        assertEquals(Integer.valueOf(EndTimeAttackScreen.MEDAL_AWARDED_NONE), field(TestPhone.screen(), "medalAwarded"));
        // The slower run earns no medal and leaves the best record in place.
        assertSame(best, CGEngine.m_BestRecords[0]);
        TestPhone.tap(TestPhone.SOFT1);
        assertTrue(TestPhone.screen() instanceof MainMenu);
    }

    @Test
    public void hotSeatTurnsEndInTheStandings() {
        int players = SelectTrack.numHSplayers;
        // The player count is a static setting, restored in the finally block.
        SelectTrack.numHSplayers = 2;
        try {
            // a 1/4 mile in hot seat: the AI races too, and the end is the standings
            load(4, 0, 1);
            CGBolid p1 = player(), p2 = race().GetBolid(1);
            // The second human waits inactive during the first turn, while AI bolid 7 races.
            assertFalse(p2.m_bActive);
            assertTrue(race().GetBolid(7).m_bActive);
            drive(CGBolid.RPM_MAX);
            int first = p1.GetTotalTime();
            // After the first turn no screen opens; the game returns to state 0 with the second
            // player at the wheel.
            assertNull(TestPhone.screen());
            assertEquals(0, race().GetGameState());
            assertSame(p2, player());
            assertFalse(p1.m_bActive);
            drive(0);
            assertTrue(TestPhone.screen() instanceof EndCompetitionScreen);
            assertEquals(first, p1.GetTotalTime());
            assertTrue(p2.GetTotalTime() > first);
            // The nick is compared in the font's encoded form.
            assertEquals(ApplicationData.defaultFont.encodeDynamicString("P2"), p2.GetNick());
            for (int i = 2; i < 8; i++)
                assertTrue(race().GetBolid(i).GetTotalTime() > 0);
        } finally {
            SelectTrack.numHSplayers = players;
        }
    }

    @Test
    public void pauseStopsTheRaceAndItsMenuWorks() {
        load(1, 0, 0);
        TestPhone.frames(80);
        // SOFT2 pauses the race, and race time stays frozen for as long as the menu shows.
        TestPhone.tap(TestPhone.SOFT2);
        assertTrue(TestPhone.screen() instanceof InGameMainMenu);
        int time = race().m_nRaceTime;
        TestPhone.frames(10);
        assertEquals(time, race().m_nRaceTime);
        TestPhone.tap(TestPhone.DOWN);
        TestPhone.tap(TestPhone.FIRE);
        TestPhone.tap(TestPhone.SOFT2);
        TestPhone.tap(TestPhone.SOFT2);
        assertTrue(TestPhone.screen() instanceof InGameMainMenu);
        TestPhone.tap(TestPhone.DOWN);
        TestPhone.tap(TestPhone.DOWN);
        TestPhone.tap(TestPhone.FIRE);
        assertTrue(TestPhone.screen() instanceof dormerix.system.Options);
        TestPhone.tap(TestPhone.SOFT2);
        TestPhone.tap(TestPhone.SOFT2);
        // Two SOFT2 taps leave the menus and return to the race, and one frame later race time
        // moves again.
        assertNull(TestPhone.screen());
        TestPhone.frames(1);
        assertTrue(race().m_nRaceTime > time);
        TestPhone.tap(TestPhone.SOFT2);
        // UP from the first item wraps to the last one, and FIRE on it leaves the game for the
        // main menu.
        TestPhone.tap(TestPhone.UP);
        TestPhone.tap(TestPhone.FIRE);
        assertTrue(TestPhone.screen() instanceof MainMenu);
        assertFalse(ApplicationData.isInGameMode());
    }
}
