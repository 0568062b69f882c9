/*
 * Draws one frame from the engine's state in painter's order: background fills and land, the road
 * row by row, billboards and then bolids each from far to near, and the HUD on top. The bolid
 * texture and the ghost's half-transparent copies are built on first use and kept until Init
 * clears them. DrawObject places every sprite with the camera's projection and the same camera
 * height as the road rows, so a sprite at height 0 stands on the road row at its distance.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.CustomFont;
import dormerix.core.Utils;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the race as the camera sees it: land, road rows, billboards far to near, the bolids and
 * the HUD (time, position, speed, gear, tacho; the countdown before the start).
 */
public class CGEngineRenderer
{
    static final int BOLID_MIPMAPS = 8;
    static final long BOLID_WIDTH = 10240;
    // the road texture's rows repeat along the road; the offset keeps the index positive behind
    // the start line
    static final long ROAD_INDEX_OFFSET = 1024 * 4096;

    // kept between frames: the bolid's mip levels and their see-through copies for the ghost
    private static CGTexture m_BolidTexture = null;
    private static Image[] m_GhostImages = null;

    public static void Init()
    {
        m_BolidTexture = null;
        m_GhostImages = null;
    }

    static void Render(CGEngine e)
    {
        CGCamera cam = e.m_Camera;
        RoadRenderer rr = e.m_RoadRenderer;
        int w = ApplicationData.screenWidth;
        int h = ApplicationData.screenHeight;
        // the land runs from colour 2 near the camera to colour 1 at the horizon, under a sky of
        // colour 1 (which also hides the rows DrawLand draws above the horizon)
        Graphic2D.FillRect((rr.m_nColor2_R << 16) | (rr.m_nColor2_G << 8) | rr.m_nColor2_B, 0, 0, w, h);
        rr.DrawLand(e.m_nHorizonY + rr.m_nLandShaftY);
        Graphic2D.FillRect((rr.m_nColor1_R << 16) | (rr.m_nColor1_G << 8) | rr.m_nColor1_B, 0, 0, w, e.m_nHorizonY + 1);
        for (int i = 0; i < e.roadLineParamsSize; i++)
        {
            long d = e.m_fxRowDistance[i];
            // Each row is shifted sideways by the camera's offset projected at that row's
            // distance, and indexed by world distance at 128 steps per metre (fixed z / 32).
            rr.DrawLine(0, i, d, w / 2 - cam.Project(cam.m_fxX, cam.GetScaleForDistance(d)), h - 1 - i,
                        (cam.m_fxZ + d + ROAD_INDEX_OFFSET) / 32);
        }

        Vector bb = e.m_Billboards;
        // Backwards because AddBillboard keeps them ascending in z, so the last is the farthest.
        for (int i = bb.size() - 1; i >= 0; i--)
        {
            CGBillboardObject o = (CGBillboardObject)bb.elementAt(i);
            DrawObject(e, o.m_Texture, null, o.m_nMirrored, o.m_fxX, o.m_fxY, o.m_fxZ - cam.m_fxZ, o.m_fxW);
        }

        if (m_BolidTexture == null)
        {
            int[] widths = new int[BOLID_MIPMAPS];
            int[] heights = new int[BOLID_MIPMAPS];
            for (int i = 0; i < BOLID_MIPMAPS; i++)
            {
                // Eight levels in eighths of the full size: widths 4, 9, 13, 18, 22, 27, 31 and
                // 36, heights 2 to 22.
                widths[i] = 36 * (i + 1) / BOLID_MIPMAPS;
                heights[i] = 22 * (i + 1) / BOLID_MIPMAPS;
            }
            m_BolidTexture = TextureManager.AddTexture("/gameplay/bolid.png", 0, 1, widths, heights);
        }
        if (e.m_Ghost != null && e.m_nGameState == 1)
        {
            Vector2FX v = new Vector2FX();
            // Race time as a fixed point sample index: 300 ms gives 6144, halfway between samples
            // 1 and 2.
            e.m_Ghost.Get((long)e.m_nRaceTime * 4096 / CGEngine.RECORD_TIME, v);
            // GhostImages reads m_BolidTexture, which is loaded just above.
            DrawObject(e, m_BolidTexture, GhostImages(), 0, v.x, 0, v.y - cam.m_fxZ, BOLID_WIDTH);
        }
        // the bolids racing, far to near
        int n = 0;
        int[] order = new int[CGEngine.NUM_BOLIDS];
        for (int i = 0; i < CGEngine.NUM_BOLIDS; i++)
        {
            if (!e.m_Bolids[i].m_bActive)
                continue;
            int k = n++;
            while (k > 0 && e.m_Bolids[order[k - 1]].m_fxZ < e.m_Bolids[i].m_fxZ)
            {
                order[k] = order[k - 1];
                k--;
            }
            order[k] = i;
        }
        for (int k = 0; k < n; k++)
        {
            CGBolid b = e.m_Bolids[order[k]];
            DrawObject(e, m_BolidTexture, null, 0, b.m_fxX, 0, b.m_fxZ - cam.m_fxZ, BOLID_WIDTH);
        }
        DrawHUD(e, w, h);
    }

