/*
 * Result screen for a two-car quarter-mile race that compares bolid 0, the player, with bolid 1,
 * the opponent. The constructor reads both total times and the opponent's nick, encodes the time
 * strings, and picks the win or lose message. It then wraps that message into lines at "+"
 * markers. draw() lays out the two name/time rows around the screen centre with the message below.
 * OK clears the current screen and returns to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class End14MileScreen extends MainUSRScreen {
    private boolean playerWon = true;
    private long playerTime = 0L;
    private long opponentTime = 0L;
    private String oponentTimeString;
    private String playerTimeString;
    private String opponentName;
    private Vector mainText;

    public End14MileScreen() {
        this.playerTime = CGEngine.testApp.GetBolid(0).GetTotalTime();
        this.drawCash = false;
        this.drawFP = false;
        this.opponentTime = CGEngine.testApp.GetBolid(1).GetTotalTime();
        this.opponentName = CGEngine.testApp.GetBolid(1).GetNick();
        this.oponentTimeString = ApplicationData.defaultFont.encodeDynamicString(":  " + Utils.formatTimeAsc(this.opponentTime));
        this.playerTimeString = ApplicationData.defaultFont.encodeDynamicString(":  " + Utils.formatTimeAsc(this.playerTime));

        // The player wins on a strictly lower time, or when the opponent's time is 0. For example,
        // 12000 vs 12500 is a win, and equal times are a loss.
        this.playerWon = this.opponentTime > this.playerTime || this.opponentTime == 0L;
        if (this.playerWon) {
        }
        // The translated message is split at "+" markers and to screen width into the lines drawn
        // by drawMainText.
        this.mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(Options.languageID, this.playerWon ? "TID_14MILE_YOU_WON" : "TID_14MILE_YOU_LOST"), "+", ApplicationData.screenWidth, 2);

        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    private void drawMainText(int textY) {
        int lineHeight = ApplicationData.smallGreyFont.getFontHeight();
        // Resets the clip to the whole screen so the message lines are not cut by an earlier clip.
        Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
        for (int i = 0; i < this.mainText.size(); ++i) {
            Utils.drawString((String) this.mainText.elementAt(i), ApplicationData.screenWidth / 2, textY + i * lineHeight, Graphics.TOP | Graphics.HCENTER, 2);
        }
    }

    @Override
    public void draw() {
        int fontHeight = ApplicationData.defaultFont.getFontHeight();

        // Center vertically
        int centerY = ApplicationData.screenHeight / 2;
        // Both items anchor at the centre x, the nick right-aligned and the time left-aligned, so
        // each row reads as nick followed by ":  time".
        Utils.drawString(this.playerTimeString, ApplicationData.screenWidth / 2, centerY, Graphics.BOTTOM | Graphics.LEFT, 0);
        Utils.drawString(EditChampionshipsUserName.playerNick, ApplicationData.screenWidth / 2, centerY, Graphics.BOTTOM | Graphics.RIGHT, 0);
        int timeY = centerY + fontHeight;
        Utils.drawString(this.oponentTimeString, ApplicationData.screenWidth / 2, timeY, Graphics.BOTTOM | Graphics.LEFT, 0);
        Utils.drawString(this.opponentName, ApplicationData.screenWidth / 2, timeY, Graphics.BOTTOM | Graphics.RIGHT, 0);
        int textY = centerY + fontHeight * 2;
        this.drawMainText(textY);
    }

    @Override
    public boolean leftSoftButton() {
        // The current screen is cleared before the main menu is entered.
        UIScreen.SetCurrentScreen(null);
        ApplicationData.goToMainMenu();
        return true;
    }

    @Override
    public boolean rightSoftButton() {
        return false;
    }
}
