/*
 * Pixel constants shared by the screens. The reset boxes use DEFAULT_TEXTBOX_X both as the left
 * inset and as the right margin, so their width is the screen width minus 12.
 */
package dormerix.system;

/**
 * Layout constants of the phone's screen, in pixels.
 */
public class Platform
{
    public static final int DEFAULT_TEXTBOX_X = 6;
    public static final int DEFAULT_TEXTBOX_Y = 30;
    public static final int DEFAULT_TEXTBOX_H = 164;

    public static final int WND_MARGIN_LEFT = 4;
    public static final int WND_MARGIN_RIGHT = 4;
    public static final int WND_MARGIN_TOP = 28;
    public static final int WND_MARGIN_BOTTOM = 20;
}