    /**
     * A billboard or bolid standing fxY above the road, fxZ ahead of the camera, drawn with the mip
     * level nearest its size there (from images when given, else from the texture).
     */
    static void DrawObject(CGEngine e, CGTexture t, Image[] images, int transform, long fxX, long fxY, long fxZ, long fxW)
    {
        CGCamera cam = e.m_Camera;
        // Skipped when nearer than road row 0, where its base would fall below the screen, or
        // beyond OBJECTS_DISTANCE.
        if (t == null || fxZ < e.m_fxRowDistance[0] || fxZ > CGEngine.OBJECTS_DISTANCE)
            return;
        long scale = cam.GetScaleForDistance(fxZ);
        int size = cam.Project(fxW, scale);
        int level = 0;
        // Takes the level whose width is closest to the projected width; on a tie the lower level
        // is kept.
        for (int i = 1; i < t.GetMipMapCount(); i++)
        {
            if (Math.abs(t.GetMipMap(i).GetWidth() - size) < Math.abs(t.GetMipMap(level).GetWidth() - size))
                level = i;
        }
        Image img = images != null ? images[level] : t.GetMipMap(level).GetImage();
        // Anchored at the base: the horizon plus the projected drop from camera height to fxY,
        // which for fxY 0 is exactly the road row at that distance.
        Graphic2D.GetGraphics().drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform,
                cam.m_nScreenXSize / 2 + cam.Project(fxX - cam.m_fxX, scale),
                e.m_nHorizonY + cam.Project(CGEngine.CAMERA_HEIGHT - fxY, scale), Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * The bolid's levels at half their opacity.
     */
    static Image[] GhostImages()
    {
        if (m_GhostImages == null)
        {
            m_GhostImages = new Image[m_BolidTexture.GetMipMapCount()];
            for (int l = 0; l < m_GhostImages.length; l++)
            {
                Image img = m_BolidTexture.GetMipMap(l).GetImage();
                int[] argb = new int[img.getWidth() * img.getHeight()];
                img.getRGB(argb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
                for (int i = 0; i < argb.length; i++)
                    argb[i] = ((argb[i] >>> 25) << 24) | (argb[i] & 0xFFFFFF);
                m_GhostImages[l] = Image.createRGBImage(argb, img.getWidth(), img.getHeight(), true);
            }
        }
        return m_GhostImages;
    }

    static void DrawHUD(CGEngine e, int w, int h)
    {
        CGBolid p = e.m_Bolids[0];
        CustomFont hud = ApplicationData.hudFont;
        int hudH = hud.getFontHeight();
        ApplicationData.defaultFont.drawTimeString(e.m_nRaceTime, 2, 2, Graphics.TOP | Graphics.LEFT);
        hud.drawPosString(e.GetPlayerPosition(), w - 2 * hudH, 2, 0);

        CGTexture tacho = CGEngine.m_TachoMPH_Texture;
        Graphic2D.DrawImage(tacho, 0, h, Graphics.BOTTOM | Graphics.LEFT);
        // the needle sweeps from left (0) to right (the red line)
        Vector2FX v = new Vector2FX();
        // The angle, times 4096, runs from 270 at 0 rpm to 450 at RPM_MAX; 4000 rpm gives 360.
        Vector2FX.VectorFromAngle(((long)p.m_nRpm * 180 / CGBolid.RPM_MAX + 270) * 4096, v);
        int cx = tacho.GetWidth() / 2;
        int len = tacho.GetHeight() - 6;
        // Screen y grows downward, so the vector's y is subtracted; the pivot is 3 pixels above
        // the bottom and the needle is 6 pixels shorter than the dial image.
        Graphic2D.DrawLine(0xFF2020, cx, h - 3, cx + (int)(v.x * len / 4096), h - 3 - (int)(v.y * len / 4096));
        // top centre, between the time and the position: no touch icon or popup covers it
        hud.drawSpeedString(p.GetSpeedKmh(), w / 2 - hudH, 2, 0);
        hud.drawValue(p.m_nGear, tacho.GetWidth() + 4, h - hudH, 0);

        if (e.m_nGameState == 0)
        {
            int y = e.m_nHorizonY / 2;
            Utils.drawString(p.GetNick(), w / 2, y - ApplicationData.defaultFont.getFontHeight(), Graphics.TOP | Graphics.HCENTER, 0);
            // Rounds the remaining time up: state time 0 shows 3, 1000 shows 2 and 2001 shows 1.
            hud.drawValue((CGEngine.START_LIGHTS_TIME - e.m_nStateTime + 999) / 1000, w / 2 - hudH / 2, y, 0);
        }
    }
}
