/*
 * Gives tests one running game and a way to step it. boot launches the MIDlet headless with
 * in-memory record stores and waits for the first screen. It then stops the loop, so only the test
 * thread calls RunFrame, and every key and touch helper runs frames so its effect is processed
 * before the next assertion.
 */
package dormerix;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIScreen;

/**
 * Starts the game once per test JVM in MicroEmulator's headless runner, then stops its loop so
 * that tests step frames themselves. Keys go through the canvas as the phone sends them.
 */
public class TestPhone {
    // MicroEmulator's default device key codes
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

    // The screen the game showed when it had started
    public static UIScreen firstScreen;

    public static synchronized void boot() {
        // If the game is already booted in this JVM, later test classes reuse it.
        if (ApplicationData.canvas != null)
            return;
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "dormerix.system.MainMIDlet"});
        // Polls up to 400 times at 50 ms each, 20 seconds in all, for both the canvas and a first
        // screen.
        for (int i = 0; i < 400 && (ApplicationData.canvas == null || UIScreen.GetCurrentScreen() == null); i++)
            sleep(50);
        if (UIScreen.GetCurrentScreen() == null)
            throw new IllegalStateException("the game did not start");
        firstScreen = UIScreen.GetCurrentScreen();
        ApplicationData.canvas.StopLoop();
        // One frame on the test thread processes whatever was queued while the loop was stopping.
        frames(1);
    }

    public static void press(int keyCode) {
        ApplicationData.canvas.keyPressed(keyCode);
        frames(1);
    }

    public static void release(int keyCode) {
        ApplicationData.canvas.keyReleased(keyCode);
        frames(1);
    }

    public static void tap(int keyCode) {
        press(keyCode);
        release(keyCode);
    }

    public static void frames(int n) {
        // Each frame is 40 ms, the same as the loop's FRAME_TIME.
        for (int i = 0; i < n; i++)
            ApplicationData.canvas.RunFrame(40);
    }

    /**
     * A press and a release at one point, as AppCanvas queues them.
     */
    public static void touch(int x, int y) {
        MsgManager.onTouch(x, y, 1);
        frames(1);
        MsgManager.onTouch(x, y, 0);
        frames(1);
    }

    public static UIScreen screen() {
        return UIScreen.GetCurrentScreen();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
