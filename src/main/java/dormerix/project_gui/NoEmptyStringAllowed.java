/*
 * Shows an information box with a fixed translated message saying that an empty name is not
 * allowed. Only OK is offered, and pressing it marks the box for closing so that control can
 * return to the parent screen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class NoEmptyStringAllowed extends MainTextBox
{
	public NoEmptyStringAllowed(boolean multiLine, int maxTextLen, boolean isPassword, UIScreen parentScreen)
	{
		super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, multiLine, maxTextLen, isPassword, parentScreen);
		autoSize();
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_INFO")));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NO_EMPTY_NAME_ALLOWED"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
	}

	/**
	 * Does not switch screens itself; it only sets readyForClose and reports the key as handled.
	 * Without a parent screen, it does nothing and returns false.
	 */
	public boolean leftSoftButton()
	{
		if(parentScreen!=null)
		{
			readyForClose = true;
			return true;
		}

		return false;
	}
	

	/**
	 * No right soft button image is set, and this key is always reported as unhandled.
	 */
	public boolean rightSoftButton()
	{
		return false;
	}

}
