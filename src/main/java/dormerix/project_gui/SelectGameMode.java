/*
 * Builds the championship menu. It has a "Continue" entry only when a stored career exists,
 * followed by "New tournament". The item-index fields shift by one when "Continue" is added, so
 * currentItemSelected can compare the chosen index against them.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

public class SelectGameMode extends MainListAnimated {
	public int selectedGameMode;

	/**
	 * Starts at -1, which matches no list index, so "Continue" can only be chosen when it was
	 * appended and the field was raised to 0.
	 */
	private int continueCareer = -1;
	private int startNew = 0;
	private int achievements = 1;


	public SelectGameMode() {
		super();
		if (CGUserCareer.isAnyGameStored()) {
			append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CONTINUE"));
			continueCareer++;
			startNew++;
			achievements++;
 		}
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_NEW_TOURNAMENT"));

		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "GAME_TYPE_CHAMPIONSHIPS")));
	}

	public void onGameAction(int game) {
	}

	public void currentItemChanged(int currentItem, int oldCurrent) {
		//nothing
	}

	public void currentItemSelected(int currentItem) {
		if (currentItem == continueCareer) {
			UIScreen.SetCurrentScreen(new CarSelectionScreen());
		} else if (currentItem == startNew) {
			// With an existing career, a new tournament first goes through the reset confirmation
			// instead of overwriting the career directly.
			if (CGUserCareer.isAnyGameStored()) {
				UIScreen.SetCurrentScreen(new ResetAplicationDataTB(ResetAplicationDataTB.RESET_CAREER));
			} else {
				// The default nickname is set before the career reset and the name editor opens,
				// so the editor starts with it filled in.
				EditChampionshipsUserName.playerNick = ApplicationData.lp.getTranslatedString(Options.languageID, "EDIT_PLAYERS_DEFAULT_PLAYER");
				CGUserCareer.Reset();
				UIScreen.SetCurrentScreen(new EditChampionshipsUserName());
			}
		}
	}

		public boolean rightSoftButton() {
			ApplicationData.goToMainMenu();
			return true;
		}

		public boolean leftSoftButton() {
			currentItemSelected(currentItem);
			return true;
		}

	}
