/*
 * Builds billboard sprites for a track scene, either by reading one from a stream or from a type
 * index into the parallel tables below. Position and size use 12-bit fixed point (4096 = 1.0).
 * Both paths work out one sprite size per mip level from the camera scale and a distance scale
 * read from CGEngine.testApp, and then register the image with TextureManager at those sizes.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

public class CGBillboardObject 
{
    static final int __OBJECT_START_LEFT__ = 0;
    static final int __OBJECT_START_RIGHT__ = 1;
    static final int __OBJECT_FINISH_LEFT__ = 2;
    static final int __OBJECT_FINISH_RIGHT__ = 3;
    static final int __OBJECT_LAMP_LEFT__ = 4;
    static final int __OBJECT_LAMP_RIGHT__ = 5;
    static final int __OBJECT_SIGN1__ = 6;
    static final int __OBJECT_SIGN2__ = 7;
    static final int __OBJECT_BUILDING1_RIGHT__ = 8;
    static final int __OBJECT_BUILDING1_LEFT__ = 9;
    static final int __OBJECT_BUILDING2_RIGHT__ = 10;
    static final int __OBJECT_BUILDING2_LEFT__ = 11;
    static final int __OBJECT_BUILDING3_RIGHT__ = 12;
    static final int __OBJECT_BUILDING3_LEFT__ = 13;
    static final int __OBJECT_RADAR__ = 14;
    static final int __OBJECT_HOUSE_RIGHT__ = 15;
    static final int __OBJECT_HOUSE_LEFT__ = 16;
    static final int __OBJECT_TRYBUNY_RIGHT__ = 17;
    static final int __OBJECT_TRYBUNY_LEFT__ = 18;
    static final int __OBJECT_CONST_RIGHT__ = 19;
    static final int __OBJECT_CONST_LEFT__ = 20;
    static final int __OBJECT_BALT_SIGN_LEFT__ = 21;
    static final int __OBJECT_PALM__ = 22;
    static final int __OBJECT_LIGHTS_RIGHT__ = 23;
    static final int __OBJECT_LIGHTS_LEFT__ = 24;
    
    /**
     * Tables indexed by the type constants 0 to 24, all with 25 entries; left and right variants
     * share one image and differ only in their mirror flag.
     */
    static String[] bilboardsFilename = new String[] {"/gameplay/start.png", "/gameplay/start.png", "/gameplay/finish.png", "/gameplay/finish.png", "/gameplay/lamp1.png", "/gameplay/lamp1.png", "/gameplay/sign1.png", "/gameplay/sign2.png", "/gameplay/building_1.png", "/gameplay/building_1.png",
                                                    "/gameplay/building_2.png", "/gameplay/building_2.png", "/gameplay/building_3.png", "/gameplay/building_3.png", "/gameplay/14_radar.png", "/gameplay/house.png", "/gameplay/house.png", "/gameplay/trybuny.png", "/gameplay/trybuny.png", "/gameplay/baltoro_const.png", "/gameplay/baltoro_const.png", 
                                                    "/gameplay/baltoro_sign.png", "/gameplay/palm.png", "/gameplay/lights.png", "/gameplay/lights.png"};
    static int[] bilboardsWidths = new int [] {206, 206, 24, 24, 85, 85, 173, 173, 160, 160, 107, 107, 147, 147, 68, 176, 176, 198, 198, 331, 331, 187, 74, 34, 34};
    static int[] bilboardsHeights = new int [] {89, 89, 60, 60, 150, 150, 150, 150, 200, 200, 150, 150, 250, 250, 100, 133, 133, 132, 132, 103, 103, 107, 122, 28, 28};
    /**
     * Every type gets linear scale 0.
     */
    static int[] bilboardsScale = new int [] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    static int[] bilboardsIsMirrored = new int [] {0,1,0,1,1,0,0,0,0,1,0,1,0,1,0,0,1,0,1,0,1,0,0,0,1};

    /**
     * Set from stream or table values scaled by 4096; CreateBillboardObject stores the X, Y and Z
     * it is given unchanged, so callers pass them already scaled.
     */
    public long m_fxX;
    public long m_fxY;
    public long m_fxZ;
    public long m_fxH;
    public long m_fxW;

    public long m_fxTrX;
    public long m_fxTrY;
    public long m_fxTrZ;

    public int m_nMirrored = 0;
    
    public int m_nLinearScale;
    
    public long m_fxDistanceFromStart;
    
    public int m_nCarIndex = 0;
    
    public CGTexture m_Texture;
        
    public void deSerialize(DataInputStream inputStream) throws IOException 
    {
	int nameLen = inputStream.readInt();
	char[] nameinchars = new char[nameLen];
	for(int i = 0; i < nameLen; ++i)
	{
            // Each byte becomes one char with no charset decoding, so names are limited to
            // single-byte characters.
            nameinchars[i] = (char)inputStream.readByte();
	}

    	
    	String sName = new String(nameinchars);
    	
    	String billboard = "/" + sName;
    	
    	// Fields are read in the order X, Z, W, H, then Y after the size. The product is computed
    	// in int before widening, so it stays exact only for values whose magnitude is below
    	// 524288.
    	m_fxX = inputStream.readInt() * 4096;
    	m_fxZ = inputStream.readInt() * 4096;
    	m_fxW = inputStream.readInt() * 4096;
    	m_fxH = inputStream.readInt() * 4096;
    	
    	m_fxY = inputStream.readInt() * 4096;
    	
    	
    	m_nLinearScale = inputStream.readInt();

    	m_nMirrored = inputStream.readInt();
    	
        // Any positive flag becomes 2; zero or negative values stay unchanged.
        if(m_nMirrored > 0)
            m_nMirrored = 2;

        long max = CGEngine.testApp.GetMaxObjectsDistanceScale();
        // Dividing by levels minus one makes the last level reach 4096. With max 2048 and 3
        // levels, add is 1024 and the scales are 2048, 3072 and 4096. A single mip level would
        // divide by zero and throw ArithmeticException.
        long add = (4096L-max)/(CGTexture.m_nNrOfMipMaps-1);
        int[] widths = new int[CGTexture.m_nNrOfMipMaps];
        int[] heights = new int[CGTexture.m_nNrOfMipMaps];
        for(int x=0;x<CGTexture.m_nNrOfMipMaps;++x)
        {
            // Camera scale and level scale are both 4096-based factors, so the product is divided
            // by 4096*4096 = 16777216. With camera scale 4096, width 206 and scale 2048, the
            // result is 206*2048/4096 = 103 pixels.
            widths[x] = (int)(CGEngine.testApp.m_Camera.m_fxCameraScale * (m_fxW / 4096L) * (max + x * add) / 16777216L);
            heights[x] = (int)(CGEngine.testApp.m_Camera.m_fxCameraScale * (m_fxH / 4096L) * (max + x * add) / 16777216L);
        }
        m_Texture = TextureManager.AddTexture(billboard,0,1,widths,heights);
    }
    
    
    /**
     * Type must be 0 to 24, or the table lookups throw ArrayIndexOutOfBoundsException.
     */
    static public CGBillboardObject CreateBillboardObject(int Type, long X, long Y, long Z)
    {
	CGBillboardObject BBO = null;

        BBO = new CGBillboardObject();
        BBO.m_fxX = X;
        BBO.m_fxY = Y;
        BBO.m_fxZ = Z;

        // Shifting left by 12 multiplies the table pixel size by 4096, giving fixed point.
        BBO.m_fxW = bilboardsWidths[Type] << 12;
        BBO.m_fxH = bilboardsHeights[Type] << 12;
        BBO.m_nLinearScale = bilboardsScale[Type];
        BBO.m_nMirrored = bilboardsIsMirrored[Type];
        
        String value = bilboardsFilename[Type];
        
        if(value!=null)
        {
            if(BBO.m_nMirrored>0)
                BBO.m_nMirrored = 2;
            // This sets the global mip-level count, so later calls, including deSerialize, use
            // this value.
            CGTexture.m_nNrOfMipMaps = CGTexture.m_NrOfMipMapsForObjects;
            // Here max is 1.3 times the distance scale and add divides by the full level count, so
            // the last level stops one step short of 4096. With base 2048 and 3 levels, max is
            // 2662 and add is 478, giving scales 2662, 3140 and 3618.
            long max = 13*CGEngine.testApp.GetMaxObjectsDistanceScale()/10;
            long add = (4096L-max)/CGTexture.m_nNrOfMipMaps;
            int[] widths = new int[CGTexture.m_nNrOfMipMaps];
            int[] heights = new int[CGTexture.m_nNrOfMipMaps];
            for(int x=0;x<CGTexture.m_nNrOfMipMaps;++x)
            {
                widths[x] = (int)(CGEngine.testApp.m_Camera.m_fxCameraScale * (BBO.m_fxW / 4096L) * (max + x * add) / 16777216L);
                heights[x] = (int)(CGEngine.testApp.m_Camera.m_fxCameraScale * (BBO.m_fxH / 4096L) * (max + x * add) / 16777216L);
            }
            BBO.m_Texture =   TextureManager.AddTexture(value,0,1,widths,heights);
        }
	return BBO;				
    }
}
