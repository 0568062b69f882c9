/*
 * Holds one championship career in static fields that the game screens share, and moves it to and
 * from the "Career" record store. Load first refreshes the track flags from BestScores' store,
 * then reads the career fields in the same order that Save writes them. Save writes BestScores'
 * store first, then checks the track flags for the all-levels achievement, then writes the career.
 * getStandings orders the eight point totals, and getPlayerPlace finds bolid 0 in that order.
 */
package dormerix.project_gameplay;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.CarUnlockScreen;
import dormerix.project_gui.EditChampionshipsUserName;
import dormerix.project_gui.SelectTrack;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The championship career: the race to run next (0..8, three per city), fame points, cash, the
 * standings of the 8 bolids and the open karts. Kept in BGStore "Career"; the track unlock flags
 * are BestScores' own array and are kept in its record store.
 */
public class CGUserCareer
{
    public static final int NUM_BOLIDS = 8;
    public static final int NUM_KARTS = 3;

    /**
     * Index of the next race to run. isAnyGameStored treats a value of SelectTrack.NUM_TRACKS or
     * more as a finished career.
     */
    public static int m_nRaceID = 0;
    private static int m_nFamePoints = 0;
    private static int m_nPoints = 0;
    /**
     * Championship points per bolid id, with bolid 0 being the player. getStandings sorts the ids
     * by these totals.
     */
    public static int[] generalClasification = new int[NUM_BOLIDS];
    /**
     * Nicks of the bolids in the last career race (encoded), shown by the standings list.
     */
    public static String[] m_sNicks = new String[NUM_BOLIDS];
    /**
     * Set once a career race has been run. Cleared by Reset.
     */
    public static boolean m_bGameStored = false;

    /**
     * Unlocks outlive a career: Reset leaves the karts and the tracks open, so a kart won at the
     * end of a career stays for the next one; only a reset of all data (lockKarts) closes them.
     */
    private static boolean[] m_bKartUnlocked = {true, false, false};
    /**
     * Refers to the array BestScores holds when this class loads, so a flag set through either
     * name reaches BestScores' store when Save writes it.
     */
    public static boolean[] tracksUnlocked = BestScores.tracksUnlocked;

    public static int currentKart = 0;
    public static int currentBabe = 0;

    /**
     * A new career: race 0, no fame, no cash, no points.
     */
    public static void Reset()
    {
        m_nRaceID = 0;
        m_nFamePoints = 0;
        m_nPoints = 0;
        for (int i = 0; i < NUM_BOLIDS; ++i)
        {
            generalClasification[i] = 0;
            m_sNicks[i] = null;
        }
        // With the flag cleared, isAnyGameStored reports that there is no career to continue.
        m_bGameStored = false;
        currentKart = 0;
        currentBabe = 0;
    }

    /**
     * A missing or unreadable store leaves the values as they are (the defaults after Reset); the
     * tracks start from BestScores' defaults.
     */
    public static void Load()
    {
        // BestScores' defaults are set before its store is read, so the track flags have values
        // even when that store is missing.
        BestScores scores = new BestScores();
        scores.initDefaultBestScores();
        scores.readBestResultsFromStore();

        BGStore store = BGStore.openStoreToRead("Career");
        if (store == null)
            return;
        // If a read fails part way, the fields read so far keep their new values and the rest keep
        // the values they had before.
        try
        {
            // The read order must match Save exactly; changing one side without the other shifts
            // every later value.
            DataInputStream is = store.getInStream();
            m_nRaceID = is.readInt();
            m_nFamePoints = is.readInt();
            m_nPoints = is.readInt();
            for (int i = 0; i < NUM_BOLIDS; ++i)
            {
                generalClasification[i] = is.readInt();
                m_sNicks[i] = is.readUTF();
                // Save writes a null nick as an empty string, so an empty string is turned back
                // into null here.
                if (m_sNicks[i].length() == 0)
                    m_sNicks[i] = null;
            }
            for (int i = 0; i < NUM_KARTS; ++i)
                m_bKartUnlocked[i] = is.readBoolean();
            currentKart = is.readInt();
            currentBabe = is.readInt();
            m_bGameStored = is.readBoolean();
            store.close();
        }
        catch (Exception e)
        {
        }
        // The stored career goes on under the name the player gave it.
        if (m_bGameStored && m_sNicks[0] != null)
            EditChampionshipsUserName.playerNick = m_sNicks[0];
    }

