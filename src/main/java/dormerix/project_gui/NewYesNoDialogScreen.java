/*
 * Shows a two-choice dialog offering the full version, with "No" and "Yes" check buttons stacked
 * below a text box that fills the upper half of the screen. selectedButton is the single source of
 * the choice: the up and down keys toggle it and re-check the matching button, and touch events
 * sync it back from whichever button ends up checked. OK, fire and releasing either button all act
 * through leftSoftButton, which goes back to MainMenu for "No" and opens AskForFullVersion for
 * "Yes".
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIFloatingTextBox;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Yes/No dialog offering the full version. selectedButton 0 means the "No" button (BUTTON_NO_ID)
 * and 1 means the "Yes" button (BUTTON_YES_ID).
 */
public class NewYesNoDialogScreen extends MainScreen {

	/**
	 * The IDs must stay consecutive. The checked button is found as BUTTON_NO_ID + selectedButton,
	 * and actionSoftButton range-checks between the two.
	 */
	private final int BUTTON_NO_ID = 200;
	private final int BUTTON_YES_ID = 201;

	/**
	 * Holds the translated full-version text and is the only thing draw() paints itself.
	 */
	private UIFloatingTextBox infoBox;
	public int selectedButton;

	public NewYesNoDialogScreen() {
		super();

		selectedButton = 0;
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_HEADER")));

		// Both buttons share the same centred x; "No" sits two item heights below the screen
		// centre and "Yes" three, so "No" is always the upper one.
		int x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItemSelect.GetWidth() / 2;
		int y = ApplicationData.screenHeight / 2 + 2 * ObjectsCache.menuListItemSelect.GetHeight();
		UIButton b = new UICheckButton(x, y, null, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItemSelect, BUTTON_NO_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO"));
		addButton(b);

		x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItemSelect.GetWidth() / 2;
		y = ApplicationData.screenHeight / 2 + 3 * ObjectsCache.menuListItemSelect.GetHeight();
		b = new UICheckButton(x, y, null, ObjectsCache.menuListItemSelect, ObjectsCache.menuListItemSelect, BUTTON_YES_ID);
		b.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_YES"));
		addButton(b);

		// Checking "No" here keeps the visible check in step with selectedButton = 0 before any
		// input arrives.
		selectedButton = 0;
		findByID(BUTTON_NO_ID).setCheck(true);

		// The box height leaves room for the caption; for example, a 320-pixel screen with a
		// 30-pixel caption gives 160 - 30 = 130 pixels.
		infoBox = new UIFloatingTextBox(false, 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight / 2 - windowCaptionThick.getHeight());
		infoBox.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GET_FULL_VERSION_TEXT"));

	}

	public void autoSize() {
		clientAreaX = Platform.WND_MARGIN_LEFT;
		clientAreaWidth = width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;

		clientAreaY = Platform.WND_MARGIN_TOP;
		clientAreaHeight = height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
	}

	public void draw() {
		 infoBox.draw();
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

	/**
	 * The action depends only on selectedButton, so this must be kept current by the key and touch
	 * handlers.
	 */
	public boolean leftSoftButton() {

		//don't quit, go to selected
		if (selectedButton == 0) {
			rightSoftButton();
		} else {
			UIScreen.SetCurrentScreen(new AskForFullVersion());
 }

		return true;
	}


	/**
	 * With exactly two choices, 1 - selectedButton flips 0 to 1 and 1 to 0, so down and up behave
	 * the same; for example, 0 becomes 1 and checks button 200 + 1 = 201, the "Yes" button.
	 */
	public boolean onDownAction() {
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(BUTTON_NO_ID + selectedButton).setCheck(true);
		return true;
	}

	public boolean onUpAction() {
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(BUTTON_NO_ID + selectedButton).setCheck(true);
		return true;
	}

	public boolean onFireAction() {
		return leftSoftButton();
	}


	public boolean actionSoftButton(int buttonID, boolean isDown) {
		// Clearing every check on press means that after the base class handles the event, at most
		// the touched button is checked.
		if(isDown) uncheckAllButtons();
		if (super.actionSoftButton(buttonID, isDown))
		{
			// If neither button is checked, selectedButton keeps its previous value.
			if (findByID(BUTTON_NO_ID).getCheck()){
				selectedButton = 0;
			} else if (findByID(BUTTON_YES_ID).getCheck()){
				selectedButton = 1;
			}
			return true;
		}

		if (!isDown)
		{
			unselectAllButtons();
			// Only a release on one of the two dialog buttons confirms; any other ID falls through
			// and returns false.
			if (buttonID >= BUTTON_NO_ID && buttonID <= BUTTON_YES_ID)
			{
				return leftSoftButton();
			}
  		}
		return false;
	}



}
