/*
 * Holds the state the whole game shares in static fields, plus start-up, music, trial-store and
 * save routines. Init must run before any text is drawn, because every CustomFont use and the
 * language pack depend on it. generalGameMode decides two things: where MsgManager sends input
 * when no screen is current, and whether goToMainMenu destroys the game. Nothing in this class
 * assigns midlet, canvas, game or the screen size, so they must be set before the methods that
 * read them run. The trial store holds only the level count and the expired flag, always written
 * and read in that order.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.project_gameplay.BestScores;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gui.EditChampionshipsUserName;
import dormerix.project_gui.MainMenu;
import dormerix.system.BGStore;
import dormerix.system.FileManager;
import dormerix.system.MainMIDlet;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * What the whole game shares: fonts, texts, screen size, the canvas and the game, the trial state.
 */
public class ApplicationData
{
    public static LanguagePack lp;
    public static CustomFont defaultFont;
    public static CustomFont hudFont;
    public static CustomFont smallGreyFont;

    /**
     * UIScreen copies these in its constructor, so they must be set before the first screen is
     * built.
     */
    public static int screenWidth;
    public static int screenHeight;

    // Raw key codes of the left (OK) and right (Back) soft keys.
    public static int SoftButton1_Code = -6;
    /**
     * UIScreen.processKey and processTouch compare codes against these two, so they must hold the
     * phone's real soft-key codes before input arrives.
     */
    public static int SoftButton2_Code = -7;

    /**
     * 3 in the menus, 4 while a level is loaded.
     */
    public static int generalGameMode = 3;
    public static boolean isTouchScreen = false;
    public static boolean Enable_Multilang = true;

    // Trial: a limited number of levels, kept in the "Trial" store.
    public static boolean demoEnabled = true;
    public static boolean demoLevelLimited = true;
    public static boolean demoTimeLimited = false;
    public static boolean demoExpired = false;
    /**
     * Only demoLevelsLeft and demoExpired go to and come from the store; the other trial fields
     * start from these values on every run.
     */
    public static int demoLevelsLeft = 5;
    public static long demoTimeLeft = 0;

    public static MainMIDlet midlet;
    public static AppCanvas canvas;
    public static Game game;

    /**
     * Advanced only by AddAppTime and never reset here.
     */
    private static long m_lAppTime = 0;
    /**
     * SetMusic treats non-null as music playing and null as silent.
     */
    private static Player m_MusicPlayer = null;

    /**
     * Fonts first, since the language pack encodes its texts with the default font.
     */
    public static void Init()
    {
        defaultFont = LoadFont("/font_default.fnt");
        hudFont = LoadFont("/font_hud.fnt");
        smallGreyFont = LoadFont("/font_small.fnt");

        // A missing or empty store leaves the trial defaults above in place.
        LoadTrial();
        Options.Load();
        // Options.Load must come first, because the pack is created for Options.languageID.
        lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
        ObjectsCache.Load();

        // Needs lp, so it comes last; the nick is looked up in the current language.
        EditChampionshipsUserName.playerNick = lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
    }

    /**
     * The spec files store no vertical offsets, so BOTTOM and VCENTER anchors are set up here from
     * the line height.
     */
    private static CustomFont LoadFont(String spec)
    {
        CustomFont font = CustomFont.getFont(spec, 1);
        font.alignBottomOffset = -font.getFontHeight();
        // For a 12 px font the offsets are -12 and -6; an odd height such as 13 gives -13 and -6,
        // since integer division truncates.
        font.alignVCenterOffset = -font.getFontHeight() / 2;
        return font;
    }

    public static CustomFont getFontByID(int id)
    {
        // Any id other than 1 or 2, including the 0 that Utils callers pass, gives the default
        // font.
        if (id == 1)
            return hudFont;
        if (id == 2)
            return smallGreyFont;
        return defaultFont;
    }

    /**
     * Input is dropped while the phone is held in landscape.
     */
    public static boolean checkIsLandscape()
    {
        // The null check allows a call before the canvas exists; a square screen counts as
        // portrait.
        return canvas != null && canvas.getWidth() > canvas.getHeight();
    }

    public static boolean isInGameMode()
    {
        // Every value other than 4 counts as being in the menus.
        return generalGameMode == 4;
    }

    /**
     * Milliseconds of game loop time since the start.
     */
    public static long getAppTime()
    {
        return m_lAppTime;
    }

    public static void AddAppTime(int dt)
    {
        // The int step is added to a long, so the total does not wrap on long runs.
        m_lAppTime += dt;
    }

    /**
     * Ends a loaded level, then shows the main menu.
     */
    public static void goToMainMenu()
    {
        // destroy runs only in mode 4, so leaving from the menus never touches game, which may
        // then be null.
        if (isInGameMode())
            game.destroy();
        // Mode goes back to 3 first, so a later null screen does not route input to the destroyed
        // game.
        generalGameMode = 3;
        UIScreen.SetCurrentScreen(new MainMenu());
    }

    /**
     * Plays the music loop while sound is on. A phone without audio only logs.
     */
    public static void SetMusic()
    {
        try
        {
            // Two cases. Sound on with no player creates and starts an endless loop (loop count
            // -1). Sound off with a player closes it. A repeat call in the same state does
            // nothing, so this can run after every options change.
            if (Options.soundOn && m_MusicPlayer == null)
            {
                m_MusicPlayer = Manager.createPlayer(FileManager.OpenFile("/music.wav"), "audio/x-wav");
                m_MusicPlayer.setLoopCount(-1);
                m_MusicPlayer.start();
            }
            else if (!Options.soundOn && m_MusicPlayer != null)
            {
                m_MusicPlayer.close();
                m_MusicPlayer = null;
            }
        }
        catch (Exception e)
        {
            // Dropping the reference lets the next call try again.
            m_MusicPlayer = null;
            Log.DEBUG_LOG(16, "No music: " + e);
        }
    }

    public static void LoadTrial()
    {
        BGStore store = BGStore.openStoreToRead("Trial");
        // A null store means nothing has been saved yet, so the defaults stay.
        if (store == null)
            return;
        try
        {
            DataInputStream is = store.getInStream();
            // An empty store also keeps the defaults; int then boolean must match the order
            // SaveTrial writes.
            if (is.available() > 0)
            {
                demoLevelsLeft = is.readInt();
                demoExpired = is.readBoolean();
            }
            store.close();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Trial store: " + e);
        }
    }

    public static void SaveTrial()
    {
        BGStore store = BGStore.openStoreToWrite("Trial");
        if (store == null)
            return;
        try
        {
            DataOutputStream os = store.getOutStream();
            // Same order that LoadTrial reads.
            os.writeInt(demoLevelsLeft);
            os.writeBoolean(demoExpired);
            store.close();
        }
        catch (Exception e)
        {
            Log.DEBUG_LOG(16, "Trial store: " + e);
        }
    }

    /**
     * Saves what the game keeps: career (through the game), best scores, achievements, options,
     * trial state.
     */
    public static void SaveAll()
    {
        // Unlike goToMainMenu, this calls destroy with no mode check, so game must already exist.
        game.destroy();
        new BestScores().writeBestResultsToStore();
        CGAchievements.Save();
        Options.Save();
        SaveTrial();
    }

    public static void exitApp()
    {
        // Shutdown is handed to the MIDlet, so midlet must be set.
        midlet.exit();
    }
}
