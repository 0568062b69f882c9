/*
 * Shows an unlocked kart's image with a translated message below it, and on confirm returns to a
 * screen chosen by the caller. The constructor calls updateInfoShown once to load the text lines
 * and image, which draw then reads every frame. The back soft button has no image and reports the
 * key as unhandled.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CarUnlockScreen extends MainScreen {
	private CGTexture icon;
	private Vector mainText;
	int textHeight;

	UIScreen nextScreen;

	public CarUnlockScreen(UIScreen next, int id) {
		drawLogo = false;
		nextScreen = next;
		updateInfoShown(id);
	}

	public void draw() {
		// draw the image at the center of the screen
		 Graphic2D.DrawImage(icon, ApplicationData.screenWidth / 2, ApplicationData.screenHeight / 2,
				    Graphics.BOTTOM | Graphics.HCENTER);
		// draw text under the image
		drawMainText(ApplicationData.screenHeight / 2 + icon.GetHeight() / 10);
	}

	private void updateInfoShown(int id) {
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
				null, null);

		// The message for kart id + 1 is split at '+' markers, with the screen width passed as the
		// limit.
		mainText = Utils.splitText(ApplicationData.lp.getTranslatedString(
				Options.languageID, "TID_CAR_UNLOCK_" + (id + 1)), "+",
				ApplicationData.screenWidth, 2);

		textHeight = (mainText.size() + 1)
				* ApplicationData.smallGreyFont.getFontHeight();

		// Falls back to the first kart's image when the numbered one does not load.
		icon = TextureManager.AddTexture("/car_" + (id + 1) + ".png");
		if (icon == null) {
			icon = TextureManager.AddTexture("/car_1.png");
		}
	}

	private void drawMainText(int startY) {
		int fontHeight = ApplicationData.smallGreyFont.getFontHeight();
		// Resets the clip to the full screen so a clip left by earlier drawing cannot cut the
		// text.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth,
				ApplicationData.screenHeight);
		for (int x = 0; x < mainText.size(); x++) {
			// Lines are centred on startY. Example: three lines of height 10 with startY 170 put
			// their tops at 155, 165 and 175.
			int yPixeltoDraw = startY + fontHeight * x - mainText.size()
					* fontHeight / 2;
			Utils.drawString((String) mainText.elementAt(x),
					ApplicationData.screenWidth / 2, yPixeltoDraw,
					Graphics.TOP | Graphics.HCENTER, 2);
		}
	}

	public boolean leftSoftButton() {
		// Hands control back to the screen given in the constructor.
		UIScreen.SetCurrentScreen(nextScreen);
		return true;

	}

	public boolean rightSoftButton() {
		return false;
	}

}
