package dormerix.ui;

import dormerix.core.GameContext;
import dormerix.core.GeometryUtil;
import dormerix.core.Progression;
import dormerix.graphics.Image2;
import dormerix.graphics.Renderer;

import java.util.Vector;

/**
 * The base class of every screen, and the holder of the one current screen. A screen hears of
 * keys and touches through its hooks: the left soft key runs cancel(), else fire(); the right one
 * goBack(), else confirm(); FIRE runs fire(); LEFT/UP and RIGHT/DOWN press the arrows and select
 * the previous and next entry; a touched control calls handleButton(id, true) when pressed and
 * handleButton(id, false) when released on it, which is when a screen acts.
 */
public class ScreenManager
{
	/**
	 * Id of the left soft key's control, which plays or enters.
	 */
	public static int playButtonId = 1;
	
	/**
	 * Id of the right soft key's control.
	 */
	private static final int BACK_BUTTON_ID = 2;
	
	/**
	 * Key codes of the soft keys and the clear key.
	 */
	private static final int LEFT_SOFT_KEY = -6;
	private static final int RIGHT_SOFT_KEY = -7;
	private static final int CLEAR_KEY = -8;
	
	/**
	 * Static, so only one screen is current at a time.
	 */
	private static ScreenManager current = null;
	
	public boolean finished = false;
	public ScreenManager previousScreen = null;
	public String title = null;
	public int width;
	public int height;
	public boolean showTitle = true;
	public boolean showBackdrop = true;
	public boolean showOverlay = false;
	/**
	 * Set to go back to the previous screen at the next update.
	 */
	public boolean closing = false;
	public int focusIndex = 0;
	/**
	 * How far the screen still is below its place as it slides in.
	 */
	public int slideOffset = 0;
	/**
	 * Seconds since the screen was shown, counted by the frame loop; it takes no input until
	 * transitionLimit.
	 */
	public float transitionTime = 0.0f;
	public float transitionLimit = 0.0f;
	public float transitionLength = 0.25f;
	protected int padLeft;
	protected int padTop;
	protected int padRight;
	protected int padBottom;
	private Vector controls = new Vector();
	private Control touchedControl = null;
	
	public ScreenManager()
	{
		width = GameContext.screenWidth;
		height = GameContext.screenHeight;
	}
	
	/**
	 * Makes a screen current; null leaves the game alone on the screen.
	 */
	public static void setScreen(ScreenManager screen)
	{
		// The old screen hears onHide before the new one is reset. Passing the current screen
		// again hides it, then restarts it.
		if (current != null)
		{
			current.onHide();
		}
		current = screen;
		if (screen != null)
		{
			// reset runs before onShow, so onShow sees the transition restarted and closing
			// cleared.
			screen.reset();
			screen.onShow();
		}
	}
	
	/**
	 * @return The current screen, or null
	 */
	public static ScreenManager getPopup()
	{
		return current;
	}
	
	public void setPreviousScreen(ScreenManager screen)
	{
		previousScreen = screen;
	}
	
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	public void setPadding(int left, int top, int right, int bottom)
	{
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}
	
	/**
	 * Places the soft keys in the bottom corners; a null image leaves that key out.
	 */
	public void setSoftKeys(Image2 left, Image2 leftPressed, Image2 right, Image2 rightPressed)
	{
		// The old soft keys go first. findControl returns only the first control with an id, so
		// duplicates would hide the new keys.
		removeControl(playButtonId);
		removeControl(BACK_BUTTON_ID);
		if (left != null)
		{
			// Bottom-left corner: a 30 px image on a 320 px screen sits at y 290.
			addControl(new Button(0, height - left.getHeight(), left, leftPressed, playButtonId));
		}
		if (right != null)
		{
			addControl(new Button(width - right.getWidth(), height - right.getHeight(), right, rightPressed, BACK_BUTTON_ID));
		}
	}
	
	public void addControl(Control control)
	{
		controls.addElement(control);
	}
	
	public void removeControl(int id)
	{
		Control control = findControl(id);
		if (control != null)
		{
			// Only the first control with the id is removed.
			controls.removeElement(control);
		}
	}
	
	/**
	 * @return The control with the id, or null
	 */
	public Control findControl(int id)
	{
		for (int i = 0; i < controls.size(); i++)
		{
			Control control = (Control) controls.elementAt(i);
			if (control.id == id)
			{
				return control;
			}
		}
		return null;
	}
	
	/**
	 * Releases every pressed control.
	 */
	public void resetSelection()
	{
		for (int i = 0; i < controls.size(); i++)
		{
			((Control) controls.elementAt(i)).setPressed(false);
		}
	}
	
	/**
	 * Called when a control has acted.
	 */
	public void onButtonPressed()
	{
		resetSelection();
	}
	
	/**
	 * Starts the screen's transition.
	 */
	public void reset()
	{
		transitionTime = 0.0f;
		// Keys and touches are ignored until transitionTime reaches this, 0.25 s by default.
		transitionLimit = transitionLength;
		closing = false;
	}
	
	public void onShow()
	{
	}
	
	public void onHide()
	{
	}
	
	/**
	 * Advances the slide; a closing screen gives way to the previous one.
	 */
	public void update(float seconds)
	{
		if (slideOffset > 0)
		{
			// The + 1 moves the slide at least a pixel per update. With height 320 and 0.02 s, it
			// moves 25 + 1 = 26 px.
			slideOffset -= (int) (4 * height * seconds) + 1;
			if (slideOffset < 0)
			{
				slideOffset = 0;
			}
		}
		if (closing)
		{
			// Cleared before the switch. A null previous screen leaves the game alone on the
			// screen.
			closing = false;
			setScreen(previousScreen);
		}
	}
	
