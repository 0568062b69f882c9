/*
 * Keeps a completed flag for each of 11 achievements and persists them through BGStore under
 * "Achievements". The first completion of an id queues a popup and then checks whether ids 0 to 9
 * are all done, which in turn completes the final id 10. Load must run before Save will write
 * anything, so defaults cannot overwrite a store that was never read.
 */
package dormerix.project_gameplay;

import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CGAchievements 
{
    public static final int eAchievements_50KicksInSurvival = 0;
    public static final int eAchievements_150KicksInSurvival = 1;
    public static final int eAchievements_10PointsOneKick = 2;
    public static final int eAchievements_15PointsOneKick = 3;
    public static final int eAchievements_CompleteBasketBall = 4;
    public static final int eAchievements_CompleteBeachBall = 5;
    public static final int eAchievements_UnlockAllLevels = 6;
    public static final int eAchievements_50KicksInTimed = 7;
    public static final int eAchievements_100KicksInTimed = 8;
    public static final int eAchievements_BallDestroyed = 9;
    public static final int eAchievements_CompleteAll = 10;
    public static final int eMaxAchievements = 11;
    
    /**
     * Indexed by the eAchievements_ ids; static state shared by every method here.
     */
    protected static boolean[] arrAchievementsCompleted = new boolean[eMaxAchievements];
    
    /**
     * Set on every Load outcome: success, missing store or read error. Save writes nothing until
     * it is true.
     */
    protected static boolean m_bLoaded = false;
    
    public static void Reset()
    {
        for (int i = 0; i < eMaxAchievements; ++i)
            arrAchievementsCompleted[i] = false;
    }
    
    /**
     * A repeat call for an already set id does nothing, so the popup and the all-complete check
     * run only once per id; ids outside 0 to 10 throw ArrayIndexOutOfBoundsException.
     */
    public static void completeAchievement(int achievementId)
    {
        if (!arrAchievementsCompleted[achievementId])
        {
            arrAchievementsCompleted[achievementId] = true;
            AchievementPopup.NewAchievement(achievementId);
            
            checkAllAchievementsCompleted();
        }
    }
    
    public static boolean isAchievementCompleted(int achievementId)
    {
        return arrAchievementsCompleted[achievementId];
    }
    
    /**
     * When ids 0 to 9 are all set, this completes id 10. The nested completeAchievement runs this
     * check again, but id 10 is then already set, so the recursion ends after one level.
     */
    protected static void checkAllAchievementsCompleted()
    {
        for (int i = 0; i <= eAchievements_BallDestroyed; ++i)
            if (!arrAchievementsCompleted[i]) return;
        
        completeAchievement(eAchievements_CompleteAll);
    }
    
    /**
     * Reads 11 booleans in id order only when the stream has data; an empty stream keeps the
     * current flags. Any exception during reading clears every flag through Reset.
     */
    public static void Load()
    {
        BGStore store = BGStore.openStoreToRead("Achievements");

        if (store == null)
        {
            System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
            m_bLoaded = true;
            return;
        }
        try
        {
            DataInputStream is = store.getInStream();
            if (is != null && is.available() > 0)
            {
                for (int i = 0; i < eMaxAchievements; ++i)
                    arrAchievementsCompleted[i] = is.readBoolean();
            }
            
            store.close();            
            m_bLoaded = true;            
        } 
        catch (Exception e)
        {
            Reset();
            m_bLoaded = true;
        }
    }
    
    /**
     * Writes the 11 flags in the same order Load reads them; an IOException is caught and ignored.
     */
    public static void Save()
    {
        if (!m_bLoaded)
        {
            System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
            return;
        }
        
        BGStore store = BGStore.openStoreToWrite("Achievements");

        if (store == null)
            return;
        
        try
        {
            DataOutputStream os = store.getOutStream();
            for (int i = 0; i < eMaxAchievements; ++i)
                os.writeBoolean(arrAchievementsCompleted[i]);
            
            store.close();
        }
        catch (IOException e)
        {            
        }
    }     
}
