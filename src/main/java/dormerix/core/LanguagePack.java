/*
 * Loads one language's strings from a pack file that holds every language, and looks them up by
 * string name. The file starts with a table of string IDs, names and font IDs. Then, for each
 * language, it holds the language name, one translation per table entry and a list of font names.
 * Only the requested language's translations and fonts are kept; the rest are skipped.
 * Translations are stored as glyph cell indices of ApplicationData.defaultFont, so that font must
 * be loaded first, and the strings are drawn with CustomFont's index-based methods.
 */
package dormerix.core;

import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack {


    private int		    	numStringID;
    private int				stringIDs[] = null;
    private int			    fontIDs[] = null;
    private int             numLanguages;
    private String[]        languageNames;
    private Vector          stringTranslations;
    private Vector          stringTranslationsFonts;
    private Vector          stringHashIDs;

    /**
     * create sets this only after the pack has loaded without error.
     */
    static public int currentLanguageID = -1;

    private static final int MAX_STRING_LETTERS = 1536;
    /**
     * These scratch buffers are shared by all instances and each read overwrites them; the
     * returned String is a copy. Strings may therefore be at most 1536 letters.
     */
    static private char     charBuffer[] = new char[MAX_STRING_LETTERS];
    static private byte     byteBuffer[] = new byte[MAX_STRING_LETTERS];
    static private byte     byteBuffer2[] = new byte[2*MAX_STRING_LETTERS];

    public int getNumLanguages() {
        return numLanguages;
    }

    static public LanguagePack create(String packName, int language) {
        LanguagePack langPack = new LanguagePack();
        DataInputStream dis = null;

        try {
            InputStream is = FileManager.OpenFile(packName);
            dis = new DataInputStream(is);

            langPack.deserializeLanguagePack(dis, language);
            dis.close();

            LanguagePack.currentLanguageID = language;
        } catch (Exception e) {
            // A failed load closes the stream if it was opened and returns null, leaving
            // currentLanguageID unchanged.
            try { dis.close(); } catch (Exception ce) {}
            return null;
        }

        return langPack;
    }


    /**
     * Searches by name in order, comparing with compareTo. A missing name, or a table that was
     * never loaded, gives the text NO_STRING_FOUND.
     */
    public  String getTranslatedString(int languageID, String stringHashID) {
        String translatedString;

        try {
            for (int i = 0; i < stringHashIDs.size(); i++) {

                String curStringHashID = (String)stringHashIDs.elementAt(i);

                if (curStringHashID.compareTo(stringHashID) == 0) {
                    translatedString = (String)stringTranslations.elementAt(i);
                    return translatedString;
                }
            }
        }
        catch (Exception e) {
            return "NO_STRING_FOUND";
        }

        return "NO_STRING_FOUND";
    }


    private void deserializeLanguagePack(DataInputStream dis, int language) throws IOException
    {
        numStringID = dis.readInt();
        stringIDs = new int[numStringID];
        stringHashIDs = new Vector();

        fontIDs = new int[numStringID];
        for (int i=0; i<numStringID; i++)
        {
            stringIDs[i] = dis.readInt();

            String stringName = deSerializeString(dis);
            stringHashIDs.addElement(stringName);

            fontIDs[i] = dis.readInt();
        }

        numLanguages = dis.readInt();
        languageNames = new String[numLanguages];

        // A requested language index outside 0..numLanguages-1 leaves both vectors null.
        stringTranslations = null;
        stringTranslationsFonts = null;
        
        for (int i=0; i<numLanguages; i++) {
            String name = deSerializeString2(dis);
            languageNames[i] = name;

            // Both the translation list and the font list must be read or skipped in file order,
            // because nothing in the stream says where the next language begins.
            if (language == i)
                stringTranslations = new Vector();

            for(int j=0; j<numStringID; j++) {
                if (language == i) {
                    String str = deSerializeAndDecodeString(dis);
                    stringTranslations.addElement(str);
                }
                else
                    skipShortsString(dis);
            }

            //Load fonts for current language pack
            int numFonts = dis.readInt();
            if (language == i)
                stringTranslationsFonts = new Vector();

            for (int j=0; j<numFonts; j++) {
                if (language == i) {
                    String fontName = deSerializeString(dis);
                    stringTranslationsFonts.addElement(fontName);
                }
                else
                    skipString(dis);
            }
        }
    }


    static public String deSerializeString(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();
        dis.readFully(byteBuffer, 0, stringSize);

        return new String(byteBuffer, 0, stringSize);
    }

    /**
     * Names are stored as two bytes per letter, and only the second byte of each pair is kept, so
     * 0x00 0x41 yields the byte 0x41.
     */
    static public String deSerializeString2(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();
        dis.readFully(byteBuffer2, 0, stringSize*2);

        for (int i = 0; i < stringSize; i++)
            byteBuffer[i] = byteBuffer2[i*2+1];

        return new String(byteBuffer, 0, stringSize);
    }


    /**
     * Each letter is a big-endian short mapped to its defaultFont cell index; a letter the font
     * lacks becomes 0xFFFF.
     */
    static public String deSerializeAndDecodeString(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();
        System.out.println(">>>>" + stringSize);

        short curChar = 0;
        for (int i = 0; i < stringSize; i++) {
            curChar = dis.readShort();

            if (curChar == '\r') {
                short nextChar = dis.readShort();

                //CR LF becomes a single line break marker, otherwise both letters are kept
                if (nextChar == '\n') {
                    // Shrinking stringSize ends the loop one step early, which balances the extra
                    // short read for LF. For a, CR, LF, b with size 4, four shorts are read and
                    // three indices stored.
                    charBuffer[i] = 255;
                    stringSize--;
                }
                else {
                    charBuffer[i] = (char)ApplicationData.defaultFont.getDecodedCharIndex((short)'\r');
                    charBuffer[i+1] = (char)ApplicationData.defaultFont.getDecodedCharIndex(nextChar);
                    // A lone CR fills two slots from two shorts, so i skips past the slot just
                    // written.
                    i++;
                }
            }
            else
                charBuffer[i] = (char)ApplicationData.defaultFont.getDecodedCharIndex(curChar);
        }

        String theString = new String(charBuffer, 0, stringSize);
        return theString;
    }

    /**
     * Skips an int-prefixed byte string without decoding it; skipShortsString does the same with
     * two bytes per letter.
     */
    static public void skipString(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();
        dis.skipBytes(stringSize);
    }

    static public void skipShortsString(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();
        dis.skipBytes(2*stringSize);
    }

}
