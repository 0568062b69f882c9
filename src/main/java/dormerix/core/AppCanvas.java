/*
 * Receives device key and pointer events on the main canvas and forwards them to MsgManager as key
 * or touch messages. The constructor copies the screen size into ApplicationData and gives
 * Graphic2D this canvas's graphics as its draw context. keyPressed, keyReleased and the pointer
 * press and release handlers drop events while ApplicationData reports landscape. The in-game key
 * handlers map T, F, H and V onto the up, left, right and down game actions and set or clear the
 * matching inherited pressed flags; on press, G also sends fire.
 */
package dormerix.core;

import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.DebugConsole;
import dormerix.system.MainCanvas;

public class AppCanvas extends MainCanvas {
    public AppCanvas() {
        ApplicationData.screenHeight = super.GetHeight();
        ApplicationData.screenWidth = super.GetWidth();

        Graphic2D.SetDrawContext(super.GetGraphics());
    }

    public static final int qwerty_UP[] = {81, 113, 87, 119, 69, 101, 82, 114,
                                            84, 116, 89, 121, 85, 117, 73, 105, 79, 111, 80, 112};
    public static final int qwerty_DOWN[] = {90, 122, 88, 120, 67, 99, 86, 118,
                                                66, 98, 78, 110, 77, 109, 44, 46};
    public static final int qwerty_LEFT[] = {65, 97, 83, 115, 68, 100, 70, 102};
    public static final int qwerty_RIGHT[] = {72, 104, 74, 106, 75, 107, 76, 108};

    // Game action codes: 1 = up, 2 = left, 5 = right, 6 = down, 8 = fire
    public void keyReleasedInGame(int keyCode) {
        // Each letter is tested in both cases. A match clears its direction flag, sends the
        // release for that game action and returns, so the key never reaches getGameAction.
        if (keyCode == 't' || keyCode == 'T') {
            isUpPressed = false;
            MsgManager.onKey(UP, false);
            return;
        }
        if (keyCode == 'f' || keyCode == 'F') {
            isLeftPressed = false;
            MsgManager.onKey(LEFT, false);
            return;
        }
        if (keyCode == 'h' || keyCode == 'H') {
            isRightPressed = false;
            MsgManager.onKey(RIGHT, false);
            return;
        }
        if (keyCode == 'v' || keyCode == 'V') {
            isDownPressed = false;
            MsgManager.onKey(DOWN, false);
            return;
        }

        // For any other key, fire is released if the device maps the key to fire; otherwise the
        // raw key code is forwarded, not a game action.
        int action = getGameAction(keyCode);
        if (action == FIRE)
        {
            MsgManager.onKey(FIRE, false);
        } else
            MsgManager.onKey(keyCode, false);
    }

    public void keyPressedInGame(int keyCode) {
        if (keyCode == 't' || keyCode == 'T') {
            isUpPressed = true;
            MsgManager.onKey(UP, true);
            return;
        }
        if (keyCode == 'f' || keyCode == 'F') {
            isLeftPressed = true;
            MsgManager.onKey(LEFT, true);
            return;
        }
        if (keyCode == 'h' || keyCode == 'H') {
            isRightPressed = true;
            MsgManager.onKey(RIGHT, true);
            return;
        }
        if (keyCode == 'v' || keyCode == 'V') {
            isDownPressed = true;
            MsgManager.onKey(DOWN, true);
            return;
        }
        // G sends fire directly, without consulting the device's game action mapping.
        if (keyCode == 'g' || keyCode == 'G') {
            MsgManager.onKey(FIRE, true);
            return;
        }
        
        int action = getGameAction(keyCode);
        if (action == FIRE) {
            MsgManager.onKey(FIRE, true);

        } else
            MsgManager.onKey(keyCode, true);


    }

    @Override
    public void keyReleased(int keyCode) {
        // Soft buttons keep their raw codes so listeners can tell them apart; every other key is
        // translated by getGameAction before forwarding.
        if (!ApplicationData.checkIsLandscape())
        {

            if (keyCode == ApplicationData.SoftButton1_Code || keyCode == ApplicationData.SoftButton2_Code)
                MsgManager.onKey(keyCode, false);
            else
                MsgManager.onKey(getGameAction(keyCode), false);
        }
    }

    @Override
    public void keyPressed(int keyCode) {
        if (!ApplicationData.checkIsLandscape())
        {

            if (keyCode == ApplicationData.SoftButton1_Code || keyCode == ApplicationData.SoftButton2_Code)
                MsgManager.onKey(keyCode, true);
            else
                MsgManager.onKey(getGameAction(keyCode), true);

            // Every press outside landscape, soft buttons included, is also passed to
            // DebugConsole.trackDebugCommand after being forwarded.
            DebugConsole.trackDebugCommand(keyCode);
        }
    }

    // Touch codes: 1 = pressed, 0 = released
    @Override
    protected void pointerPressed(int x, int y)
    {
        // Touch down is forwarded with state 1 in either game mode, but only outside landscape.
        if (!ApplicationData.checkIsLandscape()) {
            if (ApplicationData.isInGameMode()) {
                MsgManager.onTouch(x, y, 1);
            } else 
                MsgManager.onTouch(x, y, 1);
        }
    }

    @Override
    protected void pointerDragged(int x, int y) {
    }

    @Override
    protected void pointerReleased(int x, int y) {
        // Touch up is forwarded with state 0 under the same landscape rule.
        if (!ApplicationData.checkIsLandscape()) {
            if (ApplicationData.isInGameMode()) {
                MsgManager.onTouch(x, y, 0);
            } else
                MsgManager.onTouch(x, y, 0);
        }
    }
}
