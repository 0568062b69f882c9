/*
 * Checks the rules the menus rest on, using the helpers of MenuFlowTest. Recorder is a screen that
 * writes a short code for each hook called, so a test can send keys, game letters and touches and
 * compare the log with the expected order. The other tests drive real screens and read their
 * cursor fields and the static selections they set.
 */
package dormerix.project_gui;

import static dormerix.TestPhone.*;
import static dormerix.project_gui.MenuFlowTest.*;
import static org.junit.Assert.*;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.BestScores;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import org.junit.Test;

/**
 * The rules the menus rest on: input routing, list and carousel wrap-around, locked items, the
 * language cycle and the trial count.
 */
public class MenuRulesTest {
    /**
     * Logs each hook call: the first letter of the hook, then the action.
     */
    static class Recorder extends UIScreen {
        StringBuffer log = new StringBuffer();
        /**
         * Returns true so that each hook reports the input as handled.
         */
        boolean log(String s) { log.append(s).append(' '); return true; }
        public boolean leftSoftButton() { return log("L"); }
        public boolean rightSoftButton() { return log("R"); }
        public boolean selectUpAction() { return log("sU"); }
        public boolean onUpAction() { return log("oU"); }
        public boolean selectDownAction() { return log("sD"); }
        public boolean onDownAction() { return log("oD"); }
        public boolean selectLeftAction() { return log("sL"); }
        public boolean onLeftAction() { return log("oL"); }
        public boolean selectRightAction() { return log("sR"); }
        public boolean onRightAction() { return log("oR"); }
        public boolean selectFireAction() { return log("sF"); }
        public boolean onFireAction() { return log("oF"); }
        public boolean actionSoftButton(int id, boolean press) {
            // Logs the base class's result after the button ID, e.g. B7true, and still reports the
            // input handled.
            log("B" + id + super.actionSoftButton(id, press));
            return true;
        }
    }

    @Test
    public void keysAndTouchesReachTheScreensCalls() {
        start();
        Recorder r = new Recorder();
        // Soft button images give the screen its soft-button areas, which the corner touches below
        // hit.
        r.setSoftButtonImage(ObjectsCache.menuSbOK, null, ObjectsCache.menuSbBACK, null);
        UIButton b = new UICheckButton(60, 60, ObjectsCache.keyboard_std, ObjectsCache.keyboard_hgh, null, 7);
        r.addButton(b);
        UIScreen.SetCurrentScreen(r);
        // Each arrow and FIRE calls its select hook and then its on hook. '0' logs nothing.
        int[] keys = {UP, DOWN, LEFT, RIGHT, FIRE, SOFT1, SOFT2, '0'};
        for (int i = 0; i < keys.length; i++) tap(keys[i]);
        assertEquals("sU oU sD oD sL oL sR oR sF oF L R ", r.log.toString());
        r.log.setLength(0);
        // the game letters: f and h stand for left and right, on the press as on the release
        int[] letters = {'f', 'h'};
        for (int i = 0; i < letters.length; i++) {
            ApplicationData.canvas.keyPressedInGame(letters[i]);
            ApplicationData.canvas.keyReleasedInGame(letters[i]);
        }
        // The letters are only logged after a frame has run.
        frames(1);
        assertEquals("sL oL sR oR ", r.log.toString());
        r.log.setLength(0);
        touch(1, ApplicationData.screenHeight - 1);
        touch(ApplicationData.screenWidth - 1, ApplicationData.screenHeight - 1);
        touch(61, 61);
        touch(1, 1);
        // The corner touches reach the left and right soft buttons. The check button then logs
        // twice and is left checked.
        assertEquals("L R B7true B7false ", r.log.toString());
        assertTrue(b.getCheck());
    }

    @Test
    public void listsWrapAndTakeTouchedRows() {
        start();
        MainMenu menu = (MainMenu) screen();
        // UP from item 0 wraps to ITEM_EXIT, and DOWN wraps back to 0.
        tap(UP);
        assertEquals(MainMenu.ITEM_EXIT, menu.currentItem);
        tap(DOWN);
        assertEquals(0, menu.currentItem);
        // A touch 2 pixels into a row both selects that row and opens it, as the hint screen
        // shows.
        touch(ApplicationData.screenWidth / 2, menu.getListTop() + MainMenu.ITEM_TIME_ATTACK * menu.getRowHeight() + 2);
        assertEquals(MainMenu.ITEM_TIME_ATTACK, menu.currentItem);
        is(HintScreen.class);
    }

