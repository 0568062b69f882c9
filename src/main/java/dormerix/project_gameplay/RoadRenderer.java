/*
 * Builds one RoadLineParams per screen row of road, each scaled to that row's width, and draws
 * road lines and a colour-gradient land area. Types 0 and 1 are textured: SetImage or
 * PrepareBuffer copies the source pixels, Setup resamples them per row, and then Setup drops the
 * buffer. Other types use one blended flat colour per row. DrawLine picks a row's image or colour
 * and uses the camera's distance scale to centre the line on x.
 */
package dormerix.project_gameplay;

import dormerix.graphic2d.Graphic2D;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoadRenderer
{
  private int[] imageBuff;
  public RoadRenderer()
  {
    // Default source size, used when Setup runs before any image was prepared.
    imageX = 256; 
    imageY = 2;
  }
  /**
   * Row i is roadSize*scales[i]/4096 wide, so 200 with 2048 gives 100. Textured types need
   * PrepareBuffer first, and the buffer is released at the end, so it must be prepared again
   * before another textured Setup.
   */
  public void Setup( int roadSize, long[] scales, int rowCount )
  {
    m_InitRoadSize = roadSize;
    arrRoadLineParams = new RoadLineParams[rowCount];
    for( int i = 0; i < rowCount; i++ )
    {
      int sz = (int)( roadSize * scales[i] ) / 4096;
      arrRoadLineParams[i] = new RoadLineParams();

      if(m_nType < 2)
        arrRoadLineParams[i].Setup( i, rowCount, sz, imageX, imageY, imageBuff );
  else
      {
        arrRoadLineParams[i].SetupColor( i, rowCount, sz );
      }
    }
    imageBuff = null;
  }
  //Prepare buffer for process road segments pictures
  public void PrepareBuffer(Image sourceImage)
  {
    if(m_nType < 2)
    {
    int w = sourceImage.getWidth();
    int h = sourceImage.getHeight();
    imageBuff = new int[w * h];
    sourceImage.getRGB( imageBuff, 0, w, 0, 0, w, h );
    imageX = w;
    imageY = h; 
    }
  }
  //Draw land
void DrawLand(int screenCenY)
  {
    long r = m_nColor1_R;
    long g = m_nColor1_G;
    long b = m_nColor1_B;
    long r2 = m_nColor2_R;
    long g2 = m_nColor2_G;
    long b2 = m_nColor2_B;
    // The land height only ever grows, to at least the road's row count, and keeps its value
    // between calls.
    if(CGEngine.testApp.roadLineParamsSize>m_nLandAltitude)
      m_nLandAltitude = CGEngine.testApp.roadLineParamsSize;
    long yFX=0, yFXStep = 1;
    for(int i = screenCenY; i>=screenCenY-m_nLandAltitude;i--)
    {
      // The blend runs from colour 2 at screenCenY toward colour 1, one pixel row at a time. With
      // m_nLandShaftY 100, row 50 above gives step 2048, an even mix. m_nLandShaftY must be
      // nonzero.
      long step = yFX * 4096 / m_nLandShaftY;
      int c = (int)( ( step * r + ( 4096 - step ) * r2 ) / 4096 );
      int c2 = (int)( ( step * g + ( 4096 - step ) * g2 ) / 4096 );
      int c3 = (int)( ( step * b + ( 4096 - step ) * b2 ) / 4096 );
      int color = ( c << 16 ) | ( c2 << 8 ) | c3;
      Graphic2D.DrawLine(color, 0, i, CGEngine.testApp.m_Camera.m_nScreenXSize,i);
      yFX += yFXStep; 
    }
  }
  //Draw single line block
  public void RenderRoadLine2Image( Image SourceImage, int x, int y)
  {
    Graphic2D.DrawImage( SourceImage, x, y, Graphics.TOP | Graphics.LEFT );
  }
  //Draw a single road line centered at x
  void DrawLine( int param1, int row, long cameraPos, int x, int y, long index )
  {
    // Takes index's fraction in 4096ths and scales it by imageX. With imageX 256 and index
    // 3*4096+1024 this gives 64, which type 0 then wraps by imageY.
    int imageRow = (int)( imageX * ( index - 4096 * ( index / 4096 ) ) / 4096 );
    int scale = (int)( CGEngine.testApp.m_Camera.GetScaleForDistance( cameraPos ) * m_InitRoadSize / 4096 );
    if (m_nType == 1)  
    {      
      // Type 1 switches between texture rows 0 and 1 every 64 units of index, so its images need
      // at least two rows.
      if(index%128 > 64)
      {
        RenderRoadLine2Image( this.arrRoadLineParams[row].m_array[0], x - scale / 2, y );
      }
      else
      {
        RenderRoadLine2Image( this.arrRoadLineParams[row].m_array[1], x - scale / 2, y );
      }
    }
    else
    if( m_nType == 0 )
    {
      RenderRoadLine2Image( this.arrRoadLineParams[row].m_array[imageRow % imageY], x - scale / 2, y );
    }
    else
    {
      Graphic2D.DrawLine(this.arrRoadLineParams[row].m_color, x - scale / 2, y, x + scale / 2, y);
    }
  }

  public RoadLineParams[] arrRoadLineParams;
  //RGB
  public int m_R = 255;
  public int m_G = 128;
  public int m_B = 64;

public int m_Color1 = 50;
public int m_Color2 = 65;
  public int m_nColor1_R;
  public int m_nColor1_G;
  public int m_nColor1_B;
  public int m_nColor2_R;
  public int m_nColor2_G;
  public int m_nColor2_B;
  public int m_nEnvironment = -1;
private int m_InitRoadSize;
public int m_nLandShaftY;
public int m_nLandAltitude = 0;
//type
public int m_nType = 0;
  //Image block of road line segment
  private int imageX,imageY;

public void SetImage(Image sourceImage)
  {
    PrepareBuffer(sourceImage);
  }
}
