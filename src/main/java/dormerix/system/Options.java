/*
 * Keeps the language and sound settings as static state, saved as an int followed by a boolean,
 * and shows them as a two-entry list. Load always starts from readDefaults, so any failure leaves
 * the defaults in place. Save runs on every sound toggle and again on Back.
 */
package dormerix.system;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.InGameMainMenu;
import dormerix.project_gui.MainListAnimated;
import dormerix.project_gui.MainMenu;
import dormerix.project_gui.OptionsMore;
import dormerix.project_gui.UICaptionThick;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The settings (language of the pack, sound), kept in the store "Options", and the options
 * screen: sound on/off and "more" (OptionsMore). Back returns to the main menu, or to the pause
 * menu while a level is loaded.
 */
public class Options extends MainListAnimated {
    public static int languageID = 0;
    public static boolean soundOn = true;

    private static final String STORE_NAME = "Options";
    /**
     * These are the positions of the entries refreshList appends, so keep the two in the same
     * order.
     */
    public static final int OPTION_SOUND = 0;
    public static final int OPTION_MORE = 1;

    public static void readDefaults() {
        languageID = 0;
        soundOn = true;
    }

    /**
     * A missing or unreadable store gives the defaults.
     */
    public static void Load() {
        readDefaults();
        BGStore store = BGStore.openStoreToRead(STORE_NAME);
        if (store == null) {
            return;
        }
        try {
            DataInputStream in = store.getInStream();
            // Must read in the same order Save writes. An empty record throws EOFException here,
            // and the catch restores the defaults.
            languageID = in.readInt();
            soundOn = in.readBoolean();
            store.close();
        } catch (IOException e) {
            // Defaults are restored again because languageID may already hold a read value when
            // soundOn fails to read.
            readDefaults();
        }
    }

    public static void Save() {
        BGStore store = BGStore.openStoreToWrite(STORE_NAME);
        if (store == null) {
            return;
        }
        try {
            DataOutputStream out = store.getOutStream();
            out.writeInt(languageID);
            out.writeBoolean(soundOn);
            store.close();
        } catch (IOException e) {
            Log.DEBUG_LOG(1, "Options.Save: " + e);
        }
    }

    public Options() {
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(languageID, "ID_OPTIONS")));
        refreshList();
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }

    private void refreshList() {
        clearList();
        append(ApplicationData.lp.getTranslatedString(languageID, soundOn ? "ID_SOUND_ON" : "ID_SOUND_OFF"));
        append(ApplicationData.lp.getTranslatedString(languageID, "OPTIONS_MORE"));
    }

    public void currentItemSelected(int item) {
        if (item == OPTION_SOUND) {
            // The music is switched and the setting stored at once, and the list is rebuilt so its
            // first label matches the new soundOn.
            soundOn = !soundOn;
            ApplicationData.SetMusic();
            Save();
            refreshList();
        } else if (item == OPTION_MORE) {
            UIScreen.SetCurrentScreen(new OptionsMore());
        }
    }

    public boolean rightSoftButton() {
        Save();
        if (ApplicationData.isInGameMode()) {
            UIScreen.SetCurrentScreen(new InGameMainMenu());
        } else {
            UIScreen.SetCurrentScreen(new MainMenu());
        }
        return true;
    }
}
