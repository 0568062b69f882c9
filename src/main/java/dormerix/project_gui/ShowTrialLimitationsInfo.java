/*
 * Builds a translated notice of the trial's limits and adds a time line and a level line, each
 * only when that limit is active. It offers OK to start a single race through a hint screen, or
 * Back to the main menu.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

public class ShowTrialLimitationsInfo extends MainTextBox {
	
	public ShowTrialLimitationsInfo() {
		super(Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth-2*Platform.DEFAULT_TEXTBOX_X,Platform.DEFAULT_TEXTBOX_H,false);
        
        autoSize();
        
        
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_HEADER")));
		String s = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRIAL_INFO_TEXT");
		if (ApplicationData.demoTimeLimited) {
			// Numbers and separators go through encodeDynamicString, while translated text is
			// appended as is. demoTimeLeft is divided by 1000 with integer division, so 90500
			// shows as 90.
			s += ApplicationData.defaultFont.encodeDynamicString("+" + ApplicationData.demoTimeLeft/1000 + " ");
			s += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_TIME_LIMIT");
			s += ApplicationData.defaultFont.encodeDynamicString("+");
		}
		
		// Checked on its own, so both lines appear when both limits are set.
		if (ApplicationData.demoLevelLimited) {
			s += ApplicationData.defaultFont.encodeDynamicString("+" + ApplicationData.demoLevelsLeft + " ");
			s += ApplicationData.lp.getTranslatedString(Options.languageID, "ID_DEMO_LEVEL_LIMIT");
			s += ApplicationData.defaultFont.encodeDynamicString("+");
		}
		
		setText(s);
		setSoftButtonImage(ObjectsCache.menuSbOK,ObjectsCache.menuSbOK_a,ObjectsCache.menuSbBACK,ObjectsCache.menuSbBACK_a);
	}
	
	public boolean leftSoftButton() {
		HintScreen.showHintedScreen(new CarSelectionScreen(), new MainMenu(), HintScreen.ID_HINT_ENTER_SINGLE_RACE, "ID_START");
		return true;
	}
	
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu());
		return true;
	}
	
}
