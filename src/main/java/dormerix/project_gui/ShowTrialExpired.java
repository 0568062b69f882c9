/*
 * Shows a translated trial-expired notice in a text box with only an OK soft button, which
 * replaces it with a NewYesNoDialogScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowTrialExpired extends MainTextBox {
	public ShowTrialExpired() {
		// The box is inset by DEFAULT_TEXTBOX_X on both sides, so its width is the screen width
		// minus twice that margin.
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,false);
		
		autoSize();
		
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_HEADER")));
		setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_EXPIRED_TEXT"));
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,null,null);
	}
	
	public boolean leftSoftButton() {
		UIScreen.SetCurrentScreen(new NewYesNoDialogScreen());
		return true;
	}
}
