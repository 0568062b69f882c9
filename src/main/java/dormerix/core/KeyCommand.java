/*
 * Holds one key event: its code and whether it was pressed or released.
 */
package dormerix.core;

public class KeyCommand {
    public int keyCode;
    public boolean pressed;

    public KeyCommand(int keyCode, boolean press) {
        this.keyCode = keyCode;
        pressed = press;

    }

}
