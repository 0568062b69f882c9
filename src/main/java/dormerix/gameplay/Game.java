/*
 * Abstract gameplay that subclasses fill in. ApplicationData calls destroy when leaving a level
 * and in SaveAll. MsgManager passes it key and touch commands only while generalGameMode is 4 and
 * no screen is current.
 */
package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * Gameplay component the game loop drives: loaded in steps, then updated, drawn and fed with
 * input each frame while no screen is shown. Loading calls return 1 when fine, 0 on an error.
 */
public abstract class Game
{
    /**
     * True while the pause button (soft button 2 or the pause corner) is held.
     */
    public static boolean pauseTouchKeyPressed = false;

    public abstract int init();

    public abstract void destroy();

    public abstract int startLoading(String gameplayDatPath);

    public abstract int stepLoading(String gameplayDatPath);

    public abstract int endLoading(String gameplayDatPath);

    public abstract void updateLogic(long frameDeltaTime);

    public abstract void drawGamePlay();

    public abstract void processTouchCommand(TouchCommand touchCommand);

    public abstract void processKeyCommand(KeyCommand keyCommand);
}
