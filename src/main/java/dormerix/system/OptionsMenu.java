package dormerix.system;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.game.Game;
import dormerix.screens.BackdropDialog;
import dormerix.screens.CreditsScreen;
import dormerix.screens.HintScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.ResetDataDialog;
import dormerix.screens.TitledMenuScreen;
import dormerix.ui.ScreenManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Options menu.
 */
public final class OptionsMenu extends TitledMenuScreen
{
	/**************************************************************************
	 * Attributes
	 **************************************************************************/
	
	private static int ACTION_TOGGLE_SOUND;
	/**
	 * The actions are numbered in order from ACTION_TOGGLE_SOUND = 0 in the static block, giving
	 * CHANGE_LANGUAGE 1, CREDITS 2, HELP 3 and RESET_DATA 4; they must match the order of the items
	 * added in buildMenuItems.
	 */
	private static int ACTION_CHANGE_LANGUAGE;
	private static int ACTION_CREDITS;
	private static int ACTION_HELP;
	private static int ACTION_RESET_DATA;
	/**
	 * The first boolean of the Configuration record is written from this field and skipped on
	 * load.
	 */
	public static boolean soundEnabled;
	private static boolean savedFlag;
	/**
	 * The language index is kept within [0, getLanguageCount()) by onItemSelected, and it also
	 * indexes languageKeys.
	 */
	public static int languageIndex;
	private static String savedText;
	private static String[] languageKeys;
	
	/**************************************************************************
	 * Methods
	 **************************************************************************/

	/**
	 * Default constructor.
	 */	
	public OptionsMenu()
	{
		showTitle = true;
		showOverlay = false;
		
		// The title is set before buildMenuItems, which sets it again only when the language has
		// changed.
		setTitle(dormerix.core.GameContext.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS"));
		buildMenuItems();
		setSoftKeys(UiResources.selectIcon,
		   UiResources.selectIconPressed,
		   UiResources.backKey,
		   UiResources.backKeyPressed);
		
	}
	
	/**
	 * Update all the texts for the game 
	 */
	public static void reloadTexts()
	{	
		if(languageIndex!=dormerix.core.TextTable.currentLanguage)
			dormerix.core.GameContext.texts=dormerix.core.TextTable.load("/gameTexts.EEE", languageIndex);
		
		// Refresh the achievement texts
		AchievementStore.resetAll();
		
		// Refresh the career texts
		CareerData.reset();
	}
	
	/**
	 * Loads the game configuration.
	 * 
	 * @return Whether it could be loaded or not
	 */
	public static boolean loadConfiguration()
	{
		// Open the record store
		Storage store = Storage.openForRead("Configuration");
		
		try
		{
			// Read the content
			DataInputStream dis;			
			// An absent or empty record leaves all fields at their current values and still
			// returns true.
			if ((dis = store.getInputStream()) != null && dis.available() > 0)
			{
				// Skip the stored sound flag
				dis.readBoolean();
				// The read order must match saveConfiguration exactly: boolean, boolean, int
				// volume, UTF text, hints, then career progress and career record.
				savedFlag = dis.readBoolean();
				SoundManager.volume = dis.readInt();
				savedText = dis.readUTF();
				// The saved text holds the chosen language
				if (savedText.length() > 0)
				{
					languageIndex = Integer.parseInt(savedText);
				}
				
				// Read the stored hints
				HintScreen.loadHints(dis);
				
				// Read the career data
				dormerix.core.GameContext.careerProgress = dis.readInt();
				// A truncated record throws partway through, so the fields read before the failure
				// keep their new values and the method returns false.
				dormerix.core.GameContext.careerRecord = dis.readInt();
			}
			
			// Close the file contents stream
			store.close();
		}
		catch (Exception e)
		{
			// On failure the store is not closed here.
			return false;
		}
		
		// True also covers a store that opened but held no data.
		return true;
	}
	
	/**
	 * Saves the game configuration.
	 */
	public static void saveConfiguration()
	{
		// Initialize the record store
		Storage store = Storage.openForWrite("Configuration");
		
		try
		{
			// Create the stream for saving contents
			DataOutputStream dos = store.getOutputStream();
			
			// Write the sound setting
			dos.writeBoolean(soundEnabled);
			
			// Write background flags
			dos.writeBoolean(savedFlag);
			// The field order here is the same layout that loadConfiguration reads back.
			dos.writeInt(SoundManager.volume);
			// writeUTF fails for a null string, so savedText is set to an empty string at class
			// load, and to the chosen language here.
			savedText = String.valueOf(languageIndex);
			dos.writeUTF(savedText);
			
			// Write the hint bitmasks
			HintScreen.saveHints(dos);
			
			// Write the career data
			dos.writeInt(dormerix.core.GameContext.careerProgress);
			// If writing throws, close is skipped and the exception is dropped silently.
			dos.writeInt(dormerix.core.GameContext.careerRecord);
			
			// Save changes
			store.close();
		}
		catch (IOException io)
		{
			
		}
	}
	
	/**
	 * Rebuilds the menu items, reloading the texts if the language changed.
	 */
	private void buildMenuItems()
	{
		// Clear current items
		clearItems();
		
		// The table is reloaded only when the selected index differs from the loaded language,
		// which keeps a full reload out of every menu rebuild.
		if (languageIndex != dormerix.core.TextTable.currentLanguage)
		{
			dormerix.core.GameContext.texts = dormerix.core.TextTable.load("/gameTexts.EEE", languageIndex);
			setTitle(dormerix.core.GameContext.texts.getText(languageIndex, "TID_MAIN_MENU_OPTIONS"));
			setSoftKeys(UiResources.selectIcon,
			   UiResources.selectIconPressed,
			   UiResources.backKey,
			   UiResources.backKeyPressed);
				
		}
		
		// With sound enabled, none of the labels is added unless volume equals one of the three
		// levels exactly, and then the first item is missing.
		if (dormerix.core.GameContext.soundManager.isEnabled())
		{
			int volume = SoundManager.volume;
			
			// Volume 
			if (volume == SoundManager.VOLUME_LOW)
			{
				// Options (text)
				addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
			}
			else if (volume == SoundManager.VOLUME_MEDIUM)
			{
				// Options (text)
				addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));	
			}
			else if (volume == SoundManager.VOLUME_HIGH)
			{
				// Options (text)
				addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
			}
				
		}
		else
		{
			// Volume 0
			addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_OPTIONS_SOUND_OFF"));
		}
		
