package dormerix.system;

import static org.junit.Assert.*;

import dormerix.TestPhone;
import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core.Utils;
import dormerix.project_gui.MainMenu;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void boot() {
        TestPhone.boot();
    }

    @Test
    public void theMidletStartsInFullScreenToTheMainMenu() {
        assertTrue(TestPhone.firstScreen instanceof MainMenu);
        assertEquals(176, ApplicationData.screenWidth);
        assertEquals(220, ApplicationData.screenHeight);
        assertNotNull(ApplicationData.game);
    }

    @Test
    public void packAndFontsLoadFromTheShippedFiles() {
        LanguagePack english = LanguagePack.create("/gameTexts.EEE", 0);
        LanguagePack french = LanguagePack.create("/gameTexts.EEE", 1);
        assertEquals(2, english.getNumLanguages());
        String yes = english.getTranslatedString(0, "ID_YES");
        assertEquals("Yes", ApplicationData.defaultFont.decodeString(yes));
        assertFalse(yes.equals(french.getTranslatedString(1, "ID_YES")));
        assertEquals("NO_STRING_FOUND", english.getTranslatedString(0, "NO_SUCH_KEY"));
        // A language the pack does not hold leaves no translations.
        assertEquals("NO_STRING_FOUND", LanguagePack.create("/gameTexts.EEE", 2).getTranslatedString(2, "ID_YES"));

        // Glyph i is the character 32 + i, and the HUD font holds the digits as glyphs 0-9.
        assertEquals(33, ApplicationData.defaultFont.getDecodedCharIndex((short)'A'));
        assertTrue(ApplicationData.defaultFont.stringWidth(yes) > 0);
        assertTrue(ApplicationData.hudFont.charWidth((char)9) > 0);
        assertTrue(ApplicationData.smallGreyFont.getFontHeight() > 0);
    }

    @Test
    public void textSplitsOnPlusAndWrapsToTheWidth() {
        String text = ApplicationData.defaultFont.encodeDynamicString("AB+CD EF");
        int width = ApplicationData.defaultFont.stringWidth(ApplicationData.defaultFont.encodeDynamicString("CD E"));
        Vector lines = Utils.splitText(text, "+", width, 0);
        assertEquals(3, lines.size());
        assertEquals("EF", ApplicationData.defaultFont.decodeString((String)lines.elementAt(2)));
        assertEquals(2, Utils.splitText(text, "+").size());
        assertEquals("01:23:45", Utils.formatTimeAsc(83450));
    }

    @Test
    public void aStoreKeepsWhatWasWrittenAndAMissingOneReadsAsNull() throws Exception {
        assertNull(BGStore.openStoreToRead("NeverWritten"));

        BGStore store = BGStore.openStoreToWrite("RoundTrip");
        DataOutputStream os = store.getOutStream();
        os.writeInt(42);
        os.writeBoolean(true);
        store.close();

        store = BGStore.openStoreToRead("RoundTrip");
        DataInputStream is = store.getInStream();
        assertEquals(42, is.readInt());
        assertTrue(is.readBoolean());
        store.close();
    }
}
