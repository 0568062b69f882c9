/*
 * Holds the shared menu textures as static fields that screens read directly. Load registers each
 * image with TextureManager and must run before any screen draws them. Soft-button images come in
 * pairs, each plain image with an _a counterpart, and both are passed together to
 * setSoftButtonImage.
 */
package dormerix.system;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

/**
 * The menu images every screen shares, loaded once at start.
 */
public class ObjectsCache
{
    public static CGTexture menuSbOK;
    public static CGTexture menuSbOK_a;
    public static CGTexture menuSbBACK;
    public static CGTexture menuSbBACK_a;
    public static CGTexture menuSbPAUSE;
    public static CGTexture menuSbPAUSE_a;
    public static CGTexture menuFooterImage;
    /**
     * MainScreen.getTopHeight and UICaptionThick check this for null, falling back to 0 or to a
     * plain band.
     */
    public static CGTexture menuHeader;
    public static CGTexture menuListItemSelect;
    public static CGTexture keyboard_std;
    public static CGTexture keyboard_hgh;
    public static CGTexture scrollLeftImg;
    public static CGTexture scrollLeftWImg;
    public static CGTexture scrollRightImg;
    public static CGTexture scrollRightWImg;

    public static void Load()
    {
        menuSbOK = TextureManager.AddTexture("/sb_ok.png");
        menuSbOK_a = TextureManager.AddTexture("/sb_ok_a.png");
        menuSbBACK = TextureManager.AddTexture("/sb_back.png");
        menuSbBACK_a = TextureManager.AddTexture("/sb_back_a.png");
        menuSbPAUSE = TextureManager.AddTexture("/sb_pause.png");
        menuSbPAUSE_a = TextureManager.AddTexture("/sb_pause_a.png");
        menuFooterImage = TextureManager.AddTexture("/menu_footer.png");
        menuHeader = TextureManager.AddTexture("/menu_header.png");
        menuListItemSelect = TextureManager.AddTexture("/menu_select.png");
        keyboard_std = TextureManager.AddTexture("/key_std.png");
        keyboard_hgh = TextureManager.AddTexture("/key_hgh.png");
        scrollLeftImg = TextureManager.AddTexture("/arrow_left.png");
        scrollLeftWImg = TextureManager.AddTexture("/arrow_left_w.png");
        scrollRightImg = TextureManager.AddTexture("/arrow_right.png");
        scrollRightWImg = TextureManager.AddTexture("/arrow_right_w.png");
    }
}
