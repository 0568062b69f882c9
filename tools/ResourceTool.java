// ResourceTool: writes every resource under src/main/resources: the three bitmap fonts (.fnt spec +
// .png), /gameTexts.EEE (from tools/texts_en.txt and tools/texts_fr.txt, `KEY=text`, "+" = line
// break), the blank placeholder PNGs, the silent /music.wav and /gameplay.dat (3 cities).
// Run from the project root:  javac -d /tmp/rt tools/ResourceTool.java && java -cp /tmp/rt ResourceTool
import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.Normalizer;
import java.util.*;
import javax.imageio.ImageIO;

/**
 * Only the default font's per-character advances are returned to main; pack uses them to reject
 * text characters that have no glyph and to measure line widths.
 */
public class ResourceTool {
    /**
     * Every output path is built on this prefix, so files land relative to the working directory.
     */
    static final String OUT = "src/main/resources/";
    static final String ACCENTS =     // French letters after ASCII 32..127
        "\u00e0\u00e2\u00e4\u00e7\u00e9\u00e8\u00ea\u00eb\u00ee\u00ef\u00f4\u00f6\u00f9\u00fb\u00fc\u00c0\u00c2\u00c7\u00c9\u00c8\u00ca\u00cb\u00ce\u00cf\u00d4\u00d9\u00db\u0153\u0152\u00ab\u00bb";

    public static void main(String[] args) throws Exception {
        // Set before any image or font work so that rendering runs without a display.
        System.setProperty("java.awt.headless", "true");
        // mkdirs also creates the resources folder itself, which the fonts, pack and gameplay/
        // images all need.
        new File(OUT + "gameplay").mkdirs();
        StringBuilder chars = new StringBuilder();
        // Glyph i is chars[i], so for ASCII glyph i is character 32 + i; for example, 'A' (65) is
        // glyph 33.
        for (char c = 32; c < 128; c++)
            chars.append(c);
        chars.append(ACCENTS);
        // A 12 x 12 grid holds 144 slots, enough for the 96 ASCII characters plus the accented
        // letters; the texture is 120 px square.
        Map<Character, Integer> adv = font("font_default", chars.toString(), 12, 10, new Font("Dialog", Font.BOLD, 10), 8, 0xFFFFFF);
        font("font_small", chars.toString(), 12, 10, new Font("Dialog", Font.PLAIN, 9), 8, 0xC8C8C8);
        // A 4 x 4 grid gives 16 slots; the digits sit in slots 0-9, ':' in slot 10, and the
        // remaining slots get code 0.
        font("font_hud", "0123456789:", 4, 12, new Font("Dialog", Font.BOLD, 12), 10, 0xFFE040);
        pack(adv);
        images();
        wav();
        gameplay();
    }

