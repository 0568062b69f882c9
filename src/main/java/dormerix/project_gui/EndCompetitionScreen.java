/*
 * Race results table with three columns: position, nick and total time. Init reads every bolid's
 * total time and orders them fastest first by repeated minimum search. It then fills the nick and
 * time vectors, pushes them into the list through updateList, and adds each finisher's race points
 * to the static CGUserCareer.generalClasification. Init runs from the constructor, and each run
 * adds points again. The OK button goes to the general standings in game mode 2, and to the main
 * menu otherwise.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.SortVector;
import dormerix.core.Utils;
import dormerix.core_gui.UIListColumn;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EndCompetitionScreen extends MainList {
    private Vector resultsColumnNicks = new Vector();
    private Vector resultsColumnTotal = new Vector();
    public static SortVector players = null;

    public EndCompetitionScreen() {
        super(0, false, 0);
        this.columns = new Vector();
        this.columns.addElement(new UIListColumn(12, Graphics.RIGHT));
        this.columns.addElement(new UIListColumn(43, Graphics.LEFT));
        this.columns.addElement(new UIListColumn(45, Graphics.HCENTER));
        this.headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
        this.headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
        this.headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_TOTALTIME"));

        this.showHeaders = true;
        // Scrollbars are shown only for game modes 1 and 2.
        this.showScrollbars = CGEngine.selectedGameMode == 2 || CGEngine.selectedGameMode == 1;
        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
        this.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_RACE_RESULTS"));

        this.Init();
    }


    public void Init() {
        // Get times for all players
        int[] times = new int[CGUserCareer.NUM_BOLIDS];
        for (int i = 0; i < CGUserCareer.NUM_BOLIDS; ++i) {
            times[i] = CGEngine.testApp.GetBolid(i).GetTotalTime();
        }

        // Simple selection sort to find order
        int[] order = new int[CGUserCareer.NUM_BOLIDS];
        for (int i = 0; i < CGUserCareer.NUM_BOLIDS; ++i) {
            // 1000000 is both the search ceiling and the marker for times already placed. The
            // strict < means ties keep the lower bolid index; for example, times {5000, 4000,
            // 5000} give order 1, 0, 2. If no remaining time is below the ceiling, order[i] stays
            // 0.
            int min_time = 1000000;
            int index = -1;
            for (int j = 0; j < CGUserCareer.NUM_BOLIDS; ++j) {
                if (times[j] < min_time) {
                    min_time = times[j];
                    index = j;
                }
            }
            if (index >= 0) {
                times[index] = 1000000;
                order[i] = index;
            }
        }

        // Fill results
        this.resultsColumnNicks.removeAllElements();
        this.resultsColumnTotal.removeAllElements();
        for (int i = 0; i < CGUserCareer.NUM_BOLIDS; ++i) {
            this.resultsColumnNicks.addElement(CGEngine.testApp.GetBolid(order[i]).GetNick());
            this.resultsColumnTotal.addElement(ApplicationData.defaultFont.encodeDynamicString(Utils.formatTimeAsc(CGEngine.testApp.GetBolid(order[i]).GetTotalTime())));

            // Update current game standings
            CGUserCareer.generalClasification[order[i]] += CGEngine.RACE_POINTS_FOR_POS[i];
        }

        this.updateList(this.resultsColumnNicks, this.resultsColumnTotal);
    }

    public void updateList(Vector positionVec, Vector totalVec) {
        this.clearList();
        for (int i = 0; i < positionVec.size(); ++i) {
            // Each row appends three cells in column order 0, 1, 2; positionVec holds the nicks,
            // and the numbering "1. ", "2. " comes from the loop index.
            this.append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);
            this.append((String) positionVec.elementAt(i), 1);
            this.append((String) totalVec.elementAt(i), 2);
        }
    }

    @Override
    public boolean leftSoftButton() {
        // Game mode 2 continues to the general standings screen; every other mode returns to the
        // main menu.
        if (CGEngine.selectedGameMode == 2) {
            UIScreen.SetCurrentScreen(new GeneralListScreen());
        } else {
            ApplicationData.goToMainMenu();
        }
        return true;
    }

    @Override
    public boolean rightSoftButton() {
        return false;
    }
}
