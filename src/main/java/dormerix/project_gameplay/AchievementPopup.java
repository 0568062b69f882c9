/*
 * Shows a banner for each unlocked achievement, one at a time, for 2000 ms each. NewAchievement
 * starts a banner at once when none is showing and otherwise queues the id. Step must be called
 * every frame: it draws the current banner and, once 2000 ms have passed, takes the next queued id
 * or goes idle. The startTime field is the only "active" flag that the methods share.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class AchievementPopup 
{
    /**
     * FIFO of ListInt entries holding ids that arrived while a banner was showing; Step always
     * takes entry 0, so ids show in the order they came.
     */
    private static Vector infoList = new Vector();
    /**
     * Time the current banner began; 0 means no banner, which is the test IsEnabled, Step and
     * NewAchievement all use.
     */
    private static long startTime = 0;
    
    private static int m_xpos, m_ypos, m_width, m_height;
    private static CGTexture backTexture = null;
    
    private static String text = new String();
    private static String textHeader = new String();
    
    /**
     * Render draws backTexture, so Init must run before any Step that reaches the drawing
     * interval.
     */
    public static void Init()
    {
        startTime = 0;
        backTexture = TextureManager.AddTexture("/achievement.png");
    }
    
    public static boolean IsEnabled()
    {
        return startTime > 0;
    }
    
    public static void Step()
    {
        if (startTime > 0)
        {
            long currTime = ApplicationData.getAppTime();
            // At exactly 2000 ms the else branch still renders; the switch happens on the first
            // frame after it.
            if ((currTime - startTime) > 2000)
            {
                if (infoList.size() > 0)
                {
                    int nNew = ((ListInt)infoList.elementAt(0)).nValue;
                    infoList.removeElementAt(0);
                    // Restarting startTime here means this frame draws nothing; the new banner
                    // appears from the next Step.
                    NewAchievementInfoInternal(nNew);
                }
                else
                {
                    startTime = 0;
                }
            }
            else
            {
                Render(currTime - startTime);
            }
        }
    }
    
    /**
     * Repeated ids are not filtered here, so a duplicate would show twice.
     */
    public static void NewAchievement(int nNew)
    {
        if (startTime > 0)
        {
            ListInt entry = new ListInt();
            entry.nValue = nNew;
            infoList.addElement(entry);
        }
        else
        {
            NewAchievementInfoInternal(nNew);
        }
    }
    
    /**
     * Ids below 100 build the key by appending the id, e.g. 4 gives "TID_ACHIEVEMENT_HEADER_4";
     * ids of 100 or more use the fixed survival-map texts.
     */
    private static void NewAchievementInfoInternal(int nNew)
    {
        startTime = ApplicationData.getAppTime();
        if (nNew < 100)
        {
            textHeader = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_ACHI");
            text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENT_HEADER_" + nNew);
        }
        else
        {
            textHeader = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_POPUP_NEW_SURVIVAL_MAP");
            text = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_POPUP_NEW_SURVIVAL_MAP_AVAILABLE");
        }
    }
    
    /**
     * elapsedTime is the time since the banner started. alpha ramps from 0 to 4096 over the
     * first 300 ms (150 ms gives 2048), holds until 1500 ms, then falls to 0 by 1800 ms.
     */
    private static void Render(long elapsedTime)
    {
        long alpha = 0;
        if (elapsedTime <= 300)
        {
            alpha = 4096 * elapsedTime / 300;            
        } 
        else if (elapsedTime <= 1500)
        {
            alpha = 4096;
        }
        else if (elapsedTime <= 1800)
        {
            alpha = 4096 - 4096 * (elapsedTime - 1500) / 300;
        }
        else if (elapsedTime <= 2000)
        {
            alpha = 0;
        }
        
        // Only full alpha draws anything, so with the ramps above the banner is visible from 300
        // ms through 1500 ms; at 300 ms alpha is 4096*300/300 = 4096.
        if (alpha == 4096)
        {
            int h = ApplicationData.screenHeight;
            Graphic2D.DrawImage(backTexture, ApplicationData.screenWidth / 2, h, Graphics.HCENTER | Graphics.BOTTOM);
            
            // The image is anchored to the bottom of the screen, so subtracting its height puts
            // the header at the image's top edge; the body text goes one font height below the
            // header.
            h -= backTexture.GetHeight();
            Utils.drawString(textHeader, ApplicationData.screenWidth/2, h, Graphics.HCENTER | Graphics.TOP, 0);
            h += ApplicationData.defaultFont.getFontHeight();
            
            Utils.drawString(text, ApplicationData.screenWidth/2, h, Graphics.HCENTER | Graphics.TOP, 0);
        }
    }
}
