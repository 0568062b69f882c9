/*
 * Boots the application once, then checks the state that startup leaves in the static
 * ApplicationData fields: first screen, screen size, game object and fonts. It also checks the
 * language pack loaded from the shipped resource, the pack's string-reading and string-skipping
 * helpers, text wrapping and time formatting, and a record store write-then-read round trip.
 */
package dormerix.system;

import static org.junit.Assert.*;

import dormerix.TestPhone;
import dormerix.core.ApplicationData;
import dormerix.core.LanguagePack;
import dormerix.core.Utils;
import dormerix.project_gui.MainMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {
    @BeforeClass
    public static void boot() {
        // Runs once before any test; every test reads the static fonts, screen size and game that
        // this boot fills in.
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
        // Pack strings stay in the font's encoded form, so the English and French IDs for the same
        // key must differ as stored.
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

    /** A resource stream may hand over fewer bytes than asked for in one read or skip. */
    @Test
    public void packFieldsStayInStepOnAStreamThatGivesOneByteAtATime() throws Exception {
        // Lays out, in order: a byte-length string, a char-count string of UTF-16 units, one of
        // each again to be skipped, then 42 as a sentinel.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(bytes);
        os.writeInt(3);
        os.writeBytes("abc");
        os.writeInt(2);
        os.writeChars("hi");
        os.writeInt(2);
        os.writeBytes("xy");
        os.writeInt(1);
        os.writeChars("z");
        os.writeInt(42);
        // Each read or skip moves at most one byte, so the helpers pass only if they loop until
        // the whole field is consumed.
        DataInputStream is = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()) {
            public int read(byte[] b, int off, int len) { return super.read(b, off, Math.min(len, 1)); }
            public long skip(long n) { return super.skip(Math.min(n, 1)); }
        });
        assertEquals("abc", LanguagePack.deSerializeString(is));
        assertEquals("hi", LanguagePack.deSerializeString2(is));
        LanguagePack.skipString(is);
        LanguagePack.skipShortsString(is);
        // Getting 42 here proves the two skips together consumed exactly 2 + 2 + 2 + 2 bytes,
        // length fields aside.
        assertEquals(42, is.readInt());
    }

    @Test
    public void textSplitsOnPlusAndWrapsToTheWidth() {
        String text = ApplicationData.defaultFont.encodeDynamicString("AB+CD EF");
        // The limit is the width of "CD E", so "CD EF" cannot fit on one line and breaks at the
        // space, giving "AB", "CD" and "EF".
        int width = ApplicationData.defaultFont.stringWidth(ApplicationData.defaultFont.encodeDynamicString("CD E"));
        Vector lines = Utils.splitText(text, "+", width, 0);
        assertEquals(3, lines.size());
        assertEquals("EF", ApplicationData.defaultFont.decodeString((String)lines.elementAt(2)));
        // With no width limit, only the "+" splits the text.
        assertEquals(2, Utils.splitText(text, "+").size());
        // The expected text matches 83450 split as 1 minute, 23 seconds and 45 hundredths.
        assertEquals("01:23:45", Utils.formatTimeAsc(83450));
    }

    @Test
    public void aStoreKeepsWhatWasWrittenAndAMissingOneReadsAsNull() throws Exception {
        // A store that was never written reads as null, not as an empty store.
        assertNull(BGStore.openStoreToRead("NeverWritten"));

        BGStore store = BGStore.openStoreToWrite("RoundTrip");
        DataOutputStream os = store.getOutStream();
        os.writeInt(42);
        os.writeBoolean(true);
        // The store is closed before it is reopened to read, and the values must come back in the
        // order they were written.
        store.close();

        store = BGStore.openStoreToRead("RoundTrip");
        DataInputStream is = store.getInStream();
        assertEquals(42, is.readInt());
        assertTrue(is.readBoolean());
        store.close();
    }
}
