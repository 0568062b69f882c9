/*
 * Shows a centred, non-scrolling confirmation under the reset-data caption. OK restores and stores
 * each kept area in turn, then opens a fresh MainMenu. Back leaves everything untouched.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.BestScores;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Confirms a reset of everything the game keeps. OK puts options, career (won karts too), best
 * scores and achievements back to their defaults, stores them and shows the main menu; Back
 * returns to OptionsMore.
 */
public class ResetAppDataTB extends MainTextBox {
    public ResetAppDataTB() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, false);
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "OPTIONS_RESETAPP_DATA")));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESET_CONFIRM"));
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    public boolean leftSoftButton() {
        // Options are reset first, so that SetMusic below applies the default sound setting rather
        // than the old one.
        OptionsMore.reset();
        Options.Save();
        ApplicationData.SetMusic();
        CGUserCareer.Reset();
        // CGUserCareer.Reset keeps won karts, which the career tests rely on between cases, so
        // they are locked here before the career is stored.
        CGUserCareer.lockKarts();
        CGUserCareer.Save();
        new BestScores().resetBestScores();
        CGAchievements.Reset();
        CGAchievements.Save();
        UIScreen.SetCurrentScreen(new MainMenu());
        return true;
    }

    public boolean rightSoftButton() {
        UIScreen.SetCurrentScreen(new OptionsMore());
        return true;
    }
}
