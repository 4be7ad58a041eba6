package dormerix.system;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** 
 * Defines the common functionality for all target platforms.
 */
public class Application extends MIDlet implements Runnable
{
	/**************************************************************************
	 * Attributes
	 **************************************************************************/
	
	/**
	 * Unique instance of application.
	 */
	private static Application instance = null;
	
	/**
	 * Rendering canvas.
	 */
	public static dormerix.core.MainCanvas canvas = null;
	
	
	/**************************************************************************
	 * Methods
	 **************************************************************************/
	
	/**
	 * Default constructor.
	 */
	public Application()
	{
		// The instance is published before the canvas is built, so anything the canvas constructor
		// reaches through getInstance already sees this object.
		instance = this;
		
		// Create the abstract rendering canvas
		canvas = new dormerix.core.MainCanvas();
		
		// Read the app's version number from the jad
		getProperty("MIDlet-Version", "1.0.0");
	}
	
	/**
	 * Obtains an instance of this class to be used by the
	 * rest of the system.
	 * @return The unique instance of this class
	 */
	public static Application getInstance()
	{
		return instance;
	}	
	
    /**
     * Method called when the MIDlet must be activated.
     */
    public void startApp()
    {
    	// Check if the game was just paused
    	if (GameScreen.paused)
    	{
    		// A resume after pauseApp only clears the suspended flag; the screens, graphics and
    		// update thread from the first start are kept, and no second thread is launched.
    		dormerix.core.GameContext.suspended = false;
    		return;
    	}
    	
    	// Any failure during setup is swallowed, so the MIDlet stays on whatever screen was
    	// current and no update thread is started.
    	try
    	{
    		// Synchronize the canvas size with the context
            dormerix.core.GameContext.screenWidth = canvas.getScreenWidth();
            dormerix.core.GameContext.screenHeight = canvas.getScreenHeight();
            
            // Portrait/landscape compatibility
            if (dormerix.core.GameContext.isRotated())
            {
            	// In rotated mode the canvas width and height are swapped, so a 240x320 canvas
            	// yields screenWidth 320 and screenHeight 240 for the game.
            	dormerix.core.GameContext.screenHeight = canvas.getScreenWidth();
            	dormerix.core.GameContext.screenWidth = canvas.getScreenHeight();
            }
            
            // Pass a reference for drawing operations to the renderer
            dormerix.graphics.Renderer.setGraphics(canvas.obtainGraphics());
            
            // Show the canvas
            Display.getDisplay(this).setCurrent(canvas);
            
            // Initialize the game context
            dormerix.core.GameContext.init();
            
        	
        	/*
        	 * Launch the update thread
        	 */
        	new Thread(this).start();
    	}
    	catch (Exception e) 
    	{
    		
    	}	 	
    }
    
    /**
     * Method called when the MIDlet must be deactivated. 
     */
    public void pauseApp()
    {
    	// LifeCycle
    	GameScreen.paused = true;
    	// Suspension runs before the pause menu check, and an exception from it is ignored so that
    	// the input and music are still reset below.
    	try{
    		System.out.println("               !!!!!!11pauseApp() ");
	    	dormerix.core.GameContext.suspend();
	    	
    	}catch(Exception ex){}
    	
    	// This check mirrors GameScreen.hideNotify: the pause menu is shown only outside state 3
    	// and only when no popup is open.
    	canvas.shown = false;
    	if (dormerix.core.GameContext.state != 3 
    	&& dormerix.ui.ScreenManager.getPopup() == null)
    	{
    		// Activate the pause menu
			dormerix.core.GameContext.showPauseMenu();
		}
		
		// Clear the input				
		canvas.downHeld = canvas.fireHeld = canvas.leftHeld = canvas.rightHeld = false;
		// The sound manager can still be null if the MIDlet is paused before the game context has
		// created it.
		if (dormerix.core.GameContext.soundManager != null)
		{
			dormerix.core.GameContext.soundManager.pauseMusic();
		}   
		
		
		// The flag is set again at the end so that startApp takes its short resume path even if
		// the steps above changed it.
		GameScreen.paused = true;
    }
    
    /**
     * Method called before the MIDlet is terminated.
     * 
     * @param unconditional
     *            Indicates whether the MIDlet must be unconditionally
     *            terminated, without raising the MIDletStateChangeException
     */
    public void destroyApp(boolean unconditional)
    {
    	// Unload errors are ignored, so destroyApp never throws MIDletStateChangeException,
    	// whatever the value of unconditional.
    	try
    	{
	    	/*
	    	 * Unload the game
	    	 */
	    	dormerix.core.GameContext.unload();
    	}
    	catch (Exception e)
    	{
    		
    	}
    }
    
    /**
     * Obtains a boolean property from the JAD file.
     * @param property      The name of the desired property
     * @param defaultValue  Default value assigned if the property can't be retrieved
     * 
     * @return The stored boolean property
     */
    public final boolean getBooleanProperty(String property, boolean defaultValue)
    {
    	// Read the property
    	String value = readAppProperty(property);
    	// A missing value gives defaultValue; otherwise only the exact lowercase string "true"
    	// gives true, and any other text gives false.
    	if (value == null)
    	{
    		return defaultValue;
    	}
    	if (value.compareTo("true") != 0)
    	{
    		return false;
    	}
    	return true;
    }
    
    /**
     * Obtains a property from the JAD file.
     * @param property      The name of the desired property
     * @param defaultValue  Default value assigned if the property can't be retrieved
     * 
     * @return The stored property
     */
    public final String getProperty(String property, String defaultValue)
    {
    	// Read the property
    	String value = readAppProperty(property);
    	// A property that is missing or that failed to read falls back to defaultValue; an empty
    	// string is returned unchanged.
    	if (value == null)
    	{
    		return defaultValue;
    	}
    	return value;
    }
    
    /**
     * Reads a property value from the JAD file.
     * @param property The name of the desired property
     * 
     * @return The stored property value
     */
    private String readAppProperty(String property)
    {
	    // Any exception from getAppProperty is turned into null, so callers cannot tell a failed
	    // read from a missing property.
	    try
	    {
			return getAppProperty(property);
		}
		catch (Exception e)
		{
			
		}
		return null;
    }
    
	/**
	 * Main game thread.
	 */
	public void run()
	{
		// The loop runs update back to back with no sleep, so update itself sets the pace of
		// frames; the loop ends only when running becomes false.
		try
		{
			/*
			 * Main loop
			 */
			while (dormerix.core.GameContext.running)
			{
				// Update logic
				dormerix.core.GameContext.update();
			}
			
			/*
			 * Unload the game
			 */
			dormerix.core.GameContext.unload();
			// The MIDlet destroys itself here after unload, and clearing instance makes later
			// getInstance calls return null.
			instance.notifyDestroyed();
			instance = null;
		}
		catch (Exception e)
		{
    		// Capture exception
	    	System.out.println("run: Exception on update thread! " + e.getMessage());
		}
	}
}
