/*
 * End-of-season screen driven by the final position passed in. Positions 0 to 2 load the matching
 * trophy texture and unlock a car, and then show a congratulations message. Any other position
 * shows the no-podium message with no image. draw() centres the trophy and message when a trophy
 * exists, and centres only the message otherwise. OK resets the career, sets the race ID to 0, and
 * goes back to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EndOfCareerScreen extends MainScreen {
    private int seasonPos = -1;
    private String message;
    private Vector mainText;
    private int textHeight;
    private CGTexture trophyTexture = null;

    public EndOfCareerScreen(int seasonPos) {
        this.setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_END_OF_CAREER")));
        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        this.setDrawTitle(false);

        // Podium positions get a trophy and unlock a car
        this.seasonPos = seasonPos;
        this.trophyTexture = null;
        // Podium index 0, 1 or 2 selects trophy_1, trophy_2 or trophy_3; each of these branches
        // also calls CGUserCareer.unlockCar once.
        if (this.seasonPos == 0) {
            this.trophyTexture = TextureManager.AddTexture("/trophy_1.png");
            CGUserCareer.unlockCar();
        } else if (this.seasonPos == 1) {
            this.trophyTexture = TextureManager.AddTexture("/trophy_2.png");
            CGUserCareer.unlockCar();
        } else if (this.seasonPos == 2) {
            this.trophyTexture = TextureManager.AddTexture("/trophy_3.png");
            CGUserCareer.unlockCar();
        } else {
            this.message = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO_PODIUM");
        }

        // message is still null only after a podium branch, so podium finishes get the
        // congratulations text.
        if (this.message == null) {
            this.message = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONGRATULATIONS");
        }
        this.mainText = Utils.splitText(this.message, "+", ApplicationData.screenWidth, 2);
        // Adds one extra line of space; for example, 3 lines with a font height of 10 gives 40.
        this.textHeight = (this.mainText.size() + 1) * ApplicationData.smallGreyFont.getFontHeight();
    }

    public void onUpdate(int i) {
        // Accumulates the update step passed in into lifeTime.
        this.lifeTime += i;
    }

    public boolean leftSoftButton() {
        // The career is reset and the race ID is cleared before leaving, so the next career starts
        // from race 0.
        CGUserCareer.Reset();
        CGUserCareer.m_nRaceID = 0;
        UIScreen.SetCurrentScreen(null);
        ApplicationData.goToMainMenu();
        return true;
    }

    @Override
    public boolean rightSoftButton() {
        return false;
    }


    public void drawWindowBackground() {
        super.drawWindowBackground();
    }

    public void draw() {
        // Spacing unit of 90% of font 0's height, for example 18 for a height of 20.
        int keystep = 9 * ApplicationData.getFontByID(0).getFontHeight() / 10;
        if (this.trophyTexture != null) {
            // Trophy centred at half height minus the footer height; the message's bottom edge
            // sits half the trophy's height plus 3 keysteps below that centre.
            int ty2 = ApplicationData.screenHeight / 2 - ObjectsCache.menuFooterImage.GetHeight();
            Graphic2D.DrawImage(this.trophyTexture, ApplicationData.screenWidth / 2, ty2, Graphics.VCENTER | Graphics.HCENTER);
            ty2 += trophyTexture.GetHeight() / 2 + 3 * keystep;
            Utils.drawString(this.message, ApplicationData.screenWidth / 2, ty2, Graphics.BOTTOM | Graphics.HCENTER, 0);
        } else {
            // Equals the midpoint of the area above the footer; for example, with a height of 320
            // and a footer of 40, this is 320-40-140 = 140.
            int ty2 = ApplicationData.screenHeight - ObjectsCache.menuFooterImage.GetHeight() - (ApplicationData.screenHeight - ObjectsCache.menuFooterImage.GetHeight()) / 2;
            Utils.drawString(this.message, ApplicationData.screenWidth / 2, ty2, Graphics.BOTTOM | Graphics.HCENTER, 0);
        }
    }
}
