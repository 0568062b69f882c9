/*
 * Shows an on-screen letter keyboard for editing a short name, starting from the text passed in.
 * The constructor builds a 4×7 grid of check buttons whose IDs are START_BUTTON_ID plus
 * row*7+column, and exactly one button is kept checked to mark the current cell. Arrow actions
 * move that cell with wrap-around. Fire and soft-button presses either append the cell's letter
 * or, on the last cell, delete. currentX/currentY and firstTime are shared by the touch path and
 * the key path, and draw() renders editableText with a blinking cursor.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.system.ObjectsCache;
import dormerix.system.Platform;

import javax.microedition.lcdui.Graphics;

public class EditNickScreen extends MainScreen {
    /**
     * Base of the key IDs, so a key maps to 1000 + row*7 + col; for example row 2, column 3 is ID
     * 1017, the "R" cell.
     */
    private final int START_BUTTON_ID = 1000;
    private final int DEFAULT_EDIT_TEXT_LENGTH = 7;
    /**
     * Cap enforced by addChar against editableText.length(), which is the length of the string as
     * stored after encoding.
     */
    private int editTextMaxLength = DEFAULT_EDIT_TEXT_LENGTH;
    public static int cellSize = 20;
    protected String editableText;
    private int currentX = 0;
    private int currentY = 0;
    private boolean firstTime = true;
    private long lastKeyPressedTime = 0L;
    /**
     * The qwerty table is static and overwritten in place with encoded strings, so this flag keeps
     * the encoding to the first construction only.
     */
    private static boolean qwertyEncoded = false;
    /**
     * Row i, column j gives the caption of button 1000 + i*7 + j; the "#" cell at column 6, row 3
     * acts as delete rather than being appended.
     */
    private static String[][] qwerty = new String[][]{{"A", "B", "C", "D", "E", "F", "G"}, {"H", "I", "J", "K", "L", "M", "N"}, {"O", "P", "Q", "R", "S", "T", "U"}, {"V", "W", "X", "Y", "Z", " ", "#"}};
    int lastKeyPressed = -1;
    int numPresses = 0;
    long timeOfLastPress = 0L;
    String previewChar = "";
    boolean flash = true;

    private void createButtons() {
        int startY;
        // Grid starts 64 px left of centre with keys every 18 px; rows are 1.5 key heights apart.
        // For example, key height 16 gives dy 24, and a 320 px screen gives startY 320-32-120 =
        // 168, so the rows sit at 168, 192, 216 and 240.
        int x = ApplicationData.screenWidth / 2 - 64;
        int currentId = START_BUTTON_ID;
        int dy = 3 * ObjectsCache.keyboard_std.GetHeight() / 2;
        startY = ApplicationData.screenHeight - 32 - 5 * dy;
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 7; ++j) {
                int cx = x + j * 18 + ObjectsCache.keyboard_std.GetWidth() / 2;
                int cy = startY + i * dy;


                // Sequential IDs let actionSoftButton recover the row and column with id-1000
                // divided by 7 and modulo 7.
                UIButton b = new UICheckButton(cx, cy, ObjectsCache.keyboard_std, ObjectsCache.keyboard_hgh, ObjectsCache.keyboard_std, currentId);
                b.setCaption(EditNickScreen.qwerty[i][j]);
                this.addButton(b);
                ++currentId;
            }
        }
    }

    @Override
    public void autoSize() {
        // Client area is the full size minus the platform margins on each side.
        this.clientAreaX = Platform.WND_MARGIN_LEFT;
        this.clientAreaWidth = this.width - Platform.WND_MARGIN_LEFT - Platform.WND_MARGIN_RIGHT;
        this.clientAreaY = Platform.WND_MARGIN_TOP;
        this.clientAreaHeight = this.height - Platform.WND_MARGIN_TOP - Platform.WND_MARGIN_BOTTOM;
    }

    public EditNickScreen(String caption) {
        this.editableText = caption;
        // Encoding must happen before createButtons, because the button captions are taken from
        // the table.
        if (!EditNickScreen.qwertyEncoded) {
            EditNickScreen.qwertyEncoded = true;
            for (int i = 0; i < 4; ++i) {
                for (int j = 0; j < 7; ++j) {
                    EditNickScreen.qwerty[i][j] = ApplicationData.defaultFont.encodeDynamicString(EditNickScreen.qwerty[i][j]);
                }
            }
        }
        this.createButtons();
        this.currentX = 0;
        this.currentY = 0;
        // Starts with only the top-left "A" key (ID 1000) checked.
        this.uncheckAllButtons();
        UIButton b = this.findByID(START_BUTTON_ID + (this.currentY * 7 + this.currentX));
        if (b != null) {
            b.setCheck(true);
        }
    }

    @Override
    public void draw() {
        // The parity of lifeTime alternates the cursor between a space and an underscore, so it
        // blinks on each tick.
        int lt = this.lifeTime % 2;
        String text = this.editableText + ApplicationData.defaultFont.encodeDynamicString(lt == 0 ? " " : "_");
        int td = ObjectsCache.keyboard_std.GetHeight();
        int ty = ApplicationData.screenHeight - 32 - td;
        Utils.drawString(text, ApplicationData.screenWidth / 3, ty, Graphics.BOTTOM | Graphics.LEFT, 0);
    }

    private void addChar(String z) {
        // Characters beyond the cap are dropped without notice.
        if (this.editableText.length() < this.editTextMaxLength) {
            this.editableText = this.editableText + z;
        }
    }

    @Override
    public boolean actionSoftButton(int actionId, boolean pressed) {
        if (super.actionSoftButton(actionId, pressed)) {
            // Only keyboard buttons are handled here; any other ID that the parent accepted just
            // returns true.
            if (actionId >= START_BUTTON_ID) {
                // Debounce: a press within 400 ms of the last accepted one is ignored and reported
                // as not handled.
                if (ApplicationData.getAppTime() - this.lastKeyPressedTime < 400L) {
                    return false;
                }
                // For example, ID 1017 gives index 17, so currentX is 3 and currentY is 2.
                actionId -= START_BUTTON_ID;
                this.currentX = actionId % 7;
                this.currentY = actionId / 7;
                if (this.currentX == 6 && this.currentY == 3) {
                    this.lastKeyPressed = -1;
                    this.numPresses = 0;
                    // Delete on the very first edit wipes the whole preloaded text; after that it
                    // removes one character, and an empty string stays empty.
                    if (this.firstTime) {
                        this.editableText = "";
                    } else if (this.editableText.length() > 0) {
                        this.editableText = this.editableText.substring(0, this.editableText.length() - 1);
                    }
                    this.lastKeyPressedTime = ApplicationData.getAppTime();
                } else {
                    this.addChar(EditNickScreen.qwerty[this.currentY][this.currentX]);
                    this.lastKeyPressedTime = ApplicationData.getAppTime();
                }
                // The highlight follows the pressed key, and clearing firstTime ensures only the
                // first edit can wipe the text.
                this.uncheckAllButtons();
                UIButton b = this.findByID(actionId + START_BUTTON_ID);
                if (b != null) {
                    b.setCheck(true);
                }
                this.firstTime = false;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onLeftAction() {
        // Column wraps, so moving left from 0 goes to 6; each arrow handler then re-checks the
        // single current button.
        --this.currentX;
        if (this.currentX < 0) {
            this.currentX = 6;
        }
        this.uncheckAllButtons();
        UIButton b = this.findByID(START_BUTTON_ID + (this.currentY * 7 + this.currentX));
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    @Override
    public boolean onRightAction() {
        ++this.currentX;
        if (this.currentX > 6) {
            this.currentX = 0;
        }
        this.uncheckAllButtons();
        UIButton b = this.findByID(START_BUTTON_ID + (this.currentY * 7 + this.currentX));
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    @Override
    public boolean onUpAction() {
        // Row wraps, so moving up from row 0 goes to row 3.
        --this.currentY;
        if (this.currentY < 0) {
            this.currentY = 3;
        }
        this.uncheckAllButtons();
        UIButton b = this.findByID(START_BUTTON_ID + (this.currentY * 7 + this.currentX));
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    @Override
    public boolean onDownAction() {
        ++this.currentY;
        if (this.currentY > 3) {
            this.currentY = 0;
        }
        this.uncheckAllButtons();
        UIButton b = this.findByID(START_BUTTON_ID + (this.currentY * 7 + this.currentX));
        if (b != null) {
            b.setCheck(true);
        }
        return true;
    }

    @Override
    public boolean selectFireAction() {
        return false;
    }

    @Override
    public boolean onFireAction() {
        // Same effect as the touch path but without the 400 ms debounce, and without updating
        // lastKeyPressedTime.
        if (this.currentX == 6 && this.currentY == 3) {
            this.lastKeyPressed = -1;
            this.numPresses = 0;
            if (this.firstTime) {
                this.editableText = "";
            } else if (this.editableText.length() > 0) {
                this.editableText = this.editableText.substring(0, this.editableText.length() - 1);
            }
        } else {
            this.addChar(EditNickScreen.qwerty[this.currentY][this.currentX]);
        }
        this.firstTime = false;
        return true;
    }
}
