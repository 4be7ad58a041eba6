package dormerix.core;

import dormerix.entity.Entity;
import dormerix.game.AchievementPopup;
import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.game.GameScene;
import dormerix.game.Renderer;
import dormerix.game.Score;
import dormerix.screens.DebugOverlay;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.SplashScreen2;
import dormerix.system.Application;
import dormerix.system.OptionsMenu;
import dormerix.system.SoundManager;
import dormerix.system.UiResources;
import dormerix.ui.ScreenManager;

import javax.microedition.lcdui.Font;
import java.util.Vector;

/**
 * The game's shared state and its engine: the start, the frame loop, the input and the change
 * between the menus and play.
 */
public final class GameContext
{
	/**
	 * Input event kinds, queued by the canvas and handled at the start of a frame.
	 */
	public static final int KEY_PRESSED = 0;
	public static final int KEY_RELEASED = 1;
	public static final int POINTER_PRESSED = 2;
	public static final int POINTER_DRAGGED = 3;
	public static final int POINTER_RELEASED = 4;
	
	/**
	 * The level the game scene loads.
	 */
	private static final String LEVEL_RESOURCE = "/gameplay/level.dat";
	
	/**
	 * Frame time aimed at, and the longest step a frame may take, in milliseconds.
	 */
	private static final int FRAME_TIME = 33;
	private static final int MAX_STEP = 100;
	
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * 3 while the menus run, 4 while a level is played.
	 */
	public static int state = 3;
	public static boolean suspended = false;
	public static boolean running = false;
	public static SoundManager soundManager = null;
	public static boolean hasPointer = false;
	/**
	 * Whether the game is steered by touch; a key in play turns it off, a touch on.
	 */
	public static boolean touchMode = false;
	public static TextTable texts = null;
	public static GameFont font = null;
	public static Entity currentScene = null;
	public static int careerProgress = 0;
	public static int careerRecord = 0;
	public static boolean languageSelectable = true;
	public static boolean freezeBounce = false;
	public static int fps = 0;
	public static boolean inputLocked = false;
	/**
	 * The right soft key pauses the game.
	 */
	public static int pauseKey = -7;
	
	private static Vector events = new Vector();
	private static long lastFrameTime = 0;
	private static long fpsTime = 0;
	private static int fpsFrames = 0;
	private static GeometryUtil pressEvent = new GeometryUtil();
	private static Progression actionEvent = new Progression();
	
	/**
	 * Reads the settings, texts, font, sound and menu images, and shows the splash page.
	 */
	public static void init()
	{
		OptionsMenu.loadConfiguration();
		texts = TextTable.load("/gameTexts.EEE", OptionsMenu.languageIndex);
		// The saved index may lie past the languages the table holds, which is always so when the
		// resource is missing and the count is 0. The first language is used then.
		if (OptionsMenu.languageIndex >= texts.getLanguageCount())
		{
			OptionsMenu.languageIndex = 0;
		}
		font = new GameFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
		
		// The sound is on exactly when a volume was saved
		soundManager = new SoundManager();
		if (SoundManager.volume == SoundManager.VOLUME_OFF)
		{
			soundManager.disable();
		}
		OptionsMenu.soundEnabled = soundManager.isEnabled();
		
		UiResources.load();
		CareerData.load();
		AchievementStore.load();
		AchievementPopup.start();
		touchMode = hasPointer;
		
		state = 3;
		running = true;
		// Starting the frame clock here keeps the first step from spanning all the loading.
		lastFrameTime = System.currentTimeMillis();
		ScreenManager.setScreen(new SplashScreen2());
	}
	
