/*
 * Connects the game framework's lifecycle to CGEngine. init prepares career, achievement, particle
 * and random state. startLoading, then repeated stepLoading calls and endLoading read gameplay
 * data in stages and lay out the touch controls; updateLogic and drawGamePlay then run each frame.
 * The stream and step counter are shared by startLoading and stepLoading, so startLoading must run
 * first to rewind the sequence. Touch and key handlers turn presses into the static direction
 * flags and the inherited pause flag, and open the in-game menu when the pause control is
 * released.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.KeyCommand;
import dormerix.core.Log;
import dormerix.core.RandSync;
import dormerix.core.TouchCommand;
import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.InGameMainMenu;
import dormerix.system.FileManager;
import dormerix.system.ObjectsCache;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MyGame extends Game
{
    /**
     * Opened by loading step 0 and closed by step 3; it stays null when the file could not be
     * opened, and the later steps then skip their reads.
     */
    protected DataInputStream m_dis = null;
    /**
     * Position in the stepLoading sequence: 0 opens the file, 1 does nothing, 2 and 3 read the two
     * engine data blocks, and 4 means every step has run, so further calls just return 1.
     */
    public int m_nLoadingStepNr = 0;
    public static final int NUM_WAVES = 10;
    /**
     * Indexed 0 left, 1 right, 2 accelerate (drawn at the up position) and 3 brake (drawn at the
     * down position); created only in endLoading on touch screens, and null otherwise.
     */
    public CGTexture[] m_IconTextures = null;
    
    //touch region coordinates
    public int m_TouchLeftX;
    public int m_TouchLeftY;
    public int m_TouchRightX;
    public int m_TouchRightY;
    public int m_TouchUpX;
    public int m_TouchUpY;
    public int m_TouchDownX;
    public int m_TouchDownY;
    /**
     * Static so other classes can poll them; a press inside an icon's area sets one, and only a
     * release event clears all four.
     */
    public static boolean upTouchKeyPressed = false;
    public static boolean downTouchKeyPressed = false;
    public static boolean leftTouchKeyPressed = false;
    public static boolean rightTouchKeyPressed = false;
    
    public MyGame()
    {
    }

    public int init()
    {
      CGUserCareer.Reset();
      CGUserCareer.Load();
      //load achievement data
      CGAchievements.Load();
      CGDynamicObj.Initialize();
      CGDynamicObj.SetGlobalScale(120 * 1024);
      //picture from achievement!
      AchievementPopup.Init();
      
      //random logick initialization
      RandSync.Init();
      //random value setup, ms = max 1000 values
      RandSync.SetStartValue((int) System.currentTimeMillis() % 1000);
      return CGEngine.Init();
    }

    /**
     * Destroy gameplay component.
     */
    public void destroy()
    {
      CGDynamicObj.Uninitialize();
      //locks state saving
      CGUserCareer.Save();
      CGEngine.Destroy();
    }

    /**
     * Prepare the gameplay component for loading.
     *
     * @param gameplayDatPath - path to the gameplay.dat resource file.
     */
    public int startLoading(String gameplayDatPath)
    {
      //clear XML texture arrays
      TextureManager.ClearTextures();
      //clear renderer data
      CGEngineRenderer.Init();
            
      // Dropping the stream and rewinding the counter makes the next stepLoading call start by
      // opening the file again; the path argument is not used here.
      m_dis = null;
      m_nLoadingStepNr = 0;
      
      return 1;
    }

    /**
     * Step by step loading of gameplay component.
     *
     * @param gameplayDatPath - path to the gameplay.dat resource file.
     * @return -  <code>0</code> if there was some error during gameplay
     *            data loading.<br>
     *            <code>1</code> otherwise.
     */
    public int stepLoading(String gameplayDatPath)
    {
      try
      {
        if ( m_nLoadingStepNr == 0 )
        {
          // If the file cannot be opened the counter still advances to 1 and 0 is returned; later
          // calls continue with a null stream, so steps 2 and 3 read nothing.
          InputStream is = FileManager.OpenFile( gameplayDatPath );
          if ( is == null )
          {
            System.out.println( "is = NULL !!!  "+gameplayDatPath );
            m_nLoadingStepNr = 1;
            return 0;
          }
          m_dis = new DataInputStream( is );
          m_nLoadingStepNr = 1;
        }
        else if ( m_nLoadingStepNr == 1 )
        {
          //this step reads nothing
          if ( m_dis != null )
          {
          }
          m_nLoadingStepNr = 2;
        }
        else if ( m_nLoadingStepNr == 2 )
        {
          if ( m_dis != null )
            CGEngine.Load1( m_dis );
          m_nLoadingStepNr = 3;
        }
        else if ( m_nLoadingStepNr == 3 )
        {
          if ( m_dis != null )
          {
            // Load2 follows Load1 on the same stream in the next step, and the stream is closed
            // only after this second block is read.
            CGEngine.Load2( m_dis );
            m_dis.close();
          }
          m_nLoadingStepNr = 4;
        }
        return 1;
      }
      catch ( Exception e )
      {
        // An exception from opening or reading is logged and reported as 0, leaving the counter at
        // the failed step so that a further call repeats it.
        Log.DEBUG_LOG(16, "Engine " + gameplayDatPath +
                      " loading error!!!");
        return 0;
      }
    }

    /**
     * Finish gameplay loading of resources. May be used for data caching or other
     * processing needed after each resource loaded.
     *
     * @param gameplayDatPath - path to the gameplay.dat resource file.
     * @return -  <code>1</code>.
     */
    public int endLoading(String gameplayDatPath)
    {
      ApplicationData.generalGameMode = 4;

      ApplicationData.SetMusic();
            
      if (ApplicationData.isTouchScreen) {
        m_IconTextures = new CGTexture[4];
        //Control
        m_IconTextures[0] = TextureManager.AddTexture("/Touch_left.png");
        m_IconTextures[1] = TextureManager.AddTexture("/Touch_right.png");
        //Action
        m_IconTextures[2] = TextureManager.AddTexture("/Touch_accel.png");
        m_IconTextures[3] = TextureManager.AddTexture("/Touch_Brake.png");
        //areas of icons
        m_TouchLeftX = 0;
        // The left and right icons share one row above the pause button, the tachometer texture,
        // one icon height and two font lines; for example 320-30-60-40-2*15 = 160 for a 320 pixel
        // screen, 30 pixel pause image, 60 pixel tachometer, 40 pixel icons and 15 pixel font.
        m_TouchLeftY = ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() - CGEngine.m_TachoMPH_Texture.GetHeight() - m_IconTextures[0].GetHeight() - ApplicationData.defaultFont.getFontHeight() * 2;
        m_TouchRightX = ApplicationData.screenWidth - m_IconTextures[1].GetWidth();
        m_TouchRightY = m_TouchLeftY;
        m_TouchDownX = 0;
        m_TouchUpX = ApplicationData.screenWidth - m_IconTextures[1].GetWidth();
        // Accelerate sits one icon height above the right icon, and brake one icon height below
        // the left icon at the left edge; with the numbers above, up is at 120 and down at 120+80
        // = 200.
        m_TouchUpY = m_TouchLeftY - m_IconTextures[1].GetHeight();
        m_TouchDownY = m_TouchUpY + m_IconTextures[0].GetHeight() * 2;
      } else {
        m_IconTextures = null;
      }
      return 1;
    }

    /**
     * Update component logic.
     *
     * @param frameDeltaTime - time delta of the current game loop.
     */
    public void updateLogic(long frameDeltaTime)
    {
      CGEngine.Update( (int)frameDeltaTime );
    }

    /**
     * Draw game play.
     */
    public void drawGamePlay()
    {
      try
      {
        CGEngine.Render();
      }
      catch ( Exception e )
      {
        // Render exceptions are discarded so that the pause button and touch icons are still drawn
        // for the frame.
        e.getMessage();
      }
      
      // The pressed pause image shows while the flag is set, anchored to the same bottom-right
      // corner that processTouchCommand hit-tests.
      if (pauseTouchKeyPressed) {
              Graphic2D.DrawImage( ObjectsCache.menuSbPAUSE_a, ApplicationData.screenWidth, ApplicationData.screenHeight, 
                        Graphics.BOTTOM | Graphics.RIGHT );
            } else {
            Graphic2D.DrawImage( ObjectsCache.menuSbPAUSE, ApplicationData.screenWidth, ApplicationData.screenHeight, 
                        Graphics.BOTTOM | Graphics.RIGHT );
            }
      //draw "touch areas"
      //Control
      if (ApplicationData.isTouchScreen) {
        // Icons appear only in game state 1; steering icons are left out for race type 1, and
        // processTouchCommand also skips their hit tests for that type.
        if (CGEngine.testApp.m_nGameState == 1) {
            if (CGEngine.selectedRaceType != 1) {
            Graphic2D.DrawImage(m_IconTextures[0], m_TouchLeftX, m_TouchLeftY, Graphics.TOP | Graphics.LEFT);
            Graphic2D.DrawImage(m_IconTextures[1], m_TouchRightX, m_TouchRightY, Graphics.TOP | Graphics.LEFT);
            }
            //Action
              Graphic2D.DrawImage(m_IconTextures[2], m_TouchUpX, m_TouchUpY, Graphics.TOP | Graphics.LEFT);
              Graphic2D.DrawImage(m_IconTextures[3], m_TouchDownX, m_TouchDownY, Graphics.TOP | Graphics.LEFT);
        }
      }
    }

    /**
     * Process touch input of game play.
     *
     * @param touchCommand - data of touch input.
     */
    public void processTouchCommand(TouchCommand touchCommand)
    {
    try {
      // onPressed 1 sets flags, 0 clears them and 2 changes nothing, so a flag stays set from its
      // press until the next release anywhere on screen.
      if ( touchCommand.onPressed == 1 )
      {

          //**************************************
         //try to check right buttons area on screen
          //***************************************
         if ( touchCommand.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() &&
            touchCommand.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth() ){
          // A press in the pause area only arms the pause flag and returns without testing the
          // icons; the menu opens on release.
          Game.pauseTouchKeyPressed = true;
          return;
         } else {
            Game.pauseTouchKeyPressed = false;
         }
         
         ///////////////     
         //Control
         ///////////////
          if (CGEngine.selectedRaceType != 1) {
          //check left button
          if (touchCommand.areaX >= m_TouchLeftX && touchCommand.areaX <= m_TouchLeftX + m_IconTextures[0].GetWidth() && touchCommand.areaY >= m_TouchLeftY && touchCommand.areaY <= m_TouchLeftY + m_IconTextures[0].GetHeight()) {
             leftTouchKeyPressed = true;
          }
          
          //check right button
          if (touchCommand.areaX >= m_TouchRightX && touchCommand.areaX <= m_TouchRightX + m_IconTextures[0].GetWidth() && touchCommand.areaY >= m_TouchRightY && touchCommand.areaY <= m_TouchRightY + m_IconTextures[0].GetHeight()) {
             rightTouchKeyPressed = true;
          }
          }
         
          ///////////////
          //Action
          ///////////////
          //check up button
         if (touchCommand.areaX >= m_TouchUpX && touchCommand.areaX <= m_TouchUpX + m_IconTextures[2].GetWidth() && touchCommand.areaY >= m_TouchUpY && touchCommand.areaY <= m_TouchUpY + m_IconTextures[2].GetHeight()) {
             // In game state 1 with a manual gearbox, each press on the accelerate icon also
             // shifts gear once, the same as the UP key in processKeyCommand.
             upTouchKeyPressed = true;
             //gear change in manual mode
             if (CGEngine.testApp.GetGameState()==1 && CGEngine.testApp.GetBolid (0).GetManualGear())
              CGEngine.testApp.GetBolid (0).ChangeGear ();
          }
         
          //check down button
          if (touchCommand.areaX >= m_TouchDownX && touchCommand.areaX <= m_TouchDownX + m_IconTextures[3].GetWidth() && touchCommand.areaY >= m_TouchDownY && touchCommand.areaY <= m_TouchDownY + m_IconTextures[3].GetHeight()) {
             downTouchKeyPressed = true;
          }

      }
      else
      if ( touchCommand.onPressed == 2 )
        ;

      else
      if ( touchCommand.onPressed == 0 )
      {          
         //released on the pause button: open the in-game menu
         if (Game.pauseTouchKeyPressed &&
             touchCommand.areaY > ApplicationData.screenHeight - ObjectsCache.menuSbPAUSE.GetHeight() &&
             touchCommand.areaX > ApplicationData.screenWidth - ObjectsCache.menuSbPAUSE.GetWidth() ){
              // Clearing the flag before switching screens stops the pressed pause image from
              // showing when play resumes.
              Game.pauseTouchKeyPressed = false;
              UIScreen.SetCurrentScreen( new InGameMainMenu() );
              return;
         }
         // A release outside the pause area clears all four direction flags together, whichever
         // icon was pressed.
         leftTouchKeyPressed = false;
         rightTouchKeyPressed = false;
         upTouchKeyPressed = false;
         downTouchKeyPressed = false;
      }
      
      
    } catch (Exception e) {
    }

    }

    /**
     * Process key input of game play.
     *
     * @param keyCommand - data of key input.
     */
    public void processKeyCommand(KeyCommand keyCommand)
    {
      if (keyCommand.pressed)
      {
        // UP shifts gear only in state 1 when car 0 uses manual gears, mirroring the accelerate
        // touch icon.
        if (keyCommand.keyCode == Canvas.UP && CGEngine.testApp.GetGameState()==1 && CGEngine.testApp.GetBolid (0).GetManualGear())
          CGEngine.testApp.GetBolid (0).ChangeGear ();

         // The second soft key acts like the pause button: pressing it with no UI screen arms the
         // flag, and the release branch opens the menu even without a matching press.
         if ( UIScreen.GetCurrentScreen() == null && keyCommand.keyCode == ApplicationData.SoftButton2_Code )
         {
              pauseTouchKeyPressed = true;
         }  
        
        if (!ApplicationData.isTouchScreen && UIScreen.GetCurrentScreen() == null)
         {
         }
       }
      //Key released
      else
      {
         if ( UIScreen.GetCurrentScreen() == null && keyCommand.keyCode == ApplicationData.SoftButton2_Code )
         {
              pauseTouchKeyPressed = false;
              UIScreen.SetCurrentScreen( new InGameMainMenu() );
         }
      }
    }
}
