/*
 * Credits screen: a text box in the default box area, as wide as the screen less the margin on
 * each side. It shows a translated caption and text, and its only soft button is Back.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.system.ObjectsCache;
import dormerix.system.Options;
import dormerix.system.Platform;

/**
 * Credits text box; HelpMenu sets its parent, which Back returns to.
 */
public class AboutTB extends MainTextBox {
    public AboutTB() {
        super(Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_Y, ApplicationData.screenWidth - 2 * Platform.DEFAULT_TEXTBOX_X, Platform.DEFAULT_TEXTBOX_H, true);
        setCaptionThick(new UICaptionThick(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS")));
        setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_CREDITS_TEXT"));
        setSoftButtonImage(null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
    }
}
