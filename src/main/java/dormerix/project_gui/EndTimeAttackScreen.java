/*
 * Time-attack result screen that awards a medal by comparing the player's total time with
 * per-track gold, silver and bronze limits. It loads the matching medal icon and message, and
 * wraps the message into lines. Init runs first from the constructor and makes this the current
 * screen. The constructor then records the time, updates a static best time kept across instances,
 * and sets the caption and the formatted time. draw() stacks the label, the time, the optional
 * medal and the message lines.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EndTimeAttackScreen extends MainScreen {

    Vector infoTextLines;
    String currentTimeString;
    String bestTimeString;
    float time;
    /**
     * Both totals are static, so bestTotalTime keeps the lowest time seen since class load, with 0
     * meaning no time recorded yet.
     */
    private static long currentTotalTime = 0L;
    private static long bestTotalTime = 0L;

    private Vector mainText;
    String congratulationString;

    public static final int MEDAL_AWARDED_NONE = -1;
    public static final int MEDAL_AWARDED_GOLD = 0;
    public static final int MEDAL_AWARDED_SILVER = 1;
    public static final int MEDAL_AWARDED_BRONZE = 2;
    private int medalAwarded = MEDAL_AWARDED_NONE;

    private CGTexture medalIcon = null;

    public void Init() {
        int currentTime = CGEngine.testApp.GetBolid(0).GetTotalTime();
        // The tables hold three entries per track, indexed track*3 + race type; for example, track
        // 2 with type 1 reads entry 7.
        int goldTime = CGEngine.timeAttack_GoldTime[CGEngine.selectedTrack * 3 + CGEngine.selectedRaceType];
        int silverTime = CGEngine.timeAttack_SilverTime[CGEngine.selectedTrack * 3 + CGEngine.selectedRaceType];
        int bronzeTime = CGEngine.timeAttack_BronzeTime[CGEngine.selectedTrack * 3 + CGEngine.selectedRaceType];
        // A medal needs a time strictly below the limit; for example, gold 60000 with a time of
        // 59999 earns gold, while exactly 60000 falls through to the silver check. Tiers are tried
        // from best to worst.
        if (goldTime - currentTime > 0) {
            this.medalAwarded = MEDAL_AWARDED_GOLD;
            this.medalIcon = TextureManager.AddTexture("/gold_medal.png");
            this.congratulationString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME_ATTACK_GOLD");
        } else if (silverTime - currentTime > 0) {
            this.medalAwarded = MEDAL_AWARDED_SILVER;
            this.medalIcon = TextureManager.AddTexture("/silver_medal.png");
            this.congratulationString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME_ATTACK_SILVER");
        } else if (bronzeTime - currentTime > 0) {
            this.medalAwarded = MEDAL_AWARDED_BRONZE;
            this.medalIcon = TextureManager.AddTexture("/bronze_medal.png");
            this.congratulationString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME_ATTACK_BRONZE");
        } else {
            this.congratulationString = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME_ATTACK_NO");
        }

        this.mainText = Utils.splitText(this.congratulationString, "+", ApplicationData.screenWidth, 2);

        // Becomes the current screen before the constructor has set the caption, the time strings
        // and the soft buttons.
        UIScreen.SetCurrentScreen(this);
    }

    @Override
    public void OnDraw() {
    }

    @Override
    public boolean processTouchCommand(int actionID, int buttonID) {
        return false;
    }

    public EndTimeAttackScreen() {
        this.Init();
        currentTotalTime = CGEngine.testApp.GetBolid(0).GetTotalTime();
        // Replaces the best time when none exists or the new one is lower; for example, a best of
        // 70000 and a run of 65000 gives a best of 65000.
        if (bestTotalTime == 0L || bestTotalTime > currentTotalTime) {
            bestTotalTime = currentTotalTime;
        }
        this.setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TIMEATTACK_RESULTS")));
        this.bestTimeString = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TIME_ATTACK_NEW_RECORD");
        this.currentTimeString = Utils.formatTimeAsc(currentTotalTime);
        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    @Override
    public void draw() {
        int tSpace = ApplicationData.defaultFont.getFontHeight();
        int y = (ApplicationData.screenHeight) / 3;
        // Layout starts below the menu header when one exists, and at a third of the screen height
        // otherwise.
        if (ObjectsCache.menuHeader != null) {
            y = ObjectsCache.menuHeader.GetHeight();
        }
        Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_TIME_ATTACK_TOTAL_TIME"), 0, y, Graphics.BOTTOM | Graphics.LEFT, 0);
        // The centred time is placed 1.5 font heights below the label.
        y += 3 * tSpace / 2;
        Utils.drawString(ApplicationData.defaultFont.encodeDynamicString(this.currentTimeString), ApplicationData.screenWidth >> 1, y, Graphics.BOTTOM | Graphics.HCENTER, 0);
        y += tSpace;
        if (this.medalIcon != null) {
            Graphic2D.DrawImage(this.medalIcon, ApplicationData.screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
            // The medal is drawn top-anchored, so its height is added before the message starts.
            y += medalIcon.GetHeight();
        }
        y += tSpace;
        this.drawMainText(y);
    }

    private void drawMainText(int y) {
        int tSpace = ApplicationData.smallGreyFont.getFontHeight();
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        for (int i = 0; i < this.mainText.size(); ++i) {
            Utils.drawString((String) this.mainText.elementAt(i), ApplicationData.screenWidth / 2, y + i * tSpace, Graphics.TOP | Graphics.HCENTER, 2);
        }
    }

    public boolean leftSoftButton() {
        ApplicationData.goToMainMenu();
        return true;
    }

    @Override
    public boolean rightSoftButton() {
        return false;
    }


}
