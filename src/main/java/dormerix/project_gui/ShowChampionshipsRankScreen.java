/*
 * Shows the result of a championship race and credits its fame and cash awards at construction.
 * The cmbScreen argument picks the mode. With a cmbScreen only Back is offered, and it returns to
 * CareerScreen. Without one only OK is offered, and it runs checkRaceConditionsAndAwards, which
 * pays for the career step given by CGUserCareer.m_nRaceID. Each paid step sets tracksUnlocked at
 * that step's index and advances m_nRaceID, so later screens go through the steps in order. All
 * career state lives in CGUserCareer statics, and draw is empty.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.ObjectsCache;

public class ShowChampionshipsRankScreen extends MainUSRScreen {
    /**
     * When non-null the screen is in Back-only mode; the code only ever tests this value against
     * null.
     */
    UIScreen cmbScreen;
    private int cashAwarded = 10;
    private int fpAwarded = 15;

    /**
     * Fame point prices of the career steps, one per switch case in checkRaceCondition. The two
     * _MONEY values are also checked against GetPoints and taken from it. They are static but not
     * final, so changing one affects every later check.
     */
    private static int LISA_UNLOCK_COST_FP = 300;
    private static int LISA_UNDRESS_1_COST_FP = 400;
    private static int LISA_UNDRESS_2_COST_FP = 450;
    private static int ANNA_UNLOCK_COST_FP = 500;
    private static int ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_FP = 500;
    private static int ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_MONEY = 500;
    private static int ANNA_UNDRESS_2_COST_FP = 500;
    private static int LISA_UNDRESS_3_COST_FP = 600;
    private static int ANNA_UNDRESS_3_SARA_UNLOCK_COST_FP = 600;
    private static int SARA_UNDRESS_1_COST_FP = 400;
    private static int UNLOCK_THUNDER_AND_KATE_COST_FP = 500;
    private static int UNLOCK_THUNDER_AND_KATE_COST_MONEY = 500;
    private static int KATE_UNDRESS_1_COST_FP = 600;
    private static int SARA_UNDRESS_2_COST_FP = 400;
    private static int KATE_UNDRESS_2_COST_FP = 400;
    private static int SARA_UNDRESS_3_COST_FP = 400;
    private static int KATE_UNDRESS_3_COST_FP = 400;

    private static final int BABE_ID_LISA = 0;
    private static final int BABE_ID_SARA = 1;
    private static final int BABE_ID_ANNA = 2;
    private static final int BABE_ID_KATE = 3;

    /**
     * The awards are added to the career at construction, whether or not any step is later paid,
     * so each new instance credits them again.
     */
    public ShowChampionshipsRankScreen(int cashAwarded, int fpAwarded, UIScreen cmbScreen) {
        this.drawFP = false;
        this.drawCash = false;

        this.cmbScreen = cmbScreen;
        this.cashAwarded = cashAwarded;
        this.fpAwarded = fpAwarded;

        CGUserCareer.AddFamePoints(fpAwarded);
        CGUserCareer.AddPoints(cashAwarded);

        init();
    }

    public void draw() {

    }

    private void init() {
        // Only one soft button is shown: Back when a cmbScreen was given, OK otherwise, matching
        // which of the two handlers acts.
        if (this.cmbScreen != null) {
            this.setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        } else
            this.setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
    }

    public boolean leftSoftButton() {
        // Without a cmbScreen, OK tries to pay for the next step. With one, the key is left
        // unhandled by returning false.
        if (this.cmbScreen == null) {
            checkRaceConditionsAndAwards();
            return true;
        }
        return false;
    }

    /**
     * If the current step cannot be paid for, or has no case, this goes to CareerScreen. A paid
     * step saves the career; the one that completes the last race shows EndOfCareerScreen with
     * the player's place in the standings (after the CarUnlockScreen of a podium kart), after any
     * other the screen stays as it is.
     */
    private void checkRaceConditionsAndAwards() {

        // checkRaceCondition has already advanced m_nRaceID when it returns true, so the test
        // below sees the next step. Paying step 8 moves it from 8 to 9, which equals NUM_TRACKS
        // and leads to the end screen.
        if (!checkRaceCondition(CGUserCareer.m_nRaceID)) {
            UIScreen.SetCurrentScreen(new CareerScreen());
        } else {
            // Saving happens only after a successful payment; a failed check changes nothing and
            // saves nothing.
            CGUserCareer.Save();
            if (CGUserCareer.m_nRaceID == SelectTrack.NUM_TRACKS) {
                UIScreen end = new EndOfCareerScreen(CGUserCareer.getPlayerPlace());
                // If a CarUnlockScreen is already showing, end is set as its nextScreen, so that
                // screen stays on top and the end screen follows it.
                if (UIScreen.GetCurrentScreen() instanceof CarUnlockScreen)
                    ((CarUnlockScreen) UIScreen.GetCurrentScreen()).nextScreen = end;
                else
                    UIScreen.SetCurrentScreen(end);
            }
        }
    }

    /**
     * raceID selects the price, but the writes use CGUserCareer.m_nRaceID, so callers must pass
     * that same value. Each case follows one pattern. If the fame balance covers the price, it
     * deducts the price, sets tracksUnlocked at the step's index, advances m_nRaceID by one and
     * returns true. If not, it breaks and returns false with no state changed. For example, at
     * step 2 with 450 fame, 450 >= 450 passes, fame drops to 0, tracksUnlocked[2] is set and
     * m_nRaceID becomes 3. Any raceID outside 0 to 14 also returns false.
     */
    private boolean checkRaceCondition(int raceID) {
        switch (raceID) {
            case 0:
                if (CGUserCareer.GetFamePoints() >= LISA_UNLOCK_COST_FP) {
                    CGUserCareer.AddFamePoints(-LISA_UNLOCK_COST_FP);
                    // SelectTrack reads this array at page*3, so its pages open once steps 0, 3
                    // and 6 have been paid.
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 1
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 1:
                if (CGUserCareer.GetFamePoints() >= LISA_UNDRESS_1_COST_FP) {
                    CGUserCareer.AddFamePoints(-LISA_UNDRESS_1_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 2
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 2:
                if (CGUserCareer.GetFamePoints() >= LISA_UNDRESS_2_COST_FP) {
                    CGUserCareer.AddFamePoints(-LISA_UNDRESS_2_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 3
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 3:
                if (CGUserCareer.GetFamePoints() >= ANNA_UNLOCK_COST_FP) {
                    CGUserCareer.AddFamePoints(-ANNA_UNLOCK_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 4
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 4:
                // Both checks use >=, so exactly 500 money and 500 fame are enough. Both amounts are
                // deducted and kart 1 is unlocked.
                if ((CGUserCareer.GetFamePoints() >= ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_FP) &&
                        (CGUserCareer.GetPoints() >= ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_MONEY)) {
                    CGUserCareer.AddFamePoints(-ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_FP);
                    CGUserCareer.AddPoints(-ANNA_UNDRESS_1_UNLOCK_RECOLI_COST_MONEY);
                    CGUserCareer.unlockKart(1);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 5
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 5:
                if (CGUserCareer.GetFamePoints() >= ANNA_UNDRESS_2_COST_FP) {
                    CGUserCareer.AddFamePoints(-ANNA_UNDRESS_2_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 6
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 6:
                if (CGUserCareer.GetFamePoints() >= LISA_UNDRESS_3_COST_FP) {
                    CGUserCareer.AddFamePoints(-LISA_UNDRESS_3_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 7
                    System.out.println("UNLOCK level " + CGUserCareer.m_nRaceID);
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 7:
                if (CGUserCareer.GetFamePoints() >= ANNA_UNDRESS_3_SARA_UNLOCK_COST_FP) {
                    CGUserCareer.AddFamePoints(-ANNA_UNDRESS_3_SARA_UNLOCK_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 8
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 8:
                if (CGUserCareer.GetFamePoints() >= SARA_UNDRESS_1_COST_FP) {
                    CGUserCareer.AddFamePoints(-SARA_UNDRESS_1_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 9
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 9:
                // The same money rule applies here, and this step unlocks kart 2.
                if ((CGUserCareer.GetFamePoints() >= UNLOCK_THUNDER_AND_KATE_COST_FP) &&
                        (CGUserCareer.GetPoints() >= UNLOCK_THUNDER_AND_KATE_COST_MONEY)) {
                    CGUserCareer.AddFamePoints(-UNLOCK_THUNDER_AND_KATE_COST_FP);
                    CGUserCareer.AddPoints(-UNLOCK_THUNDER_AND_KATE_COST_MONEY);
                    CGUserCareer.unlockKart(2);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 10
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 10:
                if (CGUserCareer.GetFamePoints() >= KATE_UNDRESS_1_COST_FP) {
                    CGUserCareer.AddFamePoints(-KATE_UNDRESS_1_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 11
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 11:
                if (CGUserCareer.GetFamePoints() >= SARA_UNDRESS_2_COST_FP) {
                    CGUserCareer.AddFamePoints(-SARA_UNDRESS_2_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 12
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 12:
                if (CGUserCareer.GetFamePoints() >= KATE_UNDRESS_2_COST_FP) {
                    CGUserCareer.AddFamePoints(-KATE_UNDRESS_2_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 13
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 13:
                if (CGUserCareer.GetFamePoints() >= SARA_UNDRESS_3_COST_FP) {
                    CGUserCareer.AddFamePoints(-SARA_UNDRESS_3_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 14
                    CGUserCareer.m_nRaceID++;
                    return true;
                }
                break;
            case 14:
                if (CGUserCareer.GetFamePoints() >= KATE_UNDRESS_3_COST_FP) {
                    CGUserCareer.AddFamePoints(-KATE_UNDRESS_3_COST_FP);
                    CGUserCareer.tracksUnlocked[CGUserCareer.m_nRaceID] = true; //track 15
                    CGUserCareer.m_nRaceID++;
                    if(CGUserCareer.m_nRaceID == SelectTrack.NUM_TRACKS) {
                        CGUserCareer.Reset();
                        ApplicationData.goToMainMenu();
                    }
                    return true;
                }
                break;
        }


        // Reached when a price check fails or the step has no case.
        return false;
    }

    public boolean rightSoftButton() {
        // Back is handled only in cmbScreen mode, where it returns to CareerScreen. In OK mode it
        // is left unhandled.
        if (this.cmbScreen != null) {
            UIScreen.SetCurrentScreen(new CareerScreen());
            return true;
        }
        return false;
    }

}