    /**
     * Also the one place that sees every track unlocked, by the career's last step or the debug
     * sequence, and completes the achievement for it.
     */
    public static void Save()
    {
        // The track flags are written before the career store is opened, so they are kept even
        // when "Career" can't be opened.
        new BestScores().writeBestResultsToStore();

        int i = 0;
        // i stops at the first locked track. It reaches the array length only when every flag is
        // true.
        while (i < tracksUnlocked.length && tracksUnlocked[i])
            i++;
        if (i == tracksUnlocked.length)
            CGAchievements.completeAchievement(CGAchievements.eAchievements_UnlockAllLevels);

        BGStore store = BGStore.openStoreToWrite("Career");
        if (store == null)
            return;
        try
        {
            DataOutputStream os = store.getOutStream();
            // Same order as Load: race, fame, cash, points and nick per bolid, kart flags, kart,
            // babe, stored flag.
            os.writeInt(m_nRaceID);
            os.writeInt(m_nFamePoints);
            os.writeInt(m_nPoints);
            for (i = 0; i < NUM_BOLIDS; ++i)
            {
                os.writeInt(generalClasification[i]);
                // writeUTF throws on null, so a missing nick is written as an empty string.
                os.writeUTF(m_sNicks[i] == null ? "" : m_sNicks[i]);
            }
            for (i = 0; i < NUM_KARTS; ++i)
                os.writeBoolean(m_bKartUnlocked[i]);
            os.writeInt(currentKart);
            os.writeInt(currentBabe);
            os.writeBoolean(m_bGameStored);
            store.close();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * A career kept past its last race (the game left on the end screen) is over, not continued.
     */
    public static boolean isAnyGameStored()
    {
        return m_bGameStored && m_nRaceID < SelectTrack.NUM_TRACKS;
    }

    /**
     * Opens kart id; a kart that was locked shows its CarUnlockScreen, which leads back to the
     * screen shown now.
     */
    public static void unlockKart(int id)
    {
        // Only a kart that is still locked changes anything, so calling this again for an open
        // kart shows no screen. id must be 0..NUM_KARTS-1.
        if (!m_bKartUnlocked[id])
        {
            m_bKartUnlocked[id] = true;
            UIScreen.SetCurrentScreen(new CarUnlockScreen(UIScreen.GetCurrentScreen(), id));
        }
    }

    /**
     * Opens the first locked kart, if any.
     */
    public static void unlockCar()
    {
        // Karts open in id order. When every kart is already open, nothing happens.
        for (int i = 0; i < NUM_KARTS; ++i)
        {
            if (!m_bKartUnlocked[i])
            {
                unlockKart(i);
                return;
            }
        }
    }

    /**
     * Only the first kart open, as on a new phone.
     */
    public static void lockKarts()
    {
        // The loop starts at 1, so kart 0 stays open.
        for (int i = 1; i < NUM_KARTS; ++i)
            m_bKartUnlocked[i] = false;
    }

    public static boolean isKartAvailable(int id)
    {
        return m_bKartUnlocked[id];
    }

    public static void AddFamePoints(int fp)
    {
        m_nFamePoints += fp;
    }

    public static void AddPoints(int cash)
    {
        m_nPoints += cash;
    }

    public static int GetFamePoints()
    {
        return m_nFamePoints;
    }

    public static int GetPoints()
    {
        return m_nPoints;
    }

    /**
     * City of a race, 1..3 as the image names count them: races 0-2 are city 1.
     */
    public static int getCityFromRaceID(int raceID)
    {
        return raceID / 3 + 1;
    }

    public static int getEventFromRaceID(int raceID)
    {
        // raceID must be a valid index into CGEngine.raceIDtoRaceType.
        return CGEngine.raceIDtoRaceType[raceID];
    }

    /**
     * Bolid ids by points, most first; equal points keep the lower id first.
     */
    public static int[] getStandings()
    {
        // Insertion sort on points. Each id i slides left only past ids with strictly fewer
        // points, so an equal total stops it behind the lower id. Example: points 5, 9, 5 and then
        // zeros give the order 1, 0, 2, 3, and so on.
        int[] order = new int[NUM_BOLIDS];
        for (int i = 0; i < NUM_BOLIDS; ++i)
        {
            int j = i;
            while (j > 0 && generalClasification[order[j - 1]] < generalClasification[i])
            {
                order[j] = order[j - 1];
                j--;
            }
            order[j] = i;
        }
        return order;
    }

    /**
     * The player's (bolid 0) place in the standings, 0 = first.
     */
    public static int getPlayerPlace()
    {
        int[] order = getStandings();
        int place = 0;
        // Bolid 0 is always somewhere in the order, so the loop ends within NUM_BOLIDS steps. For
        // the order 1, 0, 2 the place is 1.
        while (order[place] != 0)
            place++;
        return place;
    }
}
