package dormerix.system;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Adapter class for the game's display and input devices on MIDP, via a
 * GameCanvas subclass.
 */
public class GameScreen extends GameCanvas
{
	/**************************************************************************
	 * Attributes
	 **************************************************************************/

	/**
	 * First show flag.
	 */
	public boolean firstShowPending;

	/**
	 * Display engine state.
	 */
	public boolean shown;

	/**
	 * Defines whether the fire key is being held or not.
	 */
	protected boolean fireHeld;

	/**
	 * Defines whether the down key is being held or not.
	 */
	protected boolean downHeld;

	/**
	 * Defines whether the left key is being held or not.
	 */
	protected boolean leftHeld;

	/**
	 * Defines whether the right key is being held or not.
	 */
	protected boolean rightHeld;

	/**
	 * Suspended state of system.
	 */	
	public static boolean paused = false;
	
	/**************************************************************************
	 * Methods
	 **************************************************************************/
	
	/**
	 * Default constructor.
	 */
	public GameScreen()
	{
		// Call super constructor
		super(false);
		
		// firstShowPending keeps showNotify from resuming music on the very first show, when no
		// track has been started yet.
		firstShowPending = true;
		shown = true;
		fireHeld = false;
		downHeld = false;
		leftHeld = false;
		rightHeld = false;
		
		// Set full screen mode
		setFullScreenMode(false);
		// Full screen is first turned off and then on, so the mode change is applied even when the
		// device already reports full screen.
		setFullScreenMode(true);
		
		// Check pointer availability
		dormerix.core.GameContext.hasPointer = hasPointerEvents();
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#hideNotify()
	 */
	protected void hideNotify()
	{
		// Update display state
		shown = false;
		
		// The pause menu opens only outside state 3 and only when no popup is already showing;
		// this matches Application.pauseApp.
		if (dormerix.core.GameContext.state != 3 &&
				dormerix.ui.ScreenManager.getPopup() == null)
		{
			// Activate the pause menu
			dormerix.core.GameContext.showPauseMenu();
		}
		
		// LifeCycle
		dormerix.core.GameContext.suspend();
		
		// Clear the input						
		downHeld = fireHeld = leftHeld = rightHeld = false;
		// Held flags are cleared before music is paused so that a key held while the screen hid is
		// not still reported held on return.
		if (dormerix.core.GameContext.soundManager != null)
		{
			dormerix.core.GameContext.soundManager.pauseMusic();
		}   
		
		// This static flag tells Application.startApp that the next start is a resume rather than
		// the first launch.
		paused = true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#showNotify()
	 */
	protected void showNotify()
	{
		// Update display state
		shown = true;
		
		// Restart sound manager
		if (dormerix.core.GameContext.soundManager != null && (!firstShowPending))
		{
			// Music resumes only after the first show and only when a sound manager exists; resume
			// is called on every show.
			dormerix.core.GameContext.soundManager.resumeMusic();
		}
		
		dormerix.core.GameContext.resume();
		firstShowPending = false;
	}
	
	/**
	 * Obtains the height of the visible screen surface.
	 * @return Height of screen
	 */
	public final int getScreenHeight()
	{
		return getHeight();
	}
	
	/**
	 * Obtains the width of the visible screen surface.
	 * @return Width of screen
	 */
	public final int getScreenWidth()
	{
		return getWidth();
	}
	
	/**
	 * Obtains a graphics context for the binding view.
	 * @return The device's graphics context
	 */
	public final Graphics obtainGraphics()
	{
		return getGraphics();
	}
	
	/**
	 * Takes back the view's graphics context output.
	 */
	public final void flushFrame()
	{
		flushGraphics();
	}
	
	/**
	 * Retrieves whether the left key is being held or not.
	 * @return Whether the left key is being held or not
	 */
	public final boolean isLeftHeld()
	{
		// A key counts as held if the flag set from events is true or if GameCanvas currently
		// reports the LEFT bit in its key states.
		if (leftHeld || ((getKeyStates() & GameCanvas.LEFT_PRESSED) != 0))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Retrieves whether the right key is being held or not.
	 * @return Whether the right key is being held or not
	 */
	public final boolean isRightHeld()
	{
		// Same rule as for left: the event flag or the RIGHT_PRESSED bit from getKeyStates.
		if (rightHeld || ((getKeyStates() & GameCanvas.RIGHT_PRESSED) != 0))
		{
			return true;
		}
		return false;
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.game.GameCanvas#getGameAction(int)
	 */
	public int getGameAction(int key)
	{
		// Return the normal action
		return super.getGameAction(key);
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.game.GameCanvas#isShown()
	 */
	public boolean isShown()
	{
		// Return the normal status
		return super.isShown();
	}
}
