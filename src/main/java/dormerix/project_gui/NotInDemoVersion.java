/*
 * Shows a message box with a fixed translated trial-version notice. Back is the only action, and
 * it always leads to MainMenu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Simple text box to notify user that the function is not supported in DEMO version
 */
public class NotInDemoVersion extends MainTextBox
{
	public NotInDemoVersion(boolean multiLine, int maxTextLen, boolean isPassword, UIScreen parentScreen)
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
		autoSize();
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_VERSION")));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NOT_AVAILABLE_IN_TRIAL"));
		// The left slot is left empty to match leftSoftButton, which always returns false.
		setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	/**
	 * Always goes to a new MainMenu, whichever screen opened this box.
	 */
	public boolean rightSoftButton()
	{
			UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}

	public boolean leftSoftButton()
	{
		return false;
	}
}
