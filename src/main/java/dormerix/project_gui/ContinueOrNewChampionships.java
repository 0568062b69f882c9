/*
 * Two-item championships list: item 0 starts a new career through a reset screen, and item 1
 * reopens the stored career. Confirm acts on the highlighted item, and back returns to game mode
 * selection.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class ContinueOrNewChampionships extends MainList {
	
	public ContinueOrNewChampionships() {
		super(0, false, 0);
		this.setCaptionThick(new UICaptionThick(ApplicationData.lp
				.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS")));
		
		// Append order sets the indices that currentItemSelected switches on: Start is 0 and
		// Continue is 1.
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_START"));
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CONTINUE"));
		
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a,
                ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}
	
	public void currentItemChanged(int previousItem, int newItem)
	{
	}
	
	/**
	 * Start goes through ResetAplicationDataTB with RESET_CAREER, and Continue opens the career
	 * screen directly.
	 */
	public void currentItemSelected(int menuItem)
	{
		// Any other index does nothing.
		switch (menuItem) {
		case 0:
			UIScreen.SetCurrentScreen(new ResetAplicationDataTB(ResetAplicationDataTB.RESET_CAREER));
			break;
		case 1:
			UIScreen.SetCurrentScreen(new CareerScreen());
			break;
		}
	}
	
	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new SelectGameMode());
		return true;
	}
	
	public boolean leftSoftButton()
	{
		// Confirm acts on the item the list currently has highlighted.
		this.currentItemSelected(this.currentItem);
		return true;
	}
}