		// If game can change the language, show the menu option
		if (dormerix.core.GameContext.state != 4)
		{
			// Language text
			String str = dormerix.core.GameContext.texts.getText(languageIndex, "TID_ID_LANGUAGE");
			
			// Append the language name
			str = str + dormerix.core.GameContext.texts.getText(languageIndex, languageKeys[languageIndex]);
			
			// Show language
			addItem(str);
		}
	
		// Credits and help
		addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_HEADER_CREDITS"));
		// Items are added in this order: sound, then language and credits, then help and reset.
		// When state is 4 the language item is skipped, so index positions move.
		addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_HELP"));
		
		// Reset data option
		if (dormerix.core.GameContext.state != 4)
		{	
			// Reset is offered only outside state 4.
			addItem(dormerix.core.GameContext.texts.getText(languageIndex, "TID_OPTIONS_RESETAPP_DATA"));
		}
							
	}

	/* (non-Javadoc)
	 * @see dormerix.screens.TitledMenuScreen#onItemSelected(int)
	 */
	public final void onItemSelected(int index)
	{
		// Without the language item (state 4) the items after sound stand one place higher.
		if (dormerix.core.GameContext.state == 4 && index > ACTION_TOGGLE_SOUND)
		{
			index++;
		}
		
		// Index 0 is the sound item; setVolume switches between off and medium whatever argument
		// it gets.
		if (index == ACTION_TOGGLE_SOUND)
		{
			// Alternate the sound
			boolean soundWasOn = dormerix.core.GameContext.soundManager.isEnabled();
			// Background music starts only on a change from off to on, so a track already playing
			// is not restarted.
			dormerix.core.GameContext.soundManager.setVolume(19);
			
			// Check the sound state
			if (dormerix.core.GameContext.soundManager.isEnabled())
			{	
				soundEnabled=true;
						
				// If sound will be enabled, start background music
				if (!soundWasOn)
				{
					
					// In the menu the menu theme plays; in the game, worlds 1 to 5 each map to a
					// track, and any other world plays nothing.
					if (dormerix.core.GameContext.isInMenu())
					{
						dormerix.core.GameContext.soundManager.playMidi("/mainmenu.mid");
					}
					else
	        		{
						switch(Game.world)
						{
							case 1:dormerix.core.GameContext.soundManager.playMidi("/galaxy_3.mid");break;
				    		case 2:dormerix.core.GameContext.soundManager.playMidi("/galaxy_3.mid");break;
				    		case 3:dormerix.core.GameContext.soundManager.playMidi("/galaxy_3.mid");break;
				    		case 4:dormerix.core.GameContext.soundManager.playMidi("/galaxy_3.mid");break;
				    		case 5:dormerix.core.GameContext.soundManager.playMidi("/galaxy_3.mid");break;
						}
	        		}
										
				}
			}
			else
			{
				soundEnabled=false;
			}
		}
		else if (index == ACTION_RESET_DATA)
		{	
			ScreenManager.setScreen(new ResetDataDialog());
			return;
		}
		else if (index == ACTION_CHANGE_LANGUAGE)
		{
			// Change the language
			if (dormerix.core.GameContext.languageSelectable)
			{
				// The language index may run past the end here; the range check below wraps it
				// back to 0.
				languageIndex++;
			}
		}
		else if (index == ACTION_CREDITS)
		{
			// Open the credits screen
			CreditsScreen creditsScreen = new CreditsScreen(true, 0, false, this);
			ScreenManager.setScreen(creditsScreen);
		}
		else if (index == ACTION_HELP)
		{
			// Generate the help screen
	    	BackdropDialog helpScreen = new BackdropDialog(DialogMetrics.dialogX,
	                DialogMetrics.dialogY,
	                dormerix.core.GameContext.screenWidth - 2 * DialogMetrics.dialogX,
	                DialogMetrics.dialogHeight,
	                true,
	                this);
			// In the help text, "+" is passed to setText as the separator for splitting it into
			// lines.
			helpScreen.setTitle(dormerix.core.GameContext.texts.getText(languageIndex, "TID_HELP"));
			
			// Obtain the menu help text and divide it into lines
			String helpText = dormerix.core.GameContext.texts.getText(languageIndex, "TID_HELP_TEXT");
			helpScreen.setSoftKeys(null,
								 null,
								 UiResources.backKey,
								 UiResources.backKeyPressed);
			helpScreen.clearText();
			helpScreen.setText(helpText, "+");

			// Display the screen
			ScreenManager.setScreen(helpScreen);
		}
		
		// Check if the current language is invalid
		if (languageIndex < 0)
		{
			// Wraparound: with 7 languages, -1 becomes 6 and 7 becomes 0.
			languageIndex = (dormerix.core.GameContext.texts.getLanguageCount() - 1);
		}
		if (languageIndex >= dormerix.core.GameContext.texts.getLanguageCount())
		{
			languageIndex = 0;
		}
		
		// Redraw the available menu items
		buildMenuItems();
	}

	/*
	 * (non-Javadoc)
	 * @see dormerix.screens.TitledMenuScreen#openPreviousScreen()
	 */
	public final boolean openPreviousScreen()
	{
		// Go back to the previous menu
		if (dormerix.core.GameContext.state != 3)
		{
			// Outside state 3 Back returns to the pause menu; in state 3 it returns to the main
			// menu.
			PauseMenu pauseMenu = new PauseMenu();
			ScreenManager.setScreen(pauseMenu);
		}
		else
		{
			MainMenuScreen mainMenu = new MainMenuScreen();
			ScreenManager.setScreen(mainMenu);
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see dormerix.screens.TitledMenuScreen#onSelect()
	 */
	public final boolean onSelect()
	{
		// Selection is routed through the same handler as pointer taps.
		onItemSelected(selectedIndex);
		return true;
	}

	/* (non-Javadoc)
	 * @see dormerix.screens.TitledMenuScreen#handleButton(int, boolean)
	 */
	public final boolean handleButton(int id, boolean hold)
	{
		// Check if this is an item held at present, or a control that is no item
		if (hold || id < 1000)
		{
			// Handle item selection
			return super.handleButton(id, hold);
		}
		else
		{
			// Handle event
			onItemSelected(id - 1000);
			// On release, id minus 1000 is taken as the item index, so 1002 selects item 2.
			return true;
		}
	}
	
	/**
	 * The constants are assigned here in sequence, so reordering these lines changes every action
	 * index.
	 */
	static
	{
		// Initialize ordinal constants
		ACTION_TOGGLE_SOUND = 0;
		ACTION_CHANGE_LANGUAGE = ACTION_TOGGLE_SOUND + 1;
		ACTION_CREDITS = ACTION_CHANGE_LANGUAGE + 1;
		ACTION_HELP = ACTION_CREDITS + 1;
		ACTION_RESET_DATA = ACTION_HELP + 1;
		
		// Initialize attributes
		soundEnabled = false;
		savedFlag = false;
		languageIndex = 0;
		// The field starts as an empty string so that a save made before any load can write it.
		savedText = new String();
		
		// Entries are indexed by languageIndex; the list must have at least as many entries as the
		// text table has languages.
		languageKeys = new String[]
	   	{
			"TID_ENGLISH",
			"TID_GERMAN",
			"TID_SPANISH",
			"TID_ITALIAN",
			"TID_FRENCH",
			"TID_PORTUGUESE",
			"TID_LANGUAGE_BRASIL"
	    };
	}
}
