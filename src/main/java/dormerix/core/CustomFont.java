/*
 * Loads a bitmap font from a spec file and its texture, then draws glyph strings and formatted
 * numbers by clipping the texture to one grid cell per glyph. The texture is a square grid: a
 * glyph's cell index picks row index / NUM_COLUMNS and column index % NUM_COLUMNS, and the spec's
 * per-glyph widths set how far each glyph advances. Text is held as cell indices.
 * encodeDynamicString and encodeDynamicStringBuffer turn characters into indices by searching
 * charCodes, decodeString maps them back, and the draw and width methods take indices directly.
 * The number drawers write digit cell indices into the shared characters buffer before drawing, so
 * each call overwrites what the previous one left there.
 */
package dormerix.core;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class CustomFont {

    public static final int 	STYLE_PLAIN      = 0;
    public static final int 	STYLE_BOLD       = 1;
    public static final int 	STYLE_ITALIC 	 = 1 << 1;
    public static final int 	STYLE_UNDERLINED = 1 << 2;
    
    private int   	    style;
    private int   	    size;
    private int   	    baseline;
    private int   	    height;
    /**
     * width and height are both the cell edge in pixels: the texture width divided by the grid
     * count.
     */
    private int   	    width;

    //Line offsets applied for the vertical alignment flags
    public int		    alignTopOffset;
    public int		    alignBottomOffset;
    public int		    alignVCenterOffset;

    private CGTexture   image;
    private int         textureSize;
    private int         NUM_COLUMNS;
    private int         NUM_ROWS;
    /**
     * Parallel arrays indexed by cell. They hold the character code the cell stands for, its x and
     * y on the texture and its advance width, all scaled to the loaded texture.
     */
    private short      charCodes[]      = null;
    private int         posXOnBMP[]      = null;
    private int         posYOnBMP[]      = null;
    private int         charWidths[]     = null;
    private int         fontSpacing	 = 0;
    /**
     * Scratch buffer shared by the number drawers; drawTimeChars fills all eight slots.
     */
    char[] characters = new char[8];

    /**
     * Line height includes the extra spacing given at load time.
     */
    public int getFontHeight() { return height + getFontSpacing(); }
    public int getFontSpacing() { return fontSpacing; }

    static public CustomFont getFont(String fontSpecFilename, String textureFilename) {
        CustomFont srcFont = new CustomFont();
        DataInputStream dis_fontSpec = null;

        // Any failure while opening or parsing closes the stream, ignoring errors from close or
        // from a null stream, and returns null instead of a half-built font.
        try {
            InputStream is = FileManager.OpenFile(fontSpecFilename);
            dis_fontSpec = new DataInputStream(is);
            srcFont.createFontFromStream(dis_fontSpec, textureFilename);

            dis_fontSpec.close();
        } catch (Exception e) {
            try { dis_fontSpec.close(); } catch (Exception ce) {}
            return null;
        }

        return srcFont;
    }

    static public CustomFont getFont(String fontSpecFilename, int fontSpacing) {
        // An empty texture name makes createFontFromStream load the texture named inside the spec.
        CustomFont srcFont = getFont(fontSpecFilename, "");
        if (srcFont != null)
            srcFont.fontSpacing = fontSpacing;

        return srcFont;
    }

    static public CustomFont getFont(String fontSpecFilename, int fontSpacing, String textureFilename) {
        CustomFont srcFont = getFont(fontSpecFilename, textureFilename);
        if (srcFont != null)
            srcFont.fontSpacing = fontSpacing;

        return srcFont;
    }

    public CustomFont createFontFromStream(DataInputStream dis_fontSpec, String textureFilename) throws IOException
    {
        // The spec holds a length-prefixed texture name, the texture pixel size, the grid count,
        // then for each cell a short code and three ints for x, y and width, all read big-endian
        // through DataInputStream.
        String  bmFontName = deSerializeString(dis_fontSpec);

        // A given texture file takes priority; otherwise the name from the spec is loaded with a
        // leading slash.
        if (textureFilename != null && textureFilename.length() > 0)
            image = TextureManager.AddTexture(textureFilename);
        else
            image = TextureManager.AddTexture("/" + bmFontName);

        //Size in pixels of bitmap font texture
        int pixSize = dis_fontSpec.readInt();

        // prop is the ratio of loaded to authored texture width in 12-bit fixed point. A 256 px
        // texture with a 512 px spec gives 4096*256/512 = 2048, so a stored width of 20 becomes
        // 20*2048/4096 = 10. A pixel size of 0 throws ArithmeticException, which getFont turns
        // into null.
        long prop = (4096*image.GetWidth() / pixSize);
        NUM_COLUMNS = NUM_ROWS = dis_fontSpec.readInt();
        
        // Cells are square: a 256 px texture with 16 cells per row gives 16 px cells.
        width  = height = image.GetWidth() / NUM_ROWS;

        int numChars = NUM_COLUMNS*NUM_ROWS;

        charCodes = new short[numChars];
        posXOnBMP = new int[numChars];
        posYOnBMP = new int[numChars];
        charWidths = new int[numChars];

        for (int i = 0; i < numChars; i++)
        {
            charCodes[i] = dis_fontSpec.readShort();
            posXOnBMP[i] = (int)(prop*dis_fontSpec.readInt())/4096;
            posYOnBMP[i] = (int)(prop*dis_fontSpec.readInt())/4096;
            charWidths[i] = (int)(prop*dis_fontSpec.readInt())/4096;

            if (charCodes[i] > 0)
                System.out.println("Letter,x,y,w: " + charCodes[i] + "," + posXOnBMP[i] + "," + posYOnBMP[i] + "," + charWidths[i]);
        }

        return null;
    }

    public  int getBaselinePosition()
    {
        return baseline;
    }

    public  int getSize()
    {
        return size;
    }

    public  int getStyle()
    {
        return style;
    }

    public  boolean  isBold()
    {
        return (style & STYLE_BOLD) != 0;
    }

    public  boolean  isItalic()
    {
        return (style & STYLE_ITALIC) != 0;
    }

    public  boolean  isPlain()
    {
        return (style == STYLE_PLAIN);
    }

    public  boolean  isUnderlined()
    {
        return (style & STYLE_UNDERLINED) != 0;
    }

    /**
     * Rewrites the buffer in place, replacing each character with its cell index. A character not
     * in charCodes becomes (char)-1, which is 0xFFFF, and charWidth measures that as 0.
     */
    public void encodeDynamicStringBuffer(StringBuffer s) {
        int intPosIncAmount = 1;

        int newChar = 0;
        for (int i = 0; i < s.length(); ) {

            newChar = getDecodedCharIndex((short)s.charAt(i));
            s.setCharAt(i, (char)newChar);

            i += intPosIncAmount;
        }
    }

    public String encodeDynamicString(String s) {
        int intPosIncAmount = 1;

        StringBuffer newStr = new StringBuffer();
        int newChar = 0;
        for (int i = 0; i < s.length(); ) {

            newChar = getDecodedCharIndex((short)s.charAt(i));
            newStr.append((char)newChar);

            i += intPosIncAmount;
        }

        return(newStr.toString());
    }

    /**
     * Maps cell indices back to stored character codes. Every character must be a valid cell
     * index, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String decodeString(String s) {
        int intPosIncAmount = 1;

        int newChar = 0;

        StringBuffer newStr = new StringBuffer();

        for (int i = 0; i < s.length(); ) {
            newChar = getCharFromIndex(s.charAt(i));
            newStr.append((char)newChar);
            i += intPosIncAmount;
        }

        return(newStr.toString());
    }

    /**
     * Searches every cell in order. With duplicate codes the lowest index wins, and -1 means no
     * cell holds the code.
     */
    public int getDecodedCharIndex(short charFromString) {

        int index = -1;
        for (int i = 0; i < charCodes.length; i++)
            if (charFromString == charCodes[i]) {
                index = i;
                break;
            }

        return index;
    }

    public short getCharFromIndex(int charIndex)
    {
        return charCodes[charIndex];
    }

    /**
     * Identity mapping: strings passed to the measuring and drawing methods already hold cell
     * indices.
     */
    public int getCharOnBMPIndex(char ch)
    {
        return ch;
    }


	public  int  charsWidth(String s, int offset, int length)
	{
	    int  width = 0;
        for (int i = offset; i < offset+length; i++)
        {
            width += charWidth((char)getCharOnBMPIndex(s.charAt(i)));
        }

        return width;
	}

    public  int  charsWidth(StringBuffer sb, int offset, int length)
    {
        int  width = 0;
        for (int i = offset; i < offset+length; i++)
        {
            width += charWidth((char)getCharOnBMPIndex(sb.charAt(i)));
        }

        return width;
    }

    /**
     * Indices past the table, including the 0xFFFF that encoding gives unknown characters, measure
     * 0, so they add no advance.
     */
    public  int  charWidth(char ch)
    {
        if (ch >= charWidths.length) {
            return 0;
        }
        else
            return charWidths[ch];
    }

	public  int  stringWidth(String s)
	{
		return charsWidth(s, 0, s.length());
	}

    public void drawChar(char ch, int x, int y, int flags) {
        drawCharInternal(ch, x, y, flags);
    }

    // Anchor flags: 1 = HCENTER, 2 = VCENTER, 4 = LEFT, 8 = RIGHT, 0x10 = TOP, 0x20 = BOTTOM
	public  void  drawChars(String s, int offset, int length, int x, int y, int flags)
	{
        //Handle alignment
        if ((flags & Graphics.TOP) != 0)
            y += alignTopOffset;

        if ((flags & Graphics.BOTTOM) != 0)
            y += alignBottomOffset;

        if ((flags & Graphics.VCENTER) != 0)
            y += alignVCenterOffset;

        // RIGHT takes precedence over HCENTER. Centring shifts left by half the measured width; a
        // 45 px run moves 22 px because of integer division.
        if ((flags & Graphics.RIGHT) != 0)
            x -= charsWidth(s, offset, length);
        else
            if ((flags & Graphics.HCENTER) != 0)
                x -= charsWidth(s, offset, length) / 2;

		// Each glyph advances x by its own width, so spacing comes from charWidths rather than
		// from the cell size.
		for(int i=0; i<length; i++)
		{
			char ch = s.charAt(offset+i);

			drawCharInternal((char)getCharOnBMPIndex(ch), x, y, Graphics.TOP | Graphics.LEFT);
			x += charWidth((char)getCharOnBMPIndex(ch));
		}
	}

	public  void drawTimeChars(long timeValue, int dummy, int x, int y, int flags)
	{
		int n = 0;

		// Splits milliseconds into minutes, seconds and hundredths: 83456 gives 1 min, 23 s and 45
		// hundredths.
		long seconds = timeValue / 1000;
		long minutes = seconds / 60;
		seconds  %= 60;
        long hundreds = (timeValue%1000) / 10;

        // Digit d is drawn from cell 16 + d and both separators from cell 26, so 83456 produces
        // cells 16, 17, 26, 18, 19, 26, 20, 21.
        characters[n++] = (char)(16 + (minutes / 10));
        characters[n++] = (char)(16 + (minutes % 10));
        characters[n++] = 26;

        characters[n++] = (char) (16 + (seconds / 10));
        characters[n++] = (char) (16 + (seconds % 10));
        characters[n++] = 26;
        
        characters[n++] = (char) (16 + (hundreds / 10));
        characters[n++] = (char) (16 + (hundreds  % 10));

        // The full eight-glyph width is measured first so that RIGHT and HCENTER can shift the
        // start, as in drawChars.
        int  width = 0;
        for (int i = 0; i < 8; i++)
        {
            width += charWidth((char)getCharOnBMPIndex(characters[i]));
        }

        if ((flags & Graphics.RIGHT) != 0)
            x -= width;
        else
            if ((flags & Graphics.HCENTER) != 0)
                x -= width / 2;

		for(int i=0; i < 8; i++)
		{
			char ch = characters[i];
			drawCharInternal((char)getCharOnBMPIndex(ch), x, y, Graphics.TOP | Graphics.LEFT);
		    x += charWidth((char)getCharOnBMPIndex(ch));
		}
	}

	public  void drawSpeedChars(long speedValue, int x, int y, int flags)
	{
        if (speedValue < 0)
            speedValue = 0;

	    // Splits the value into three digits with leading zeros, each used directly as a cell
	    // index: 207 gives cells 2, 0, 7.
	    long hundreds = (speedValue / 100);
	    long dozens = (speedValue - (hundreds*100))/ 10;
	    long units = (speedValue - (hundreds*100) - (dozens*10));

        characters[0] = (char)(hundreds);

        characters[1] = (char)(dozens);

        characters[2] = (char)(units);


		for (int i=0; i < 3; i++)
		{
			char ch = characters[i];
			drawCharInternal(ch, x, y, Graphics.TOP | Graphics.LEFT);
		    x += charWidth((char)getCharOnBMPIndex(ch));
		}
	}

    public  void drawPointsChars(long pointsValue, int x, int y, int flags)
    {
        if (pointsValue < 0)
            pointsValue = 0;

        // Splits the value into four digits with leading zeros, each a cell index: 45 gives cells
        // 0, 0, 4, 5.
        long thousands = (pointsValue / 1000);
        long hundreds = (pointsValue - (thousands*1000)) / 100;
        long dozens = (pointsValue - (thousands*1000) - (hundreds * 100)) / 10;
        long units = (pointsValue - (thousands*1000) - (hundreds*100) - (dozens*10));

        characters[0] = (char)(thousands);

        characters[1] = (char)(hundreds);

        characters[2] = (char)(dozens);

        characters[3] = (char)(units);

        for (int i=0; i < 4; i++)
        {
            char ch = characters[i];
            drawCharInternal(ch, x, y, Graphics.TOP | Graphics.LEFT);
            x += charWidth((char)getCharOnBMPIndex(ch));
        }
    }

    public  void drawPosChars(int posValue, int x, int y, int flags)
	{
        if (posValue < 0)
            posValue = 0;


	    // Below 10 only the units digit is drawn, so 7 draws one glyph and 12 draws cell 1 then
	    // cell 2.
	    int dozens = (posValue / 10);
	    int units = (posValue - (dozens*10));

        characters[0] = (char)(dozens);

        characters[1] = (char)(units);

        if (dozens == 0)
            drawCharInternal(characters[1], x, y, Graphics.TOP | Graphics.LEFT);
        else
        {
            for (int i=0; i < 2; i++)
            {
                char ch = characters[i];
                drawCharInternal(ch, x, y, Graphics.TOP | Graphics.LEFT);
                x += charWidth((char)getCharOnBMPIndex(ch));
            }
        }
	}

    public  void drawComboChars(long comboValue, int x, int y, int flags)
	{
        if (comboValue < 0)
            comboValue = 0;

        long hundreds = (comboValue / 100);
        long dozens = (comboValue - (hundreds*100))/ 10;
        long units = (comboValue - (hundreds*100) - (dozens*10));

        characters[0] = (char)(hundreds);

        characters[1] = (char)(dozens);

        characters[2] = (char)(units);

        for (int i=0; i < 3; i++)
        {
            char ch = characters[i];
            // Only nonzero digits and the units digit are drawn, so 42 draws 4 then 2, and 0 still
            // draws a single 0.
            if (ch > 0 || i == 2)
            {
                drawCharInternal(ch, x, y, Graphics.TOP | Graphics.LEFT);
                x += charWidth((char)getCharOnBMPIndex(ch));
            }
        }
	}


    public  void drawValue(long value, int x, int y, int flags)
    {
        // The value is truncated to a char and drawn as a single cell index at x, y.
        drawCharInternal((char)value, x, y, Graphics.TOP | Graphics.LEFT);
    }

    
    public  void drawChars(StringBuffer sb, int offset, int length, int x, int y, int flags)
	{
        if ((flags & Graphics.RIGHT) != 0)
            x -= charsWidth(sb, offset, length);
        else
            if ((flags & Graphics.HCENTER) != 0)
                x -= charsWidth(sb, offset, length) / 2;

        // Unlike the String overload, vertical alignment here subtracts the cell height rather
        // than adding the align offsets. Alignment is then folded into x and y, so each glyph is
        // drawn TOP | LEFT.
        if ((flags & Graphics.BOTTOM) != 0)
            y -= height;
        else
            if ((flags & Graphics.VCENTER) != 0)
                y -= height / 2;

		for(int i=0; i<length; i++)
		{
			char ch = sb.charAt(offset+i);

			drawCharInternal((char)getCharOnBMPIndex(ch), x, y, Graphics.TOP | Graphics.LEFT);
			x += charWidth((char)getCharOnBMPIndex(ch));
		}
	}

	/**
	 * Draws one cell by clipping to a width-by-height box at x, y and drawing the whole texture
	 * shifted so that cell lands there. With 16 columns and 8 px cells, index 37 is row 2, column
	 * 5, so the texture is drawn at x-40, y-16.
	 */
	private void drawCharInternal(char ch, int x, int y, int flags) {
        int clipX, clipY, clipWidth, clipHeight;

	    // The caller's clip is saved here and restored at the end, so drawing a glyph leaves the
	    // clip as it found it.
	    clipX = Graphic2D.GetClipX();
	    clipY = Graphic2D.GetClipY();
	    clipWidth = Graphic2D.GetClipWidth();
	    clipHeight = Graphic2D.GetClipHeight();


        int  rowOffset = ch / NUM_COLUMNS;
        int  colOffset = ch - rowOffset*NUM_COLUMNS;

        // Italic is produced by drawing the upper half of the cell 1 px further right than the
        // lower half. Bold then adds a second pass 1 px right of each half.
        if ((style & STYLE_ITALIC) != 0)
        {
            Graphic2D.SetClip(x+1, y, width, height / 2);
            Graphic2D.DrawImage(image, x-width*colOffset+1, y-height*rowOffset, flags);

            Graphic2D.SetClip(x, y+height/2, width, height / 2);
            Graphic2D.DrawImage(image, x-width*colOffset, y-height*rowOffset, flags);

            if ((style & STYLE_BOLD) != 0)
            {
                
                Graphic2D.SetClip(x, y, width, height / 2);
                Graphic2D.DrawImage(image, x-width*colOffset+2, y-height*rowOffset, flags);

                Graphic2D.SetClip(x, y+height/2, width, height / 2);
                Graphic2D.DrawImage(image, x-width*colOffset+1, y-height*rowOffset, flags);
            }
        }
        else
        {
            // The cell clip is intersected with the saved clip, so glyphs stay inside the caller's
            // area.
            Graphic2D.SetClip(x, y, width, height);
            Graphic2D.ClipRect(clipX, clipY, clipWidth, clipHeight);

            Graphic2D.DrawImage(image, x-width*colOffset, y-height*rowOffset, flags);

            if ((style & STYLE_BOLD) != 0)
            {
                // Bold draws the glyph a second time 1 px to the right, which thickens vertical
                // strokes.
                Graphic2D.DrawImage(image, x-width*colOffset+1, y-height*rowOffset, flags);
            }
        }

        if ((style & STYLE_UNDERLINED) != 0)
            Graphic2D.DrawLine(x, y + baseline+ 2, x+width, y + baseline+ 2);


        Graphic2D.SetClip(clipX, clipY, clipWidth, clipHeight);
	}

    public  void drawString(String s, int x, int y, int flags)
	{
		drawChars(s, 0, s.length(), x, y, flags);
	}

    public  void drawSpeedString(long s, int x, int y, int flags)
	{
		drawSpeedChars(s, x, y, flags);
	}

    public  void drawPointsString(long s, int x, int y, int flags)
    {
        drawPointsChars(s, x, y, flags);
    }

    public  void drawTimeString(long s, int x, int y, int flags) {
        drawTimeChars(s, 0, x, y, flags);
    }

    public  void drawPosString(int s, int x, int y, int flags)
	{
		drawPosChars(s, x, y, flags);
	}

    public  void drawString(StringBuffer sb, int x, int y, int flags)
    {
        drawChars(sb, 0, sb.length(), x, y, flags);
    }

    /**
     * Reads an int length, then that many bytes, decoded with the platform default charset.
     */
    public String deSerializeString(DataInputStream dis) throws IOException
    {
        int stringSize = dis.readInt();

        byte  nameBytes[] = new byte[stringSize];
        dis.readFully(nameBytes, 0, stringSize);

       return new String(nameBytes);
    }
}
