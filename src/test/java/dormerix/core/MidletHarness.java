package dormerix.core;

import dormerix.system.Application;
import dormerix.ui.ScreenManager;

import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless host, in this JVM (each test class has a JVM
 * of its own), and plays it with the device's keys and touches.
 */
public final class MidletHarness
{
	/**
	 * These codes go straight to the canvas's keyPressed and keyReleased, with no device key
	 * mapping in between.
	 */
	public static final int UP = -1;
	public static final int DOWN = -2;
	public static final int LEFT = -3;
	public static final int RIGHT = -4;
	public static final int FIRE = -5;
	public static final int LEFT_SOFT = -6;
	public static final int RIGHT_SOFT = -7;
	
	public interface Condition
	{
		boolean holds();
	}
	
	/**
	 * Starts the MIDlet and waits for its splash page.
	 */
	public static void start()
	{
		// The host runs on a daemon thread, so the test thread goes on driving it and the JVM can
		// end while the host still runs.
		Thread host = new Thread(new Runnable()
		{
			public void run()
			{
				Headless.main(new String[] {"--appclassloader", "system", "dormerix.system.Application"});
			}
		});
		host.setDaemon(true);
		host.start();
		// First any screen with the MIDlet running, then the splash class with its transition
		// over.
		waitFor("the splash page", new Condition()
		{
			public boolean holds()
			{
				return GameContext.running && ScreenManager.getPopup() != null;
			}
		});
		waitForScreen(dormerix.screens.SplashScreen2.class);
	}
	
	/**
	 * Starts the MIDlet and leads it past the splash page with UP.
	 */
	public static void startToMainMenu()
	{
		start();
		key(UP);
		waitForScreen(dormerix.screens.MainMenuScreen.class);
	}
	
	public static void waitFor(String what, Condition condition)
	{
		// Every wait polls each 10 ms and fails after 10 s with an AssertionError naming what it
		// waited for.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.holds())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(10);
		}
	}
	
	/**
	 * Waits until the current screen is of the class, and its transition is over.
	 */
	public static ScreenManager waitForScreen(final Class type)
	{
		waitFor(type.getName(), new Condition()
		{
			public boolean holds()
			{
				ScreenManager screen = ScreenManager.getPopup();
				// A screen still in its transition does not count as shown yet.
				return type.isInstance(screen) && screen.transitionTime >= screen.transitionLimit;
			}
		});
		return ScreenManager.getPopup();
	}
	
	/**
	 * Presses and releases a key, and waits for the frames that handle it.
	 */
	public static void key(int keyCode)
	{
		// The press and the release each get about two frames, 80 ms, so the update thread handles
		// them as separate events.
		Application.canvas.keyPressed(keyCode);
		frames(2);
		Application.canvas.keyReleased(keyCode);
		frames(2);
	}
	
	public static void hold(int keyCode, boolean held)
	{
		if (held)
		{
			Application.canvas.keyPressed(keyCode);
		}
		else
		{
			Application.canvas.keyReleased(keyCode);
		}
		frames(2);
	}
	
	public static void tap(int x, int y)
	{
		Application.canvas.pointerPressed(x, y);
		frames(2);
		Application.canvas.pointerReleased(x, y);
		frames(2);
	}
	
	/**
	 * Drags from one point to another in steps, as a finger swipes.
	 */
	public static void swipe(int x1, int y1, int x2, int y2, int steps)
	{
		Application.canvas.pointerPressed(x1, y1);
		for (int i = 1; i <= steps; i++)
		{
			// Integer steps: from (100, 200) to (100, 140) in 3 steps, the drags go to y 180, 160
			// and 140, ending on the release point.
			Application.canvas.pointerDragged(x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		Application.canvas.pointerReleased(x2, y2);
		frames(2);
	}
	
	/**
	 * Waits for about n frames of the update thread.
	 */
	public static void frames(int n)
	{
		// A frame is taken as 40 ms; this only sleeps and does not sync with the update thread.
		sleep(40 * n);
	}
	
	/**
	 * An interrupt is ignored and only ends the sleep early.
	 */
	public static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch (InterruptedException e)
		{
		}
	}
}
