/*
 * Shows the championship standings as a three-column list of place, nick and points, with rows
 * ordered by CGUserCareer.getStandings. The public constructor is used right after a career race:
 * it copies every bolid's nick into the career, works out the player's race place from total
 * times, marks the career stored and saves it. The protected constructor only builds the list from
 * the nicks it is given, which is how GeneralListForCareer reuses it.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIListColumn;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The championship standings: every bolid's points, most first. Shown after a career race, it
 * stores the career, and OK shows the awards for the player's place in that race.
 */
public class GeneralListScreen extends MainList {
    /**
     * The player's place in the race just run, 0 = first.
     */
    private int racePlace = 0;

    public GeneralListScreen() {
        // raceNicks runs before anything else here, so the race nicks are already in the career
        // when Save runs below.
        this(raceNicks());
        // Places follow the total times as EndCompetitionScreen orders them: a tie goes to the
        // lower index, so only a shorter time is ahead of bolid 0.
        int time = CGEngine.testApp.GetBolid(0).GetTotalTime();
        // Example: if two bolids finished in less time than bolid 0, racePlace ends at 2.
        for (int i = 1; i < CGUserCareer.NUM_BOLIDS; ++i) {
            if (CGEngine.testApp.GetBolid(i).GetTotalTime() < time) {
                racePlace++;
            }
        }
        // The flag is set before Save, so the stored copy is one that isAnyGameStored offers to
        // continue.
        CGUserCareer.m_bGameStored = true;
        CGUserCareer.Save();
        this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    /**
     * Builds the list; nicks holds the (encoded) nick of each bolid.
     */
    protected GeneralListScreen(String[] nicks) {
        super(0, false, 0);
        this.columns = new Vector();
        // Column widths are percentages of the row width: 12 + 53 + 35 = 100.
        this.columns.addElement(new UIListColumn(12, Graphics.RIGHT));
        this.columns.addElement(new UIListColumn(53, Graphics.LEFT));
        this.columns.addElement(new UIListColumn(35, Graphics.HCENTER));
        // The place column has an empty header.
        this.headers.addElement(ApplicationData.defaultFont.encodeDynamicString(""));
        this.headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_RESULTS_NICK"));
        this.headers.addElement(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_POINTS"));
        this.showHeaders = true;
        this.showScrollbars = true;
        this.setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_STANDINGS"));

        // Row i shows place i + 1 and bolid order[i]. nicks is indexed by bolid id, so it must
        // hold NUM_BOLIDS entries.
        int[] order = CGUserCareer.getStandings();
        for (int i = 0; i < order.length; ++i) {
            this.append(ApplicationData.defaultFont.encodeDynamicString((i + 1) + ". "), 0);
            this.append(nicks[order[i]], 1);
            this.append(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.generalClasification[order[i]]), 2);
        }
    }

    /**
     * The career keeps the nicks of the race just run.
     */
    private static String[] raceNicks() {
        for (int i = 0; i < CGUserCareer.NUM_BOLIDS; ++i) {
            CGUserCareer.m_sNicks[i] = CGEngine.testApp.GetBolid(i).GetNick();
        }
        // Returns the career's own array, so the list shows exactly the nicks that Save writes.
        return CGUserCareer.m_sNicks;
    }

    public boolean leftSoftButton() {
        // First place (racePlace 0) passes 800 and 400; last place (7) passes 100 and 50.
        UIScreen.SetCurrentScreen(new ShowChampionshipsRankScreen(100 * (CGUserCareer.NUM_BOLIDS - racePlace), 50 * (CGUserCareer.NUM_BOLIDS - racePlace), null));
        return true;
    }

    public boolean rightSoftButton() {
        // Back is disabled; the only way on is OK.
        return false;
    }
}
