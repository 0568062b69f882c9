/*
 * Input arrives on the canvas thread through onKey and onTouch and is queued as command objects.
 * processMessages drains the queue in arrival order on the game-loop thread. The queue is the only
 * shared state, and every access to it happens under its lock.
 */
package dormerix.core;

import dormerix.core_gui.UIScreen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

/**
 * Queues input from the canvas thread; the game loop hands it on to the current screen or, with
 * no screen and a level loaded, to the game.
 */
public class MsgManager {
    /**
     * First in, first out: elements are added at the end and taken from index 0.
     */
    private static Vector m_Queue = new Vector();

    public static void onKey(int keyCode, boolean pressed) {
        synchronized (m_Queue) {
            m_Queue.addElement(new KeyCommand(keyCode, pressed));
        }
    }

    // Touch codes: 1 = pressed, 0 = released
    public static void onTouch(int x, int y, int type) {
        synchronized (m_Queue) {
            m_Queue.addElement(new TouchCommand(x, y, type));
        }
    }

    public static void processMessages() {
        while (true) {
            Object command;
            // Only taking the element is done under the lock, so handlers run without it and the
            // input thread can keep adding meanwhile.
            synchronized (m_Queue) {
                if (m_Queue.size() == 0)
                    return;
                command = m_Queue.elementAt(0);
                m_Queue.removeElementAt(0);
            }

            // Read again for each command, so a handler that switches screens sends the next
            // command to the new one.
            UIScreen screen = UIScreen.GetCurrentScreen();
            if (command instanceof KeyCommand) {
                KeyCommand key = (KeyCommand)command;
                // Game actions: 1 up, 6 down, 2 left, 5 right
                if (key.keyCode == Canvas.UP)
                    ApplicationData.canvas.isUpPressed = key.pressed;
                else if (key.keyCode == Canvas.DOWN)
                    ApplicationData.canvas.isDownPressed = key.pressed;
                else if (key.keyCode == Canvas.LEFT)
                    ApplicationData.canvas.isLeftPressed = key.pressed;
                else if (key.keyCode == Canvas.RIGHT)
                    ApplicationData.canvas.isRightPressed = key.pressed;

                // The held-direction flags above are set even when a screen takes the key; with no
                // screen and no level loaded the key is dropped.
                if (screen != null)
                    screen.processKey(key.keyCode, key.pressed);
                else if (ApplicationData.isInGameMode())
                    ApplicationData.game.processKeyCommand(key);
            } else {
                // Only KeyCommand and TouchCommand are ever queued, so anything that is not a key
                // is a touch.
                TouchCommand touch = (TouchCommand)command;
                if (screen != null)
                    screen.processTouch(touch.areaX, touch.areaY, touch.onPressed);
                else if (ApplicationData.isInGameMode())
                    ApplicationData.game.processTouchCommand(touch);
            }
        }
    }
}
