/*
 * Checks the race rules one at a time: the bolid's gearbox and rev limiter, braking and lane
 * changes, the finish-line time, the medal thresholds, the level loading steps and the touch
 * areas. Some tests drive a lone CGBolid straight through Start, Accelerate, Move and ChangeGear
 * in 40 ms steps. The others load a whole race with RaceTest.load and advance it frame by frame
 * with TestPhone input. All tests share static state (CGEngine.testApp, the selected mode, track
 * and race type, and ApplicationData flags), so tests that change a flag restore it in a finally
 * block.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.*;

import dormerix.TestPhone;
import dormerix.core.ApplicationData;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.EndTimeAttackScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.LoadingLevelScreen;

import org.junit.BeforeClass;
import org.junit.Test;

public class RaceRulesTest {
    @BeforeClass
    public static void boot() {
        // Boots the simulated phone once for the class, since every test below needs the game and
        // its screens to exist.
        TestPhone.boot();
    }

    /** Race time over 402 m of a bolid that shifts up once at shiftRpm for waitMs. */
    static int quarterMile(int shiftRpm, int waitMs) {
        CGBolid b = new CGBolid();
        b.m_bManualGear = true;
        b.Start(1, 0);
        int t = 0, held = 0;
        // Distances are fixed point with 4096 units to the metre, so this is 402 m, advanced one
        // 40 ms step per pass.
        while (b.m_fxZ < 402 * 4096) {
            b.Accelerate(40, false);
            b.Move(40);
            t += 40;
            // Because && short-circuits, held grows only on steps at or above shiftRpm. With
            // waitMs 0 the shift comes on the first such step. With 1000 it comes on the 26th,
            // because 26 × 40 = 1040 is the first total above 1000.
            if (b.m_nRpm >= shiftRpm && (held += 40) > waitMs) {
                // Each call goes up one gear; in gearsAndTheRevLimiter gear 1 becomes 2.
                b.ChangeGear();
                held = 0;
            }
        }
        return t;
    }

    @Test
    public void gearsAndTheRevLimiter() {
        CGBolid b = new CGBolid();
        b.m_bManualGear = true;
        b.Start(1, 0);
        // 100 steps of 40 ms is 4 s in first gear with the gearbox in manual, which is long enough
        // to sit at gear 1's top speed with the revs held at RPM_MAX.
        for (int i = 0; i < 100; i++)
            b.Accelerate(40, false);
        assertEquals(CGBolid.GEAR_TOP_SPEED[1], b.m_fxSpeed);
        assertEquals(CGBolid.RPM_MAX, b.m_nRpm);
        b.ChangeGear();
        assertEquals(2, b.m_nGear);
        assertTrue(b.m_nRpm < CGBolid.RPM_MAX);
        // Ten more shifts than the gearbox has: the gear stops at NUM_GEARS rather than wrapping.
        for (int i = 0; i < 10; i++)
            b.ChangeGear();
        assertEquals(CGBolid.NUM_GEARS, b.m_nGear);
        // shifting at the red line beats shifting early and waiting on the limiter
        int best = quarterMile(CGBolid.RPM_MAX, 0);
        assertTrue(best < quarterMile(5000, 0));
        assertTrue(best < quarterMile(CGBolid.RPM_MAX, 1000));
        // the AI shifts by itself
        b = new CGBolid();
        b.Start(1, 0);
        for (int i = 0; i < 100; i++)
            b.Accelerate(40, false);
        assertEquals(2, b.m_nGear);
    }

    @Test
    public void downBrakesAndSidesChangeLane() {
        RaceTest.load(1, 0, 0);
        TestPhone.frames(75 + 60);
        // Each UP tap shifts once, so two taps take the player from gear 1 to gear 3.
        TestPhone.tap(TestPhone.UP);
        TestPhone.frames(20);
        TestPhone.tap(TestPhone.UP);
        CGBolid p = RaceTest.player();
        assertEquals(3, p.m_nGear);
        long speed = p.m_fxSpeed;
        TestPhone.press(TestPhone.DOWN);
        TestPhone.frames(4);
        // Four frames of held DOWN must take off more than a sixth of BRAKE.
        assertTrue(p.m_fxSpeed < speed - CGBolid.BRAKE / 6);
        TestPhone.frames(60);
        // stopped, with the gears dropped on the way
        assertEquals(0, p.m_fxSpeed);
        assertEquals(1, p.m_nGear);
        TestPhone.release(TestPhone.DOWN);
        // With the car stopped, holding LEFT for three frames is enough to reach lane 0.
        TestPhone.press(TestPhone.LEFT);
        TestPhone.frames(3);
        assertEquals(0, p.m_nLane);
        TestPhone.release(TestPhone.LEFT);
        // The other track and race type: here a single RIGHT tap after 80 frames moves the player
        // into lane 1.
        RaceTest.load(1, 1, 1);
        TestPhone.frames(80);
        TestPhone.tap(TestPhone.RIGHT);
        assertEquals(1, RaceTest.player().m_nLane);
    }

    @Test
    public void finishLineTimes() {
        RaceTest.load(1, 0, 0);
        TestPhone.frames(100);
        CGEngine e = RaceTest.race();
        CGBolid p = e.GetBolid(0);
        // Puts the player 410 fixed-point units short of the line, so that one frame carries it
        // across.
        p.m_fxZ = e.m_fxRaceLength - 410;
        int before = e.m_nRaceTime;
        TestPhone.frames(1);
        assertEquals(2, e.GetGameState());
        // The recorded time lies strictly inside that one frame's 40 ms, not at either end of it.
        assertTrue(p.GetTotalTime() > before && p.GetTotalTime() < before + 40);
        // Bolids 1 to 7 are the AI field, and all of them finish after the player.
        for (int i = 1; i < 8; i++)
            assertTrue(e.GetBolid(i).GetTotalTime() > p.GetTotalTime());
    }

    @Test
    public void medalNeedsATimeUnderItsThreshold() throws Exception {
        CGEngine.selectedTrack = 2;
        CGEngine.selectedRaceType = 1;
        // Index into the time tables for track 2 and race type 1: 2 × 3 + 1 = 7. The check below
        // walks all 9 entries.
        int i = 2 * 3 + 1;
        int[] times = {CGEngine.timeAttack_GoldTime[i] - 1, CGEngine.timeAttack_GoldTime[i],
                CGEngine.timeAttack_SilverTime[i], CGEngine.timeAttack_BronzeTime[i] - 1, CGEngine.timeAttack_BronzeTime[i]};
        // One under gold earns 0. Exactly the gold time earns 1, so a medal needs a time strictly
        // under its threshold. The silver time and one under bronze both earn 2. Exactly the
        // bronze time earns -1.
        int[] medals = {0, 1, 2, 2, -1};
        for (int k = 0; k < times.length; k++) {
            CGEngine.testApp.GetBolid(0).m_nTotalTime = times[k];
            // medalAwarded is read from a freshly built screen, which takes it from the player's
            // m_nTotalTime set just above.
            assertEquals(Integer.valueOf(medals[k]), RaceTest.field(new EndTimeAttackScreen(), "medalAwarded"));
        }
        for (i = 0; i < 9; i++)
            assertTrue(CGEngine.timeAttack_GoldTime[i] < CGEngine.timeAttack_SilverTime[i]
                    && CGEngine.timeAttack_SilverTime[i] < CGEngine.timeAttack_BronzeTime[i]);
        ApplicationData.goToMainMenu();
    }

    @Test
    public void stepLoadingSteps() {
        ApplicationData.goToMainMenu();
        CGEngine.selectedGameMode = 1;
        CGEngine.selectedTrack = 2;
        CGEngine.selectedRaceType = 2;
        MyGame g = (MyGame) ApplicationData.game;
        CGEngine e = CGEngine.testApp;
        // startLoading begins the steps again; each stepLoading returns 1 while the step succeeds.
        g.startLoading(LoadingLevelScreen.GAMEPLAY_DAT);
        assertEquals(1, g.stepLoading(LoadingLevelScreen.GAMEPLAY_DAT));
        assertEquals(1, g.stepLoading(LoadingLevelScreen.GAMEPLAY_DAT));
        assertEquals(1, g.stepLoading(LoadingLevelScreen.GAMEPLAY_DAT));
        // After three steps track 2 is laid out: 1200 m long, with road type 2 and a full set of
        // road line parameters.
        assertEquals(1200 * 4096L, e.m_fxRaceLength);
        assertEquals(2, e.m_RoadRenderer.m_nType);
        assertEquals(e.roadLineParamsSize, e.m_RoadRenderer.arrRoadLineParams.length);
        assertEquals(1, g.stepLoading(LoadingLevelScreen.GAMEPLAY_DAT));
        // city 3's 14 billboards, then start, lights and finish on each side
        assertEquals(14 + 6, e.m_Billboards.size());
        assertEquals(4, g.m_nLoadingStepNr);
        // Once every step is done, a further call still returns 1 and the step number stays at 4.
        assertEquals(1, g.stepLoading(LoadingLevelScreen.GAMEPLAY_DAT));
        assertEquals(4, g.m_nLoadingStepNr);
        g.startLoading("/missing.dat");
        // A file that cannot be read makes stepLoading return 0, and the step number is left at 1.
        assertEquals(0, g.stepLoading("/missing.dat"));
        assertEquals(1, g.m_nLoadingStepNr);
    }

    @Test
    public void touchAreas() {
        // The touch flag is global, so it is saved here and restored in the finally block.
        boolean touch = ApplicationData.isTouchScreen;
        ApplicationData.isTouchScreen = true;
        try {
            RaceTest.load(1, 0, 0);
            MyGame g = (MyGame) ApplicationData.game;
            TestPhone.frames(76);
            // Touching inside the up area shifts up, as the UP key does.
            TestPhone.touch(g.m_TouchUpX + 1, g.m_TouchUpY + 1);
            assertEquals(2, RaceTest.player().m_nGear);
            // held down: the car stops and the field leaves, so the lane to the left comes free
            g.processTouchCommand(new TouchCommand(g.m_TouchDownX + 1, g.m_TouchDownY + 1, 1));
            assertTrue(MyGame.downTouchKeyPressed);
            TestPhone.frames(100);
            assertEquals(0, RaceTest.player().m_fxSpeed);
            g.processTouchCommand(new TouchCommand(g.m_TouchDownX + 1, g.m_TouchDownY + 1, 0));
            TestPhone.touch(g.m_TouchLeftX + 1, g.m_TouchLeftY + 1);
            assertEquals(0, RaceTest.player().m_nLane);
            assertFalse(MyGame.leftTouchKeyPressed);
            // The bottom-right corner opens the in-game menu.
            TestPhone.touch(ApplicationData.screenWidth - 1, ApplicationData.screenHeight - 1);
            assertTrue(UIScreen.GetCurrentScreen() instanceof InGameMainMenu);
            RaceTest.load(1, 0, 1);
            // On race type 1, pressing in the left area leaves leftTouchKeyPressed false.
            g.processTouchCommand(new TouchCommand(g.m_TouchLeftX + 1, g.m_TouchLeftY + 1, 1));
            assertFalse(MyGame.leftTouchKeyPressed);
        } finally {
            ApplicationData.isTouchScreen = touch;
        }
    }
}