	/**
	 * Draws the screen: paint() under the controls, then draw() in white, then the controls.
	 */
	public void render()
	{
		paint();
		Renderer.setColor(0xffffff);
		draw();
		for (int i = 0; i < controls.size(); i++)
		{
			Control control = (Control) controls.elementAt(i);
			// The offset is added only while drawing and taken off again, so touch tests use the
			// resting places.
			control.y += slideOffset;
			control.draw();
			control.y -= slideOffset;
		}
	}
	
	public void paint()
	{
	}
	
	public void draw()
	{
	}
	
	/**
	 * Hands a key to the screen once its transition is over.
	 */
	public void handleKey(GeometryUtil key, Progression event)
	{
		// Keys are ignored during the transition. An onKey that returns true takes the key, and
		// none of the handling below runs.
		if (finished || transitionTime < transitionLimit || onKey(event))
		{
			return;
		}
		int code = key.keyCode;
		if (key.pressed)
		{
			// A press only shows the arrow or soft key as pressed; the actions wait for the
			// release.
			if (code == 2 || code == 1)
			{
				pressPrev();
			}
			else if (code == 5 || code == 6)
			{
				pressNext();
			}
			else if (code == LEFT_SOFT_KEY || code == RIGHT_SOFT_KEY)
			{
				Control softKey = findControl(code == LEFT_SOFT_KEY ? playButtonId : BACK_BUTTON_ID);
				if (softKey != null)
				{
					softKey.setPressed(true);
				}
			}
			return;
		}
		// Every control is released before a key acts, so no pressed look outlasts the key.
		resetSelection();
		if (code == 2 || code == 1)
		{
			selectPrevious();
		}
		else if (code == 5 || code == 6)
		{
			selectNext();
		}
		else if (code == 8)
		{
			fire();
		}
		else if (code == LEFT_SOFT_KEY)
		{
			softKey(playButtonId);
		}
		else if (code == RIGHT_SOFT_KEY)
		{
			softKey(BACK_BUTTON_ID);
		}
		else if (code == CLEAR_KEY)
		{
			handleBack();
		}
	}
	
	/**
	 * Hands a touch to the screen once its transition is over.
	 */
	public void handlePointer(GeometryUtil touch)
	{
		if (!finished && transitionTime >= transitionLimit)
		{
			onTouch(touch);
		}
	}
	
	/**
	 * Runs a soft key's action, if the key is there and enabled.
	 */
	private void softKey(int id)
	{
		Control control = findControl(id);
		// A soft key that is absent or disabled does nothing, whether from a key or a touch.
		if (control == null || !control.enabled)
		{
			return;
		}
		// The left key fires only when cancel() declines; the right one confirms only when
		// goBack() declines.
		if (id == playButtonId)
		{
			if (!cancel())
			{
				fire();
			}
		}
		else if (!goBack())
		{
			confirm();
		}
	}
	
	/**
	 * Presses the control under a touch, and acts when the touch is released on it.
	 */
	public boolean onTouch(GeometryUtil touch)
	{
		if (touch.pressed)
		{
			touchedControl = null;
			// Searches from the last control added, so a later one lying on top takes the touch.
			for (int i = controls.size() - 1; i >= 0 && touchedControl == null; i--)
			{
				Control control = (Control) controls.elementAt(i);
				if (control.contains(touch.x, touch.y))
				{
					touchedControl = control;
				}
			}
			if (touchedControl != null)
			{
				touchedControl.setPressed(true);
				// Soft keys act only on release through softKey; other controls hear the press as
				// well.
				if (touchedControl.id != playButtonId && touchedControl.id != BACK_BUTTON_ID)
				{
					listenerOf(touchedControl).handleButton(touchedControl.id, true);
				}
			}
			return true;
		}
		// The control is taken and cleared before acting, since the action may change the screen.
		Control control = touchedControl;
		touchedControl = null;
		resetSelection();
		// A release off the pressed control does nothing, as does one on a control disabled since
		// the press.
		if (control != null && control.contains(touch.x, touch.y))
		{
			if (control.id == playButtonId || control.id == BACK_BUTTON_ID)
			{
				softKey(control.id);
			}
			else
			{
				listenerOf(control).handleButton(control.id, false);
			}
		}
		return true;
	}
	
	private ScreenManager listenerOf(Control control)
	{
		// A control with no listener reports to this screen.
		return control.listener != null ? control.listener : this;
	}
	
	/**
	 * @return Whether the screen took the key itself
	 */
	public boolean onKey(Progression event)
	{
		return false;
	}
	
	/**
	 * A control is pressed (hold true) or released on (hold false).
	 * @return Whether the screen acted on it
	 */
	public boolean handleButton(int id, boolean hold)
	{
		return false;
	}
	
	public boolean confirm()
	{
		return false;
	}
	
	public boolean cancel()
	{
		return false;
	}
	
	public boolean fire()
	{
		return false;
	}
	
	public boolean goBack()
	{
		return false;
	}
	
	public boolean handleBack()
	{
		return false;
	}
	
	public boolean selectNext()
	{
		return false;
	}
	
	public boolean selectPrevious()
	{
		return false;
	}
	
	public boolean pressNext()
	{
		return false;
	}
	
	public boolean pressPrev()
	{
		return false;
	}
}
