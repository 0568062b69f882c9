/*
 * Lists two extra settings, resetting application data and cycling the interface language, and
 * rebuilds the list after every selection. The language lives in the shared Options.languageID.
 * refreshList reloads ApplicationData.lp whenever that ID no longer matches the loaded pack, so
 * the caption and item texts appear in the new language at once.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core_gui.UIScreen;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

/**
 * Settings GUI screen.
 */
public class OptionsMore extends MainListAnimated {

	/**
	 * These values are list positions and must follow the append order in refreshList.
	 */
	public static final int OPTION_RESETAPP = 0;
	public static final int OPTION_LANGID = 1;

	//languages
	private static String[] languageNames = {
		"ID_LANGUAGE_ENGLISH",
		"ID_LANGUAGE_FRENCH",
		"ID_LANGUAGE_GERMAN",
		"ID_LANGUAGE_ITALIAN",
		"ID_LANGUAGE_SPANISH",
		"ID_LANGUAGE_PORTUGUESE"
	};


	public OptionsMore() {
		super();
		setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_MORE")));
		refreshList();
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
	}

	/**
	 * Static, so it can restore default options without this screen; the language pack is reloaded
	 * only when the default language differs from the one in use.
	 */
	public static void reset() {
		int n = Options.languageID;
		Options.readDefaults();
		//changed language
		if (n != Options.languageID) {
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);
		}
	}

	private void refreshList() {
		clearList();

		//change language
		if (Options.languageID != LanguagePack.currentLanguageID) {
			// The caption and soft buttons are rebuilt after the reload so they show strings from
			// the new pack.
			ApplicationData.lp = LanguagePack.create("/gameTexts.EEE", Options.languageID);

			setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_MORE")));
			setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		}

		append(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_RESETAPP_DATA"));
		// languageNames is indexed directly by languageID, so the ID must stay within the array's
		// six entries.
		append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_LANGUAGE") + ApplicationData.lp.getTranslatedString(Options.languageID, languageNames[Options.languageID]));

	}

	public void currentItemChanged(int currentItem, int oldItem) {
	}

	public void currentItemSelected(int currentItem) {
		if (currentItem == OPTION_RESETAPP) {
			UIScreen.SetCurrentScreen(new ResetAppDataTB());

		} else if (currentItem == OPTION_LANGID) {
			if (ApplicationData.Enable_Multilang) {
				// Only steps forward; the range checks below wrap it, so with 3 languages, ID 2
				// becomes 3 and then 0.
				Options.languageID++;
			}
		}
		if (Options.languageID < 0) {
			Options.languageID = ApplicationData.lp.getNumLanguages() - 1;
		}
		if (Options.languageID >= ApplicationData.lp.getNumLanguages()) {
			Options.languageID = 0;
		}
		refreshList();
	}

	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new Options());
		return true;
	}

	public boolean leftSoftButton() {
		currentItemSelected(currentItem);
		return true;
	}
}
