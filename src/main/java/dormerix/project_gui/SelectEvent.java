/*
 * Lets the player cycle through NUM_MENU_ELEMENTS events for the current city using two animated
 * arrow buttons or left and right keys, then start the race. updateScreenInfo loads the event icon
 * and name for the current index and also copies that index into CGUserCareer.currentBabe. OK
 * stores the index as CGEngine.selectedRaceType, updates the demo level counter and opens
 * LoadingLevelScreen. Back returns to SelectTrack for the same city.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import javax.microedition.lcdui.Graphics;

public class SelectEvent
	extends MainUSRScreen {
	/**
	 * Event assets are numbered from the index: icons use index + 1 (event_1..event_3) and name
	 * strings use the index itself (TID_EVENT_NAME_0..2).
	 */
	public static int NUM_MENU_ELEMENTS = 3;
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	private int currentMenuElement = 0;
	private CGTexture eventTexture;
	private CGTexture cityTexture;
	private CGTexture cityName;
	private String eventName;
	/**
	 * Kept only so that Back can rebuild SelectTrack with it; the city textures come from
	 * CGEngine.selectedTrack instead.
	 */
	private int _selectedCity;

	public void autoSize() {}

	public SelectEvent(int selectedCity) {

		_selectedCity = selectedCity;
		drawFP = false;
		drawCash = false;
		drawStrip2 = false;
		drawLogo = false;
		drawStrip1 = true;
		cityTexture = TextureManager.AddTexture("/city_" + (CGEngine.selectedTrack + 1) + "_ico.png");
		cityName = TextureManager.AddTexture("/city_" + (CGEngine.selectedTrack + 1) + "_name.png");

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_CAR")));

		//calculate location for arrow buttons
		int arrowsY = ApplicationData.screenHeight / 2 - ObjectsCache.scrollRightImg.GetHeight() / 2 + cityTexture.GetHeight();
		int leftArrowX = 0, rightArrowX = ApplicationData.screenWidth -
			ObjectsCache.scrollRightImg.GetWidth();

		// Must run before strip2Y is computed, because that calculation reads eventTexture, which
		// is loaded here.
		updateScreenInfo();

		int availableSpace = ApplicationData.screenHeight - ObjectsCache.menuFooterImage.GetHeight();
		// Averages the footer top with the centre plus half the event icon; for example, with a
		// 320-pixel screen, a 40-pixel footer and a 60-pixel icon, (280 + 160 + 30) / 2 = 235.
		strip2Y = (availableSpace + ApplicationData.screenHeight / 2 + eventTexture.GetHeight() / 2) / 2;
		// Half the distance to the top of the centred city icon; for example, (160 - 100 / 2) / 2
		// = 55 for a 100-pixel icon on a 320-pixel screen.
		strip1Y = (ApplicationData.screenHeight / 2 - cityTexture.GetHeight() / 2) / 2;

		UIAnimatedButtonH rightButton = new UIAnimatedButtonH(rightArrowX, arrowsY, ObjectsCache.scrollRightImg, ObjectsCache.scrollRightWImg, RIGHT_ARROW_ID);
		rightButton.setScreen(this);
		rightButton.setAnimDir(1);
		addButton(rightButton);

		UIAnimatedButtonH leftButton = new UIAnimatedButtonH(leftArrowX, arrowsY, ObjectsCache.scrollLeftImg, ObjectsCache.scrollLeftWImg, LEFT_ARROW_ID);
		leftButton.setScreen(this);
		leftButton.setAnimDir( -1);
		addButton(leftButton);

	}

	/**
	 * Only advances lifeTime; the selection changes solely through the input handlers.
	 */
	public void onUpdate(int timeElapsedMillis) {

		lifeTime += timeElapsedMillis;
	}

	public void draw() {
		Graphic2D.DrawImage(cityTexture, ApplicationData.screenWidth / 2,
							ApplicationData.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

		// The event icon is drawn one city-icon height below the centred city icon.
		Graphic2D.DrawImage(eventTexture, ApplicationData.screenWidth / 2,
							ApplicationData.screenHeight / 2 + cityTexture.GetHeight(), Graphics.VCENTER | Graphics.HCENTER);

		Graphic2D.DrawImage(cityName, ApplicationData.screenWidth, strip1Y - getStrip1Height() / 2, Graphics.TOP | Graphics.RIGHT);
		// The event name is right-aligned directly under the city-name image at the top of strip
		// 1.
		Utils.drawString(eventName,
						 ApplicationData.screenWidth,
						 strip1Y - getStrip1Height() / 2 + cityName.GetHeight(), Graphics.TOP | Graphics.RIGHT,
						 0);
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new SelectTrack(_selectedCity));

		return true;
	}

	public boolean leftSoftButton() {
		// A level is counted only while the demo is enabled, level-limited and not yet expired;
		// reaching zero expires it, so no later start decrements further.
		if (ApplicationData.demoEnabled && ApplicationData.demoLevelLimited && !ApplicationData.demoExpired) {
			ApplicationData.demoLevelsLeft--;
			if (ApplicationData.demoLevelsLeft == 0) {
				ApplicationData.demoExpired = true;
			}
		}

		// The event index doubles as the race type.
		CGEngine.selectedRaceType = currentMenuElement;
		UIScreen.SetCurrentScreen(new LoadingLevelScreen());

		return true;
	}


	public boolean selectLeftAction() {
		UIButton l = findByID(LEFT_ARROW_ID);
		if (l != null) {
			l.setSelect(true);
			return true;
		}
		return false;
	}

	public boolean selectRightAction() {
		UIButton r = findByID(RIGHT_ARROW_ID);
		if (r != null) {
			r.setSelect(true);
			return true;
		}
		return false;
	}


	/**
	 * Arrow buttons act only on release; presses that the base class does not handle return false.
	 */
	public boolean actionSoftButton(int buttonID, boolean isDown) {
		if (super.actionSoftButton(buttonID, isDown)) {
			return true;
		}

		if (!isDown) {
			unselectAllButtons();

			//command
			if (buttonID == LEFT_ARROW_ID) {
				onLeftAction();
				return true;
			}
			if (buttonID == RIGHT_ARROW_ID) {
				onRightAction();
				return true;
			}

		}
		return false;
	}


	public boolean onRightAction() {

		// Wraps forward, so index 2 becomes 3 and then resets to 0.
		currentMenuElement++;
		if (currentMenuElement >= NUM_MENU_ELEMENTS) {
			currentMenuElement = 0;
		}
		updateScreenInfo();
		return true;
	}


	public boolean onLeftAction() {

		// Wraps backward, so index 0 becomes -1 and then NUM_MENU_ELEMENTS - 1, which is 2.
		currentMenuElement--;
		if (currentMenuElement < 0) {
			currentMenuElement = NUM_MENU_ELEMENTS - 1;
		}
		updateScreenInfo();
		return true;
	}


	private void updateScreenInfo() {
		CGUserCareer.currentBabe = currentMenuElement;

		eventTexture = TextureManager.AddTexture("/event_" + (currentMenuElement + 1) + "_ico.png");
		// Soft button images are set again on every change of event.
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		eventName = ApplicationData.lp.getTranslatedString(Options.languageID, "TID_EVENT_NAME_" + currentMenuElement);
	}

	public boolean onFireAction() {
		return leftSoftButton();
	}
}