    @Test
    public void languageCyclesThroughThePack() {
        start();
        UIScreen.SetCurrentScreen(new OptionsMore());
        tap(DOWN);
        for (int i = 1; i <= ApplicationData.lp.getNumLanguages(); i++) {
            tap(FIRE);
            // Each press moves to the next language, so after n presses it is back at 0.
            assertEquals(i % ApplicationData.lp.getNumLanguages(), Options.languageID);
        }
    }

    @Test
    public void carouselsWrapAndRefuseLockedItems() {
        start();
        new BestScores().resetBestScores();
        UIScreen.SetCurrentScreen(new SelectTrack());
        // LEFT from the first track lands on a locked one, and SOFT1 is refused.
        tap(LEFT);
        tap(SOFT1);
        is(SelectTrack.class);
        CGUserCareer.tracksUnlocked[6] = true;
        tap(SOFT1);
        assertEquals(2, CGEngine.selectedTrack);
        // Starting at track 2, RIGHT wraps to track 0.
        UIScreen.SetCurrentScreen(new SelectTrack(2));
        tap(RIGHT);
        tap(SOFT1);
        assertEquals(0, CGEngine.selectedTrack);
        new BestScores().resetBestScores();

        CGEngine.selectedGameMode = 1;
        for (int k = 0; k < 3; k++) {
            UIScreen.SetCurrentScreen(new CarSelectionScreen());
            tap(LEFT);
            assertEquals(2, CGUserCareer.currentKart);
            // LEFT from kart 0 wraps to kart 2, then k + 1 RIGHT taps land on kart k. SOFT1 moves
            // on only if that kart is available.
            for (int i = 0; i <= k; i++) tap(RIGHT);
            assertEquals(k, CGUserCareer.currentKart);
            tap(SOFT1);
            assertEquals(CGUserCareer.isKartAvailable(k), !(screen() instanceof CarSelectionScreen));
        }

        UIScreen.SetCurrentScreen(new SelectEvent(0));
        // The babe choice wraps the same way: 0 to 2 on LEFT, then back to 0 on RIGHT.
        tap(LEFT);
        assertEquals(2, CGUserCareer.currentBabe);
        tap(RIGHT);
        assertEquals(0, CGUserCareer.currentBabe);

        SelectTrack.numHSplayers = 2;
        SelectHotSeatPlayers hs = new SelectHotSeatPlayers();
        UIScreen.SetCurrentScreen(hs);
        UIButton left = hs.findByID(100), right = hs.findByID(101);
        // The buttons with IDs 100 and 101 are compared by x, and the leftmost is used.
        if (right.x < left.x) left = right;
        touch(left.x + 1, left.y + 1);
        // Two players wrap down to five, and RIGHT wraps back to two.
        assertEquals(5, hs.numberOfPlayers);
        tap(RIGHT);
        assertEquals(2, hs.numberOfPlayers);
    }

    @Test
    public void trialCountReachesExpiryAndSurvivesARestart() {
        start();
        ApplicationData.demoLevelsLeft = 1;
        UIScreen.SetCurrentScreen(new SelectEvent(0));
        // Confirming with one level left takes the count to 0, and the save and load that follow
        // must keep the trial expired.
        tap(SOFT1);
        ApplicationData.SaveTrial();
        ApplicationData.demoLevelsLeft = 5;
        ApplicationData.demoExpired = false;
        ApplicationData.LoadTrial();
        assertEquals(0, ApplicationData.demoLevelsLeft);
        assertTrue(ApplicationData.demoExpired);
        start();
        ApplicationData.demoExpired = true;
        ApplicationData.demoLevelsLeft = 0;
        UIScreen.SetCurrentScreen(new SelectEvent(0));
        tap(SOFT1);
        // With the trial expired, confirming leaves the count at 0 rather than going below it.
        assertEquals(0, ApplicationData.demoLevelsLeft);
    }
}
