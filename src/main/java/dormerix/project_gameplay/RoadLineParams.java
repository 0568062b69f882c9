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
   * Resamples each row of arr (arrWidth by arrHeight, packed) to size pixels, then blends it
   * toward road colour 1 by (row/rowCount)^2 in 4096ths. For row=5 and rowCount=10 the weight is
   * 1024: 25% colour, 75% texture.
   */
  void Setup( int row, int rowCount, int size, int arrWidth, int arrHeight, int[] arr )
  {
    m_nSize = size;
    int[] nTempArr = new int[m_nSize];
    m_array = new Image[arrHeight];

    long rowFX = ( row * 4096L ) / rowCount;
    long weightFX = ( ( ( rowFX * rowFX ) / 4096 ) );

     // The source step is in 4096ths. Going from 256 to 512 pixels gives 2048, so each source
     // pixel is used twice. size must be positive.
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
         red = (int)( ( weightFX * CGEngine.testApp.m_RoadRenderer.m_nColor1_R + ( 4096 - weightFX ) * red ) / 4096 );
         green = (int)( ( weightFX * CGEngine.testApp.m_RoadRenderer.m_nColor1_G + ( 4096 - weightFX ) * green ) / 4096 );
         blue = (int)( ( weightFX * CGEngine.testApp.m_RoadRenderer.m_nColor1_B + ( 4096 - weightFX ) * blue ) / 4096 );
         nTempArr[i] = ( red << 16 ) | ( green << 8 ) | blue;
       }
       // processAlpha is false, so rows draw opaque. The blend has already dropped alpha.
       m_array[j] = Image.createRGBImage( nTempArr, m_nSize, 1, false );
     }
  }

  /**
   * Blends 90% of colour 2 (at row=0) toward 90% of colour 1 (as row nears rowCount), using
   * the same squared weight as Setup.
   */
  void SetupColor( int row, int rowCount, int size )
  {
    m_nSize = size;
    long rowFX = ( row * 4096L ) / rowCount;
    long weightFX = ( ( ( rowFX * rowFX ) / 4096 ) );
    int t1x = ( CGEngine.testApp.m_RoadRenderer.m_nColor1_R * 9 ) / 10;
    int t2x = ( CGEngine.testApp.m_RoadRenderer.m_nColor1_G * 9 ) / 10;
    int t3x = ( CGEngine.testApp.m_RoadRenderer.m_nColor1_B * 9 ) / 10;

    int t1y = ( CGEngine.testApp.m_RoadRenderer.m_nColor2_R * 9 ) / 10;
    int t2y = ( CGEngine.testApp.m_RoadRenderer.m_nColor2_G * 9 ) / 10;
    int t3y = ( CGEngine.testApp.m_RoadRenderer.m_nColor2_B * 9 ) / 10;

    int r = (int)( ( weightFX * t1x + ( 4096 - weightFX ) * t1y ) / 4096 );
    int g = (int)( ( weightFX * t2x + ( 4096 - weightFX ) * t2y ) / 4096 );
    int b = (int)( ( weightFX * t3x + ( 4096 - weightFX ) * t3y ) / 4096 );

    m_color = ( r << 16 ) | ( g << 8 ) | b;
  }


}
