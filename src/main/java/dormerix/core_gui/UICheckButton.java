/*
 * Differs from UIButton only in its type, which UIScreen.actionSoftButton tests to check the
 * button instead of selecting it; the third image is never stored.
 */
package dormerix.core_gui;

import dormerix.graphic2d.CGTexture;

/**
 * Button that stays checked: a touch press checks it (UIScreen.actionSoftButton). normal may be
 * null, so only a checked button shows an image. The callers pass normal (or checked) again as
 * the third image, which draws nothing of its own.
 */
public class UICheckButton extends UIButton {
    public UICheckButton(int x, int y, CGTexture normal, CGTexture checked, CGTexture third, int id) {
        super(x, y, normal, checked, id);
    }
}