    static DataOutputStream out(String name) throws IOException {
        return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(OUT + name)));
    }

    /**
     * writeBytes keeps only each char's low byte, so the length equals the byte count only for
     * chars below 256.
     */
    static void str8(DataOutputStream o, String s) throws IOException {
        o.writeInt(s.length());
        o.writeBytes(s);
    }

    // One square texture of g x g cells; glyph i = chars[i], drawn at its cell's top-left, squeezed
    // until it fits the cell. Spec: str8 png name, int32 pixSize, int32 g, g*g {int16 code, int32 x, y, w}.
    static Map<Character, Integer> font(String name, String chars, int g, int cell, Font f, int base, int rgb) throws IOException {
        // ARGB keeps the unused pixels transparent around each glyph.
        BufferedImage img = new BufferedImage(g * cell, g * cell, BufferedImage.TYPE_INT_ARGB);
        Graphics2D gr = img.createGraphics();
        // Antialiasing is off so every glyph pixel is either the font colour or transparent.
        gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        gr.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        gr.setColor(new Color(rgb));
        DataOutputStream o = out(name + ".fnt");
        str8(o, name + ".png");
        o.writeInt(g * cell);
        o.writeInt(g);
        Map<Character, Integer> adv = new HashMap<Character, Integer>();
        for (int i = 0; i < g * g; i++) {
            // The cell origin comes from the slot index; for example, i = 13 with g = 12 and cell
            // = 10 gives x = 10, y = 10.
            int x = i % g * cell, y = i / g * cell, w = 0;
            char c = i < chars.length() ? chars.charAt(i) : 0;
            if (c != 0 && !Character.isISOControl(c)) {
                Font fi = fit(gr, f, c, base, cell, 0);
                // d is the first char of the canonical decomposition, which is the base letter for
                // an accented one and c itself otherwise.
                char d = Normalizer.normalize("" + c, Normalizer.Form.NFD).charAt(0), lo = Character.toLowerCase(c);
                // Taken only when the letter had to be squeezed and is an accented capital.
                if (fi != f && c != d && c != lo) {
                    // accented capital too tall: the small letter's accent over the capital squeezed below it
                    int top = bounds(gr, f, 'x', base).y - 1;
                    FontMetrics m = gr.getFontMetrics(f);
                    // The offset centres the small letter's accent over the wider capital by half
                    // their width difference.
                    draw(gr, f, lo, x, y, cell, top, (m.charWidth(d) - m.charWidth(lo)) / 2, base);
                    fi = fit(gr, f, d, base, cell, top);
                }
                // In the composed case the plain capital is drawn with the font that fits it below
                // the accent.
                draw(gr, fi, fi != f && c != d && c != lo ? d : c, x, y, cell, cell, 0, base);
                // The advance is measured for the original character even when the base letter was
                // drawn.
                w = gr.getFontMetrics(fi).charWidth(c);
            }
            if (c != 0)
                adv.put(c, w = Math.max(c == ' ' ? 4 : 3, w));
            // A record is written for every slot, including empty ones with code 0 and width 0.
            o.writeShort(c);
            o.writeInt(x);
            o.writeInt(y);
            o.writeInt(w);
        }
        o.close();
        ImageIO.write(img, "png", new File(OUT + name + ".png"));
        return adv;
    }

    // the font, squeezed until glyph c fits its cell below row top (baseline at row base)
    static Font fit(Graphics2D g, Font f, char c, int base, int cell, int top) {
        Font fi = f;
        Rectangle r = bounds(g, fi, c, base);
        // Each pass shrinks by 0.05 only the axis that overflows; vertical squeezing stops once sy
        // is no longer above 0.5, even if the glyph still overflows.
        for (double sx = 1, sy = 1; sy > 0.5 && (r.y < top || r.y + r.height > cell || r.width > cell); ) {
            sy -= r.y < top || r.y + r.height > cell ? 0.05 : 0;
            sx -= r.width > cell ? 0.05 : 0;
            // Each scale is derived from the original font, so the steps do not compound.
            fi = f.deriveFont(AffineTransform.getScaleInstance(sx, sy));
            r = bounds(g, fi, c, base);
        }
        return fi;
    }

    // glyph c in the cell at x, y, clipped to the cell's top h rows, kept inside it, moved by dx
    static void draw(Graphics2D gr, Font f, char c, int x, int y, int cell, int h, int dx, int base) {
        Rectangle r = bounds(gr, f, c, base);
        // The child graphics is translated to the cell corner and clipped to the cell width and h
        // rows, so a glyph cannot spill into its neighbours.
        Graphics2D g = (Graphics2D) gr.create(x, y, cell, h);
        g.setFont(f);
        // A glyph sticking out on the left is pushed right by that amount, and one sticking out on
        // the right is pulled left; for example, r.x = 1 and width 10 in a 10 px cell shifts it by
        // -1.
        g.drawString("" + c, dx + (r.x < 0 ? -r.x : Math.min(0, cell - r.x - r.width)), base);
        g.dispose();
    }

    static Rectangle bounds(Graphics2D g, Font f, char c, int base) {
        // The pixel bounds are relative to the cell origin with the baseline at row base, so a
        // negative y means the glyph pokes above the cell.
        return f.createGlyphVector(g.getFontRenderContext(), "" + c).getPixelBounds(g.getFontRenderContext(), 0, base);
    }

    static LinkedHashMap<String, String> texts(String file) throws IOException {
        LinkedHashMap<String, String> t = new LinkedHashMap<String, String>();
        for (String l : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            // Stripping carriage returns lets files with Windows line endings give the same keys
            // and texts.
            l = l.replace("\r", "");
            int eq = l.indexOf('=');
            // Lines with no '=', a leading '=', or a leading '#' are ignored; a repeated key keeps
            // its first position but takes the later text.
            if (eq > 0 && !l.startsWith("#"))
                t.put(l.substring(0, eq), l.substring(eq + 1));
        }
        return t;
    }

    // Language pack: N keys (id, str8 key, font 0), 2 languages (name as int32 count + int16 units,
    // N texts as int32 U + U UTF-16BE units, int32 0 fonts).
    static void pack(Map<Character, Integer> adv) throws IOException {
        LinkedHashMap<String, String> en = texts("tools/texts_en.txt"), fr = texts("tools/texts_fr.txt");
        // Both languages write their texts in English key order, so a key missing from one file
        // would leave no text for it.
        if (!en.keySet().equals(fr.keySet()))
            throw new IOException("texts_en.txt and texts_fr.txt hold different keys");
        DataOutputStream o = out("gameTexts.EEE");
        o.writeInt(en.size());
        int id = 0;
        for (String k : en.keySet()) {
            // Ids run from 0 in English file order, the same order used for each language's texts.
            o.writeInt(id++);
            str8(o, k);
            o.writeInt(0);
        }
        o.writeInt(2);
        String[] names = {"English", "Francais"};
        for (int l = 0; l < 2; l++) {
            Map<String, String> t = l == 0 ? en : fr;
            o.writeInt(names[l].length());
            o.writeChars(names[l]);
            for (String k : en.keySet()) {
                String s = t.get(k);
                // Each "+" segment is checked on its own, since each is shown as a separate line;
                // going over 160 px only prints a warning.
                for (String line : s.split("\\+")) {
                    int w = 0;
                    for (char c : line.toCharArray()) {
                        if (!adv.containsKey(c))
                            throw new IOException(k + ": no glyph for '" + c + "'");
                        w += adv.get(c);
                    }
                    if (w > 160)
                        System.out.println("warning: " + names[l] + " " + k + " line is " + w + " px: " + line);
                }
                // The stored text keeps its "+" markers, with its char count written first.
                o.writeInt(s.length());
                o.writeChars(s);
            }
            o.writeInt(0);
        }
        o.close();
        System.out.println("gameTexts.EEE: " + en.size() + " keys");
    }

    // Placeholder: fill colour with a 1 px darker border; shape 0 box, 1/2 left/right arrow, 3 disc.
    static void img(String path, int w, int h, int rgb, int shape) throws IOException {
        BufferedImage im = new BufferedImage(w, h, shape == 0 ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        // Shapes span w - 1 by h - 1 so that the 1 px border drawn afterwards stays inside the
        // image; shape 1 has its tip at the left middle and shape 2 at the right middle.
        Shape s = shape == 0 ? new Rectangle(0, 0, w - 1, h - 1) : shape == 3 ? new Ellipse2D.Float(0, 0, w - 1, h - 1)
                : new Polygon(shape == 1 ? new int[] {w - 1, 0, w - 1} : new int[] {0, w - 1, 0}, new int[] {0, h / 2, h - 1}, 3);
        g.setColor(new Color(rgb));
        g.fill(s);
        g.setColor(new Color(rgb).darker());
        g.draw(s);
        ImageIO.write(im, "png", new File(OUT + path));
    }

    static int lighter(int rgb) {
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        // Each channel moves halfway to 255; for example, 0x2f6fbf becomes 0x97b7df.
        return (r + 255) / 2 << 16 | (g + 255) / 2 << 8 | (b + 255) / 2;
    }

    // name w h colour shape [suffix of a lighter selected/pressed variant]
    static final String[] IMAGES = {
        "sb_ok 36 16 2f6fbf 0 _a", "sb_back 36 16 2f6fbf 0 _a", "sb_pause 36 16 2f6fbf 0 _a",
        "menu_footer 176 18 1f3f6f 0", "menu_header 176 24 1f3f6f 0", "menu_select 120 16 df7f1f 0",
        "key_std 16 16 5f5f7f 0", "key_hgh 16 16 afafdf 0",
        "arrow_left 16 24 efbf1f 1 _w", "arrow_right 16 24 efbf1f 2 _w",
        "car_1 100 56 cf2f2f 0", "car_2 100 56 2f5fcf 0", "car_3 100 56 2f9f3f 0", "car_locked 100 56 5f5f5f 0",
        "car_1_name 80 14 7f1f1f 0", "car_2_name 80 14 1f3f7f 0", "car_3_name 80 14 1f5f2f 0",
        "city_1_ico 80 56 4f8fcf 0", "city_2_ico 80 56 df8f3f 0", "city_3_ico 80 56 3f3f7f 0", "city_locked 80 56 5f5f5f 0",
        "city_1_name 80 14 2f4f6f 0", "city_2_name 80 14 6f4f1f 0", "city_3_name 80 14 1f1f4f 0",
        "event_1_ico 56 28 8f3faf 0", "event_2_ico 56 28 af3f8f 0", "event_3_ico 56 28 5f3faf 0",
        "c_race 36 36 2f7f9f 0 _s", "c_stats 36 36 2f7f9f 0 _s",
        "trophy_1 40 48 efcf2f 0", "trophy_2 40 48 cfcfcf 0", "trophy_3 40 48 cf8f3f 0",
        "gold_medal 32 32 efcf2f 3", "silver_medal 32 32 cfcfcf 3", "bronze_medal 32 32 cf8f3f 3",
        "achievement 176 28 2f2f4f 0",
        "Touch_left 32 32 7f7f7f 0", "Touch_right 32 32 7f7f7f 0", "Touch_accel 32 32 3f9f3f 0", "Touch_Brake 32 32 9f3f3f 0",
        "gameplay/tacho 60 36 2f2f2f 0", "gameplay/bolid 36 22 cf2f2f 0",
        // billboards: pixel sizes as CGBillboardObject's width/height tables
        "gameplay/start 206 89 dfdfdf 0", "gameplay/finish 24 60 dfdfdf 0", "gameplay/lamp1 85 150 8f8f9f 0",
        "gameplay/sign1 173 150 3f7fcf 0", "gameplay/sign2 173 150 cf7f3f 0", "gameplay/building_1 160 200 9f8f7f 0",
        "gameplay/building_2 107 150 7f8f9f 0", "gameplay/building_3 147 250 6f6f7f 0", "gameplay/14_radar 68 100 af2f2f 0",
        "gameplay/house 176 133 cf9f6f 0", "gameplay/trybuny 198 132 5f6f8f 0", "gameplay/baltoro_const 331 103 cfaf3f 0",
        "gameplay/baltoro_sign 187 107 3faf7f 0", "gameplay/palm 74 122 3f8f2f 0", "gameplay/lights 34 28 2f2f2f 0"};

    static void images() throws IOException {
        for (String e : IMAGES) {
            String[] p = e.split(" ");
            int w = Integer.parseInt(p[1]), h = Integer.parseInt(p[2]), rgb = Integer.parseInt(p[3], 16), sh = Integer.parseInt(p[4]);
            img(p[0] + ".png", w, h, rgb, sh);
            // A sixth field writes a second, lighter image with that suffix; for example,
            // sb_ok.png and sb_ok_a.png.
            if (p.length > 5)
                img(p[0] + p[5] + ".png", w, h, lighter(rgb), sh);
        }
        int[] road = {0x5a5a5a, 0x6a5040, 0x404048};
        for (int c = 0; c < 3; c++) {     // road rows: asphalt, alternate rows lighter, white edges
            BufferedImage im = new BufferedImage(64, 4, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 4; y++)
                for (int x = 0; x < 64; x++)
                    im.setRGB(x, y, x < 3 || x > 60 ? 0xf0f0f0 : y % 2 == 0 ? road[c] : road[c] + 0x101010);
            ImageIO.write(im, "png", new File(OUT + "gameplay/road_" + (c + 1) + ".png"));
        }
    }

    static void le(DataOutputStream o, int v, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++)
            o.write(v >> 8 * i);
    }

    static void wav() throws IOException {     // 1 s of silence, PCM 8 kHz mono 8-bit
        DataOutputStream o = out("music.wav");
        o.writeBytes("RIFF");
        // The RIFF size counts the 36 header bytes that follow this field plus the 8000 data
        // bytes.
        le(o, 36 + 8000, 4);
        o.writeBytes("WAVEfmt ");
        // The format chunk is 16 bytes: PCM, 1 channel, 8000 Hz, a byte rate of 8000, a block
        // align of 1, and 8 bits.
        le(o, 16, 4); le(o, 1, 2); le(o, 1, 2); le(o, 8000, 4); le(o, 8000, 4); le(o, 1, 2); le(o, 8, 2);
        o.writeBytes("data");
        le(o, 8000, 4);
        for (int i = 0; i < 8000; i++)
            o.write(0x80);
        o.close();
    }

    // billboard name, size W x H in metres, mirrored when left of the road
    static final String[] BB = {"house 10 8 1", "building_1 12 16 1", "building_2 10 14 1", "building_3 12 20 1",
        "palm 5 8 0", "lamp1 3 6 1", "sign1 8 7 0", "sign2 8 7 0", "trybuny 16 10 1", "baltoro_const 20 6 1", "baltoro_sign 10 6 0"};
    /**
     * Each row lists, for one city, six indexes into BB.
     */
    static final int[][] CITY_BB = {{1, 5, 2, 0, 3, 6}, {4, 0, 4, 7, 5, 10}, {8, 5, 9, 6, 2, 7}};
    static final String[][] NICKS = {{"ACE", "BLAZE", "TURBO", "NITRO", "VIPER", "ZED", "MAX"},
        {"RICO", "SONNY", "LUNA", "DASH", "KAI", "JET", "BRUNO"}, {"GHOST", "RAVEN", "NEON", "SPIKE", "VOLT", "ONYX", "FLASH"}};

    // gameplay.dat: Load1 part little-endian (per city road type, colours, land, road texture,
    // 3 race lengths, 7 nicks), then per city int32LE count + big-endian billboard records.
    static void gameplay() throws IOException {
        int[] type = {0, 1, 2}, color1 = {0x5080c8, 0xe07838, 0x282848}, color2 = {0xb8d0e8, 0xf0d090, 0x686878};
        int[] lengths = {800, 402, 1200};
        DataOutputStream o = out("gameplay.dat");
        le(o, 3, 4);
        for (int c = 0; c < 3; c++) {
            // The fourth field is 40, 50 or 60 for cities 0 to 2, and the fifth is always 80.
            le(o, type[c], 4); le(o, color1[c], 4); le(o, color2[c], 4); le(o, 40 + 10 * c, 4); le(o, 80, 4);
            String tex = "gameplay/road_" + (c + 1) + ".png";
            le(o, tex.length(), 4);
            o.writeBytes(tex);
            // Every city gets the same three race lengths.
            for (int l : lengths)
                le(o, l, 4);
            le(o, 7, 4);
            for (String n : NICKS[c]) {
                le(o, n.length(), 4);
                o.writeBytes(n);
            }
        }
        for (int c = 0; c < 3; c++) {
            // Cities get 10, 12 and 14 billboards.
            int n = 10 + 2 * c;
            le(o, n, 4);
            for (int i = 0; i < n; i++) {
                // The city's six BB choices repeat in a cycle, so i = 6 reuses the first.
                String[] b = BB[CITY_BB[c][i % 6]].split(" ");
                // Even i goes left and odd i goes right, at 10 to 20 from the road; for example, c
                // = 0 and i = 3 gives (21 % 11) = 10, so x = +20.
                int x = (i % 2 == 0 ? -1 : 1) * (10 + (i * 7 + c * 3) % 11);
                // These records use big-endian writeInt, unlike the little-endian city data before
                // them.
                str8(o, "gameplay/" + b[0] + ".png");
                o.writeInt(x);
                // Positions run from 50 at i = 0 to 1150 at i = n - 1 with integer steps; for
                // example, n = 10 and i = 1 gives 50 + 122 = 172.
                o.writeInt(50 + i * 1100 / (n - 1));
                o.writeInt(Integer.parseInt(b[1]));
                o.writeInt(Integer.parseInt(b[2]));
                o.writeInt(0);
                o.writeInt(0);
                // Only left-side billboards whose BB flag is 1 are written as mirrored.
                o.writeInt(x < 0 && b[3].equals("1") ? 1 : 0);
            }
        }
        o.close();
    }
}