	/**
	 * Runs one frame: the input, the game scene in play, the current screen, the popups.
	 */
	public static void update()
	{
		long now = System.currentTimeMillis();
		if (suspended)
		{
			// Keeping the frame clock current while suspended means the first frame after resume
			// steps only its own time, not the whole pause.
			lastFrameTime = now;
			sleep(100);
			return;
		}
		// The step is in milliseconds, measured from the last frame's start.
		long step = now - lastFrameTime;
		if (step > MAX_STEP)
		{
			// A slow frame or a long gap moves the game by at most MAX_STEP, so a 450 ms gap steps
			// only 100 ms.
			step = MAX_STEP;
		}
		lastFrameTime = now;
		
		handleEvents();
		
		if (state == 4 && currentScene != null)
		{
			currentScene.update(step);
			currentScene.draw();
		}
		// Only the top screen updates and draws. It is drawn only if its own update did not
		// replace it, so a new screen never draws before its first update.
		ScreenManager screen = ScreenManager.getPopup();
		if (screen != null)
		{
			if (screen.transitionTime < screen.transitionLimit)
			{
				// transitionTime counts seconds up to transitionLimit, and step is in
				// milliseconds, so a 33 ms frame adds 0.033.
				screen.transitionTime += step / 1000.0f;
			}
			screen.update(step / 1000.0f);
			if (ScreenManager.getPopup() == screen)
			{
				screen.render();
			}
		}
		dormerix.graphics.Renderer.setColor(0xffffff);
		AchievementPopup.draw();
		DebugOverlay.drawDebugOverlay();
		dormerix.graphics.Renderer.refreshDisplay();
		
		// Frames counted over each second give the rate shown
		fpsFrames++;
		if (now - fpsTime >= 1000)
		{
			// For example, 31 frames over 1040 ms give 31 * 1000 / 1040 = 29. fpsTime starts at 0,
			// so the very first frame closes a window at once and reports 0.
			fps = (int) (fpsFrames * 1000 / (now - fpsTime));
			fpsFrames = 0;
			fpsTime = now;
		}
		// Sleeps what is left of the 33 ms frame. A frame that took longer does not sleep at all.
		sleep(FRAME_TIME - (System.currentTimeMillis() - now));
	}
	
