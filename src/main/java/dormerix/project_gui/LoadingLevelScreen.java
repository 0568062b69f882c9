/*
 * Drives MyGame's loading from onUpdate with one call per frame, so the screen keeps drawing
 * between steps, and draws the loading hint centred meanwhile. The first update starts loading,
 * and later updates step while m_nLoadingStepNr is below 4. The update after that ends loading,
 * saves the trial state and clears the screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.MyGame;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Loads the race over a few frames: startLoading, one stepLoading per frame until its four steps
 * are done, endLoading; then saves the trial state and clears the screen, so the race runs.
 */
public class LoadingLevelScreen extends MainScreen {
    /**
     * The same data file path is handed to every loading call.
     */
    public static final String GAMEPLAY_DAT = "/gameplay.dat";

    private boolean started = false;
    private Vector hintLines;

    public LoadingLevelScreen() {
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LOADING")));
        // The hint is split on "+" into lines that fit the screen width, once here rather than
        // every frame.
        hintLines = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_LOADING_HINT_RACE"), "+", ApplicationData.screenWidth, 0);
    }

    public void onUpdate(int dt) {
        super.onUpdate(dt);
        MyGame game = (MyGame) ApplicationData.game;
        // The flag makes startLoading run exactly once, on the first update.
        if (!started) {
            game.startLoading(GAMEPLAY_DAT);
            started = true;
        } else if (game.m_nLoadingStepNr < 4) {
            // a step that fails is run again on the next frame
            game.stepLoading(GAMEPLAY_DAT);
        } else {
            // The trial state is saved only after loading has ended, and clearing the screen then
            // hands the frames to the race.
            game.endLoading(GAMEPLAY_DAT);
            ApplicationData.SaveTrial();
            UIScreen.SetCurrentScreen(null);
        }
    }

    public void draw() {
        int lineH = ApplicationData.defaultFont.getFontHeight();
        // Centres the block of lines vertically: 3 lines of 12 pixels in a height of 200 start at
        // y 82.
        int y = (height - hintLines.size() * lineH) / 2;
        for (int i = 0; i < hintLines.size(); i++) {
            Utils.drawString((String) hintLines.elementAt(i), width / 2, y + i * lineH, Graphics.TOP | Graphics.HCENTER, 0);
        }
    }
}
