/*
 * Drives the game from a single thread. StartLoop spawns a thread whose run calls RunFrame about
 * every FRAME_TIME milliseconds, and StopLoop ends it. RunFrame applies queued input, replaces a
 * closing screen with its parent, updates and paints the screen or the running game, then draws
 * the achievement popup above both and flushes.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.AchievementPopup;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen canvas that runs the game loop: queued input is handed on, then the current screen
 * or, with no screen and a level loaded, the game is updated and drawn.
 */
public class MainCanvas extends GameCanvas implements Runnable
{
    /**
     * About 25 frames a second.
     */
    public static final int FRAME_TIME = 40;

    // Key states of the directional game actions, kept by MsgManager.
    public boolean isUpPressed = false;
    public boolean isDownPressed = false;
    public boolean isLeftPressed = false;
    public boolean isRightPressed = false;

    private Thread m_Thread = null;
    /**
     * Marked volatile so the loop thread sees StopLoop's write.
     */
    private volatile boolean m_bRunning = false;

    public MainCanvas()
    {
        super(false);
        setFullScreenMode(true);
    }

    public int GetWidth()
    {
        return getWidth();
    }

    public int GetHeight()
    {
        return getHeight();
    }

    public Graphics GetGraphics()
    {
        return getGraphics();
    }

    public void StartLoop()
    {
        // A second call while the loop runs starts no new thread.
        if (m_Thread == null)
        {
            m_bRunning = true;
            m_Thread = new Thread(this);
            m_Thread.start();
        }
    }

    /**
     * Waits until the frame in progress has ended.
     */
    public void StopLoop()
    {
        Thread thread = m_Thread;
        m_bRunning = false;
        m_Thread = null;
        // The loop thread does not join itself, since it would wait on itself forever.
        if (thread != null && thread != Thread.currentThread())
        {
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public void run()
    {
        long lastTime = System.currentTimeMillis();
        while (m_bRunning)
        {
            long now = System.currentTimeMillis();
            // The first frame gets close to 0 ms; later frames get the real time since the
            // previous frame, including the sleep.
            int dt = (int)(now - lastTime);
            lastTime = now;
            RunFrame(dt);

            // Sleeps for what is left of the frame: a 15 ms frame sleeps 25 ms, and a frame of 39
            // ms or more still sleeps 1 ms.
            long sleep = FRAME_TIME - (System.currentTimeMillis() - now);
            try
            {
                Thread.sleep(sleep > 1 ? sleep : 1);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * One step of the loop, dtMs after the previous one.
     */
    public void RunFrame(int dtMs)
    {
        ApplicationData.AddAppTime(dtMs);
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

        // Queued input is applied before the current screen is fetched, so this frame updates
        // whatever screen that input left current.
        MsgManager.processMessages();

        UIScreen screen = UIScreen.GetCurrentScreen();
        if (screen != null && screen.readyForClose)
        {
            // A closed screen hands the display back to the screen it was opened from.
            screen.readyForClose = false;
            UIScreen.SetCurrentScreen(screen.parentScreen);
            // With no parent the screen becomes null, and the frame falls through to the game or
            // to a black fill.
            screen = screen.parentScreen;
        }

        if (screen != null)
        {
            screen.onUpdate(dtMs);
            // Reset so that painting starts from the full screen, whatever clip onUpdate left set.
            Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
            screen.paintScreen();
        }
        else if (ApplicationData.isInGameMode())
        {
            ApplicationData.game.updateLogic(dtMs);
            ApplicationData.game.drawGamePlay();
        }
        else
            Graphic2D.FillRect(0, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        AchievementPopup.Step();
        flushGraphics();
    }
}