	/**
	 * An interrupt only ends the sleep early.
	 */
	private static void sleep(long millis)
	{
		if (millis > 0)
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
	
	/**
	 * Queues an input event of the device; it is handled by the update thread.
	 */
	public static void queueEvent(int kind, int a, int b)
	{
		// Each event is {kind, a, b}: a key code and 0 for keys, x and y for touches. Vector's
		// methods are synchronized; the canvas adds here while the update thread removes in
		// handleEvents.
		events.addElement(new int[] {kind, a, b});
	}
	
	private static void handleEvents()
	{
		// Events are handled in arrival order, all of them before the frame's update.
		while (events.size() > 0)
		{
			int[] event = (int[]) events.elementAt(0);
			events.removeElementAt(0);
			if (event[0] == KEY_PRESSED || event[0] == KEY_RELEASED)
			{
				handleKey(event[1], event[0] == KEY_PRESSED);
			}
			else
			{
				handlePointer(event[0], event[1], event[2]);
			}
		}
	}
	
	private static void handleKey(int rawCode, boolean pressed)
	{
		// Digits, '*' and '#' type the cheat codes
		if (pressed && (rawCode == 35 || rawCode == 42 || (rawCode >= 48 && rawCode <= 57)))
		{
			DebugOverlay.handleCheatKey(rawCode);
		}
		// A key of the device's own carries its game action, where it has one
		int keyCode = rawCode;
		if (rawCode < 0)
		{
			int action = 0;
			try
			{
				// getGameAction may throw for a code that is not a valid key. The raw code is kept
				// then.
				action = Application.canvas.getGameAction(rawCode);
			}
			catch (Exception e)
			{
			}
			if (action != 0)
			{
				keyCode = action;
			}
		}
		// pressEvent and actionEvent are shared objects refilled for every event, so a handler
		// that keeps one sees it change with the next event.
		pressEvent.pressed = pressed;
		pressEvent.keyCode = keyCode;
		actionEvent.action = pressed ? 1 : 0;
		actionEvent.keyCode = keyCode;
		
		// An open screen takes the key. The game scene gets it only in play with no screen on top.
		ScreenManager screen = ScreenManager.getPopup();
		if (screen != null)
		{
			screen.handleKey(pressEvent, actionEvent);
		}
		else if (state == 4 && currentScene != null)
		{
			// A key in play switches steering to keys.
			touchMode = false;
			currentScene.handleKey(pressEvent);
		}
	}
	
	private static void handlePointer(int kind, int x, int y)
	{
		pressEvent.pressed = kind != POINTER_RELEASED;
		pressEvent.x = x;
		pressEvent.y = y;
		actionEvent.action = kind == POINTER_RELEASED ? 0 : 1;
		actionEvent.x = x;
		actionEvent.y = y;
		
		ScreenManager screen = ScreenManager.getPopup();
		if (screen != null)
		{
			// Screens get presses and releases, never drags.
			if (kind != POINTER_DRAGGED)
			{
				screen.handlePointer(pressEvent);
			}
			return;
		}
		if (state != 4 || currentScene == null)
		{
			return;
		}
		// Touch steering is switched on only where the device reports a pointer.
		touchMode = hasPointer;
		if (kind != POINTER_DRAGGED)
		{
			currentScene.handlePointer(actionEvent);
		}
		// The swipe is followed in the coordinates of the field, from its press to its release
		if (kind != POINTER_DRAGGED)
		{
			// A press or a release starts a new trail; drags only add to it, and a release adds no
			// point.
			Game.trail.clear();
		}
		if (kind != POINTER_RELEASED)
		{
			// For example, at offset 10 and scale 2, a screen x of 110 becomes 50 in the field.
			Game.trail.addPoint((x - Renderer.offsetX) / Game.scale, (y - Renderer.offsetY) / Game.scale, Score.ticks);
		}
	}
	
	/**
	 * Builds the game scene and loads the level, then plays it; a level that fails to load leads
	 * back to the main menu. The career and achievements are saved first, as the scene reads them
	 * back from their stores.
	 */
	public static void loadGame()
	{
		CareerData.save();
		AchievementStore.save();
		ScreenManager.setScreen(null);
		GameScene scene = new GameScene();
		// currentScene is set before loading, so getScene already returns the scene while it
		// loads.
		currentScene = scene;
		scene.loadData();
		scene.loadSprites();
		// The level loads in four steps
		for (int i = 0; i < 4; i++)
		{
			// A step that returns 0 stops the load. loadMenu then drops the scene and shows the
			// menu.
			if (scene.loadLevelStep(LEVEL_RESOURCE) == 0)
			{
				loadMenu();
				return;
			}
		}
		scene.startPlay();
	}
	
	/**
	 * Plays the music of the current state.
	 */
	public static void applyState()
	{
		if (state == 4)
		{
			soundManager.playMidi("/galaxy_3.mid");
		}
		else
		{
			soundManager.playMidi("/mainmenu.mid");
		}
	}
	
	/**
	 * Shows the main menu, with its music.
	 */
	public static void loadMenu()
	{
		// The state is reset before applyState so the menu music plays.
		state = 3;
		currentScene = null;
		ScreenManager.setScreen(new MainMenuScreen());
		applyState();
	}
	
	/**
	 * Leads from the splash page to the main menu.
	 */
	public static void showNextScreen()
	{
		loadMenu();
	}
	
	/**
	 * Ends a game: the scene is dropped, and the career and achievements are saved.
	 */
	public static void releaseResources()
	{
		// The state is left as it was, so applyState plays that state's music.
		currentScene = null;
		CareerData.save();
		AchievementStore.save();
		applyState();
	}
	
	/**
	 * Ends the frame loop; the application then unloads and destroys itself.
	 */
	public static void exitApp()
	{
		running = false;
	}
	
	/**
	 * Saves the settings, the career and the achievements, and stops the sound.
	 */
	public static void unload()
	{
		OptionsMenu.saveConfiguration();
		CareerData.save();
		AchievementStore.save();
		if (soundManager != null)
		{
			soundManager.releaseAllPlayers();
		}
	}
	
	public static void suspend()
	{
		suspended = true;
	}
	
	public static void resume()
	{
		suspended = false;
	}
	
	/**
	 * Opens the pause menu over the game.
	 */
	public static void showPauseMenu()
	{
		// Outside play, or with no scene, nothing opens.
		if (state == 4 && currentScene != null)
		{
			ScreenManager.setScreen(new PauseMenu());
		}
	}
	
	/**
	 * The game is laid out for a portrait screen only.
	 */
	public static boolean isRotated()
	{
		return false;
	}
	
	public static boolean isInMenu()
	{
		return state != 4;
	}
	
	public static boolean isLeftPressed()
	{
		return Application.canvas.isLeftHeld();
	}
	
	public static boolean isRightPressed()
	{
		return Application.canvas.isRightHeld();
	}
	
	public static Entity getScene()
	{
		return currentScene;
	}
	
	public static long currentTime()
	{
		return System.currentTimeMillis();
	}
	
	/**
	 * The game has one font, whatever the index.
	 */
	public static GameFont getFont(int index)
	{
		return font;
	}
}
