/*
 * Lets the player choose the number of hot-seat players, from 2 to MAX_NUM_HS_PLAYERS, with arrow
 * buttons or left and right keys. The count is drawn between the arrows. The count starts from the
 * shared SelectTrack.numHSplayers and is written back only when OK (or fire) proceeds to
 * CarSelectionScreen. Back leaves through HintScreen toward MainMenu without saving the count.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIAnimatedButtonH;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import javax.microedition.lcdui.Graphics;

public class SelectHotSeatPlayers extends MainScreen
{
	/**
	 * Read once when the screen is created; changes stay local until leftSoftButton stores them.
	 */
	public int numberOfPlayers = SelectTrack.numHSplayers;

	/**
	 * The lower bound of 2 is hard-coded in onLeftAction and onRightAction rather than stored
	 * here.
	 */
	private int MAX_NUM_HS_PLAYERS = 5;
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;


	public void autoSize()
	{ //do nothing, no text margins
	}

	public SelectHotSeatPlayers()
	{
		super();

		// The same image is used for the normal and active states of each soft button.
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_HOTSEAT")));

		//calculate location for arrow buttons
		int arrowsY = ApplicationData.screenHeight - 32 - 85 + 28;
		// The left arrow spans from centre minus two arrow widths to centre minus one, and the
		// right arrow spans from centre plus one to centre plus two, leaving a gap for the number.
		int leftArrowX = ApplicationData.screenWidth / 2 - ObjectsCache.scrollRightWImg.GetWidth() * 2, rightArrowX = ApplicationData.screenWidth / 2 + ObjectsCache.scrollRightWImg.GetWidth();

		UIAnimatedButtonH leftButton = new UIAnimatedButtonH(leftArrowX, arrowsY, ObjectsCache.scrollLeftImg, ObjectsCache.scrollLeftWImg, LEFT_ARROW_ID);
		leftButton.setScreen(this);
		leftButton.setAnimDir(-1);
		addButton(leftButton);

		UIAnimatedButtonH rightButton = new UIAnimatedButtonH(rightArrowX, arrowsY, ObjectsCache.scrollRightImg, ObjectsCache.scrollRightWImg, RIGHT_ARROW_ID);
		rightButton.setScreen(this);
		rightButton.setAnimDir(1);
		addButton(rightButton);
	}

	public void draw()
	{
		int arrowsY = ApplicationData.screenHeight - 32 - 85 + 28;

		// Centres the digits vertically on the arrow images by offsetting half the arrow height
		// minus half the font height.
		Utils.drawString(ApplicationData.defaultFont.encodeDynamicString("" + numberOfPlayers),
				ApplicationData.screenWidth / 2,
				arrowsY + ObjectsCache.scrollRightImg.GetHeight() / 2 - ApplicationData.defaultFont.getFontHeight() / 2,
				Graphics.TOP | Graphics.HCENTER, 0);

		// The instruction text is centred two arrow heights below the arrows' top and wraps at the
		// screen width.
		Utils.drawStringML(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SELECT_HS_PLAYERS"),
			ApplicationData.screenWidth / 2, arrowsY +
			ObjectsCache.scrollRightImg.GetHeight() * 2, Graphics.VCENTER | Graphics.HCENTER, 0x0,
				ApplicationData.screenWidth);

	}

	public boolean leftSoftButton()
	{
		SelectTrack.numHSplayers = numberOfPlayers;
		UIScreen.SetCurrentScreen(new CarSelectionScreen());

		return true;
	}

	public boolean rightSoftButton()
	{

		// Passes this screen and a new MainMenu to HintScreen with the hot-seat hint ID and mode
		// key; numberOfPlayers is not saved on this path.
		HintScreen.showHintedScreen(this,
									new MainMenu(),
									HintScreen.ID_HINT_HOTSEAT, "GAME_TYPE_HOT_SEAT");
		return true;
	}

	public boolean selectLeftAction()
	{
		UIButton l = findByID(LEFT_ARROW_ID);
		if (l != null)
		{
			l.setSelect(true);
			return true;
		}
		return false;
	}

	public boolean selectRightAction()
	{
		UIButton r = findByID(RIGHT_ARROW_ID);
		if (r != null)
		{
			r.setSelect(true);
			return true;
		}
		return false;
	}


	public boolean actionSoftButton(int buttonID, boolean isDown)
	{
		if (super.actionSoftButton(buttonID, isDown))
		{
			return true;
		}

		if (!isDown)
		{
			unselectAllButtons();

			//command
			if (buttonID == LEFT_ARROW_ID)
			{
				onLeftAction();
				return true;
			}
			else if (buttonID == RIGHT_ARROW_ID)
			{
				onRightAction();
				return true;
			}

		}
		return false;
	}


	public boolean onLeftAction()
	{

		// Wraps downward, so 2 becomes 1, which is below the minimum, and jumps to 5.
		numberOfPlayers--;
		if (numberOfPlayers < 2)
		{
			numberOfPlayers = MAX_NUM_HS_PLAYERS;
		}
		return true;
	}


	public boolean onRightAction()
	{

		// Wraps upward, so 5 becomes 6, which is over the maximum, and returns to 2.
		numberOfPlayers++;
		if (numberOfPlayers > MAX_NUM_HS_PLAYERS)
		{
			numberOfPlayers = 2;
		}
		return true;
	}


	public boolean onFireAction()
	{
		return leftSoftButton();
	}


}
