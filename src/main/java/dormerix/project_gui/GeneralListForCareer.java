/*
 * Builds the standings list from the player's current nick for bolid 0 and the stored race nicks
 * for the others, filling gaps with placeholder names. Its only button is Back, which returns to
 * CareerScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;

/**
 * The standings of the stored career, from CareerScreen. Bolids with no nick from a race yet show
 * as "P2".."P8".
 */
public class GeneralListForCareer extends GeneralListScreen {

    public GeneralListForCareer() {
        super(careerNicks());
        this.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    private static String[] careerNicks() {
        String[] nicks = new String[CGUserCareer.NUM_BOLIDS];
        // Bolid 0 uses the nick the player has now, not the stored one.
        nicks[0] = EditChampionshipsUserName.playerNick;
        for (int i = 1; i < nicks.length; ++i) {
            nicks[i] = CGUserCareer.m_sNicks[i];
            if (nicks[i] == null) {
                // For i = 1 this gives "P2": names count from 1 while bolid ids count from 0.
                nicks[i] = ApplicationData.defaultFont.encodeDynamicString("P" + (i + 1));
            }
        }
        return nicks;
    }

    public boolean leftSoftButton() {
        // No OK action here; the key is reported as not handled.
        return false;
    }

    public boolean rightSoftButton() {
        UIScreen.SetCurrentScreen(new CareerScreen());
        return true;
    }
}
