package dormerix.project_gameplay;

import javax.microedition.lcdui.Image;

/**
 * Data for one road row: either one 1px-high image per source row (textured types) or a single
 * colour.
 */
class RoadLineParams
{
  public int m_nSize;
  public Image[] m_array;
  public int m_color;

  public RoadLineParams()
  {
  }

  /**
   * Resamples each row of arr (arrWidth by arrHeight, packed) to param3 pixels, then blends it
   * toward road colour 1 by (param1/param2)^2 in 4096ths. For param1=5 and param2=10 the weight is
   * 1024: 25% colour, 75% texture.
   */
  void Setup( int param1, int param2, int param3, int arrWidth, int arrHeight, int[] arr )
  {
    m_nSize = param3;
    int[] nTempArr = new int[m_nSize];
    m_array = new Image[arrHeight];

    long param1FX = ( param1 * 4096L ) / param2;
    long param1FX2 = ( ( ( param1FX * param1FX ) / 4096 ) );

     // The source step is in 4096ths. Going from 256 to 512 pixels gives 2048, so each source
     // pixel is used twice. param3 must be positive.
     long stepFX = ( arrWidth * 4096 ) / m_nSize;
     for( int j = 0; j < arrHeight; j++ )
     {
       for( int i = 0; i < m_nSize; i++ )
       {
         nTempArr[i] = (int)( ( i * stepFX ) ) / 4096;
         // Clamp keeps rounding from reading past the end of the source row.
         if( nTempArr[i] >= arrWidth )
           nTempArr[i] = arrWidth - 1;
         nTempArr[i] = arr[j * arrWidth + nTempArr[i]];
         int red = ( nTempArr[i] & 0x00FF0000 ) >> 16;
         int green = ( nTempArr[i] & 0x0000FF00 ) >> 8;
         int blue =  nTempArr[i] & 0x000000FF;
         red = (int)( ( param1FX2 * CGEngine.testApp.m_RoadRenderer.m_nColor1_R + ( 4096 - param1FX2 ) * red ) / 4096 );
         green = (int)( ( param1FX2 * CGEngine.testApp.m_RoadRenderer.m_nColor1_G + ( 4096 - param1FX2 ) * green ) / 4096 );
         blue = (int)( ( param1FX2 * CGEngine.testApp.m_RoadRenderer.m_nColor1_B + ( 4096 - param1FX2 ) * blue ) / 4096 );
         nTempArr[i] = ( red << 16 ) | ( green << 8 ) | blue;
       }
       // processAlpha is false, so rows draw opaque. The blend has already dropped alpha.
       m_array[j] = Image.createRGBImage( nTempArr, m_nSize, 1, false );
     }
  }

  /**
   * Blends 90% of colour 2 (at param1=0) toward 90% of colour 1 (as param1 nears param2), using
   * the same squared weight as Setup.
   */
  void SetupColor( int param1, int param2, int param3 )
  {
    m_nSize = param3;
    long param1FX = ( param1 * 4096L ) / param2;
    long param1FX2 = ( ( ( param1FX * param1FX ) / 4096 ) );
    int t1x = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor1_R * 9 ) / 10 );
    int t2x = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor1_G * 9 ) / 10 );
    int t3x = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor1_B * 9 ) / 10 );

    int t1y = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor2_R * 9 ) / 10 );
    int t2y = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor2_G * 9 ) / 10 );
    int t3y = (int)( ( CGEngine.testApp.m_RoadRenderer.m_nColor2_B * 9 ) / 10 );

    int r = (int)( ( param1FX2 * t1x + ( 4096 - param1FX2 ) * t1y ) / 4096 );
    int g = (int)( ( param1FX2 * t2x + ( 4096 - param1FX2 ) * t2y ) / 4096 );
    int b = (int)( ( param1FX2 * t3x + ( 4096 - param1FX2 ) * t3y ) / 4096 );

    m_color = ( r << 16 ) | ( g << 8 ) | b;
  }


}
