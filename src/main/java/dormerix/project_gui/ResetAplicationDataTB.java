/*
 * Shows a scrolling confirmation under the new-tournament caption before a fresh championship
 * starts. The OK path always ends on the name-entry screen with the default name preset. Only a
 * resetKind of RESET_CAREER wipes and stores the career first.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Asks before a new championship wipes the stored one. OK resets what resetKind names and asks the
 * player's name; Back returns to mode selection.
 */
public class ResetAplicationDataTB extends MainTextBox
{
	public static final int RESET_CAREER = 1;

	/**
	 * Only RESET_CAREER is acted on; any other value skips the wipe but still opens the name
	 * screen.
	 */
	private int resetKind;

	public ResetAplicationDataTB(int resetKind)
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
		this.resetKind = resetKind;
		autoSize();
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_TOURNAMENT")));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESET_CAREER_CONFIRM"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	public boolean leftSoftButton()
	{
		if (resetKind == RESET_CAREER)
		{
			CGUserCareer.Reset();
			// Storing at once means a restart cannot bring back the old career.
			CGUserCareer.Save();
		}
		// Set before the name screen is created, so the new player starts with the translated
		// default name.
		EditChampionshipsUserName.playerNick = ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
		UIScreen.SetCurrentScreen(new EditChampionshipsUserName());
		return true;
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new SelectGameMode());
		return true;
	}
}
