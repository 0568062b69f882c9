/*
 * Builds the application on the first startApp, when ApplicationData.canvas is still null. After
 * that it only starts and stops the canvas loop as the platform resumes or pauses it. destroyApp
 * saves all data after the loop has stopped.
 */
package dormerix.system;

import dormerix.core.AppCanvas;
import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.MainMenu;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start of the game. The first startApp builds it once; later ones (after a pause) only
 * restart the loop.
 */
public class MainMIDlet extends MIDlet
{
    protected void startApp()
    {
        if (ApplicationData.canvas == null)
        {
            ApplicationData.midlet = this;
            ApplicationData.Init();

            ApplicationData.canvas = new AppCanvas();
            // Read only after the canvas exists, since hasPointerEvents is a Canvas method.
            ApplicationData.isTouchScreen = ApplicationData.canvas.hasPointerEvents();
            Display.getDisplay(this).setCurrent(ApplicationData.canvas);

            ApplicationData.game = new MyGame();
            ApplicationData.game.init();

            ApplicationData.generalGameMode = 3;
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        ApplicationData.canvas.StartLoop();
    }

    protected void pauseApp()
    {
        ApplicationData.canvas.StopLoop();
    }

    /**
     * Saves what the game keeps, then ends the loop.
     */
    protected void destroyApp(boolean unconditional)
    {
        if (ApplicationData.canvas != null)
        {
            ApplicationData.canvas.StopLoop();
            // The loop is stopped and joined first, so no frame changes the data while it is being
            // saved.
            ApplicationData.SaveAll();
        }
    }

    public void exit()
    {
        destroyApp(true);
        notifyDestroyed();
    }
}
