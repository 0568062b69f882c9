/*
 * One queued touch, passed by MsgManager to a screen's processTouch or to the game.
 */
package dormerix.core;

/**
 * A touch at a screen position: onPressed 1 press, 0 release.
 */
public class TouchCommand {
    public int areaX;
    public int areaY;
    public int onPressed;

    public TouchCommand(int x, int y, int type) {
        areaX = x;
        areaY = y;
        onPressed = type;
    }
}
