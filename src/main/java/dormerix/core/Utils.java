/*
 * Draws and wraps text through the fonts that ApplicationData selects by id. Both drawStringML and
 * UIFloatingTextBox go through splitText. splitText cuts at a separator and at the 255 marker,
 * then fills lines greedily word by word, measuring each candidate line with the target font.
 * formatTimeAsc works on plain numbers and uses no font.
 */
package dormerix.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text helpers. Strings drawn or split here hold glyph indices (see CustomFont); separators are
 * given as plain text and encoded with the default font.
 */
public class Utils {

    public static void drawString(String s, int x, int y, int anchor, int fontId) {
        ApplicationData.getFontByID(fontId).drawString(s, x, y, anchor);
    }

    /**
     * Wraps s to maxWidth and draws one line per row; with VCENTER the block is centred on y.
     */
    public static void drawStringML(String s, int x, int y, int anchor, int fontId, int maxWidth) {
        Vector lines = splitText(s, "+", maxWidth, fontId);
        int lineHeight = ApplicationData.getFontByID(fontId).getFontHeight();
        if ((anchor & Graphics.VCENTER) != 0)
            y -= (lines.size() - 1) * lineHeight / 2;
        for (int i = 0; i < lines.size(); i++)
            drawString((String)lines.elementAt(i), x, y + i * lineHeight, anchor, fontId);
    }

    /**
     * Splits at sep (and at the pack's line-break marker 255), then wraps each part at spaces so
     * that no line is wider than maxWidth. A word wider than maxWidth stays on a line of its own.
     */
    public static Vector splitText(String s, String sep, int maxWidth, int fontId) {
        CustomFont font = ApplicationData.getFontByID(fontId);
        // Words are split at the default font's index for a space, whichever font measures them.
        char space = (char)ApplicationData.defaultFont.getDecodedCharIndex((short)' ');
        Vector parts = splitText(s, sep);
        Vector lines = new Vector();
        for (int i = 0; i < parts.size(); i++) {
            String part = (String)parts.elementAt(i);
            String line = "";
            int start = 0;
            // The test is <= so that a part with no trailing space still yields its last word; an
            // empty part gives one empty word and so one empty line.
            while (start <= part.length()) {
                int end = part.indexOf(space, start);
                if (end < 0)
                    end = part.length();
                String word = part.substring(start, end);
                String candidate = line.length() == 0 ? word : line + space + word;
                // A word moves down only when the line already holds text, so an over-wide first
                // word stays put. Example: if "aa bb" fits but "aa bb cc" does not, the words aa,
                // bb, cc give lines "aa bb" and "cc".
                if (line.length() > 0 && font.stringWidth(candidate) > maxWidth) {
                    lines.addElement(line);
                    line = word;
                } else
                    line = candidate;
                start = end + 1;
            }
            lines.addElement(line);
        }
        return lines;
    }

    public static Vector splitText(String s, String sep) {
        // Only the first encoded char of sep is used.
        char sepChar = ApplicationData.defaultFont.encodeDynamicString(sep).charAt(0);
        Vector parts = new Vector();
        int start = 0;
        for (int i = 0; i <= s.length(); i++) {
            // Running i up to s.length() closes the last part, so "a+b" gives "a" and "b", and
            // "a+" gives "a" and "".
            if (i == s.length() || s.charAt(i) == sepChar || s.charAt(i) == 255) {
                parts.addElement(s.substring(start, i));
                start = i + 1;
            }
        }
        return parts;
    }

    /**
     * Minutes, seconds and hundredths as plain text, e.g. 83450 gives "01:23:45".
     */
    public static String formatTimeAsc(long ms) {
        long seconds = ms / 1000;
        // Minutes are not capped, so 6000000 ms gives "100:00:00".
        return twoDigits(seconds / 60) + ":" + twoDigits(seconds % 60) + ":" + twoDigits((ms % 1000) / 10);
    }

    private static String twoDigits(long value) {
        return (value < 10 ? "0" : "") + value;
    }
}
