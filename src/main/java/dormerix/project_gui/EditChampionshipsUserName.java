/*
 * Name entry for championships. The editor starts from the static playerNick, and confirming a
 * non-empty name stores it back there before moving on to kart selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class EditChampionshipsUserName extends EditNickScreen {
	/**
	 * Static, so a confirmed name outlives this screen and seeds the next editor.
	 */
	public static String playerNick;
	
	public EditChampionshipsUserName() {
		super (playerNick);
		
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ENTER_PLAYER_NAME")));
	}
	
    public boolean rightSoftButton()
    {
        // Back goes to mode selection when a stored game exists, otherwise to the main menu.
        if (CGUserCareer.isAnyGameStored()) {
        	UIScreen.SetCurrentScreen(new SelectGameMode());
        } else {
        	ApplicationData.goToMainMenu();
        }
        return true;
    }

    public boolean leftSoftButton()
    {
    	// An empty name opens NoEmptyStringAllowed with this screen passed in and leaves
    	// playerNick unchanged.
    	if (editableText.length() > 0) {
	        playerNick = this.editableText;
	        UIScreen.SetCurrentScreen(new CarSelectionScreen());
	        return true;
    	} else {
    		UIScreen.SetCurrentScreen(new NoEmptyStringAllowed(false, 0, false, this));
    		return true;
    	}
    }
}
