package dormerix.ui;

/**
 * An area of a screen that can be touched; its screen hears of its presses and releases.
 */
public class Control
{
	public int x;
	public int y;
	public int width;
	public int height;
	public int id;
	public boolean pressed = false;
	/**
	 * A disabled control catches no touch and its soft key does nothing. A Button is not drawn
	 * either.
	 */
	public boolean enabled = true;
	/**
	 * The way a pressed arrow moves, -1 left, 1 right.
	 */
	protected float direction = 0.0f;
	/**
	 * When null, the screen whose touch hit the control handles its presses.
	 */
	protected ScreenManager listener = null;
	
	public Control(int x, int y, int width, int height, int id)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.id = id;
	}
	
	public void setPressed(boolean pressed)
	{
		this.pressed = pressed;
	}
	
	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
	
	public void setListener(ScreenManager listener)
	{
		this.listener = listener;
	}
	
	public void setDirection(float direction)
	{
		this.direction = direction;
	}
	
	/**
	 * @return Whether the point is on this control, while it is enabled
	 */
	public boolean contains(int px, int py)
	{
		// The right and bottom edges are outside: x 10 with width 20 covers 10 to 29.
		return enabled && px >= x && px < x + width && py >= y && py < y + height;
	}
	
	public void draw()
	{
	}
}
