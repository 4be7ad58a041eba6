package dormerix.system;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Handles the music and sound effect players of the game.
 */
public final class SoundManager
{
	/**************************************************************************
	 * Constants
	 **************************************************************************/
	
	/**
	 * All the possible volume values for the whole game
	 */
	public static int VOLUME_OFF = 0;
	/**
	 * The options menu shows a label only for these exact levels, and setVolume only ever switches
	 * between 0 and VOLUME_MEDIUM.
	 */
	public static int VOLUME_LOW = 30;
	public static int VOLUME_MEDIUM = 50;
	public static int VOLUME_HIGH = 80;
	 	
	 	
	/**************************************************************************
	 * Attributes
	 **************************************************************************/	
	
	/**
	 * Whether the system supports sound mixing or not.
	 */
	private boolean mixingSupported = false;
	
	/**
	 * The volume used in all the players, values: [0,100]
	 */
	public static int volume = 0;
	
	/**
	 * Indicates whether the sound engine is enabled or not.
	 */
	private boolean enabled = true;
	
	/**
	 * Indicates whether sound effects are being played or not.
	 */
	private boolean sfxEnabled = true;
	
	/**
	 * Handles the MIDI music track being played.
	 */
	private Player musicPlayer;
	
	/**
	 * Array of player controllers for handling different sounds
	 */
	private Player[] sfxPlayers = new Player[15];
	
	/**
	 * Array of channel-enabler indicators
	 */
	private boolean[] channelEnabled = {true,true,true,true}; 
	
	/**
	 * Default sfx sounds.
	 */
	private static String[] sfxFiles;
	
	/**
	 * The midiFiles array is local to this block and is dropped once it ends.
	 */
	static
	{
		// Midi tracks (not stored anywhere)
		String[] midiFiles = {"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid",
			"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid",
			"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid",
			"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid",
			"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid",
			"/antigravity.mid",
			"/breakneck.mid",
			"/skiJump.mid"};
		
		sfxFiles = new String[]
		{
			"/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav",
			"/beep_start_1.wav","/beep_start_2.wav" 
		};
	}
	
	/**************************************************************************
	 * Methods
	 **************************************************************************/
	
	/**
	 * Starts the engine.
	 */
	public final void enable()
	{
		// Enable the sound engine
		enabled = true;
	}

	/**
	 * Disposes the engine.
	 */
	public final void disable()
	{
		// Disable the sound engine
		enabled = false;
	}

	/**
	 * Whether the engine is enabled or not
	 * @return Whether the engine is enabled or not
	 */
	public final boolean isEnabled()
	{
		// The enabled state stands for "sound on" in the options menu and is turned on and off by
		// setVolume.
		return enabled;
	}
	
	/**
	 * Plays a midi song in format *.mid in a loop.
	 * @param fileName  The name of the midi song
	 */
	public final void playMidi(String fileName)
	{
		// When the engine is disabled nothing plays, and the current player is left as it is.
		System.out.println("SOUND TO LAUNCH: "+fileName);
		// If sound isn't enabled, don't play anything
		if (!enabled)
		{
			return;
		}
		
	    try
	    {
	    	System.out.println("SOUND NAME: "+fileName);
	            // The previous player is stopped and closed before it is replaced.
	            if (musicPlayer != null)
	            {
	            	musicPlayer.stop();
	            	musicPlayer.close();
	            	musicPlayer=null;
	            }
	            
	            // A loop count of -1 repeats the track without end.
	            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(fileName), "audio/midi");
	            musicPlayer.setLoopCount(-1);
	               
	            musicPlayer.start();
	           
	            // Volume is applied after start, and only when the player offers a VolumeControl.
	            VolumeControl vc = (VolumeControl) musicPlayer.getControl("VolumeControl");
	            if (vc != null)
	            {
	                vc.setLevel(volume);  
	                
	            }
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Capture the exception
			dormerix.core.Logger.log(2, "Playing mid failed");
		}
	}
	
	/**
	 * Pauses the current playing music.
	 */
	public final void pauseMusic()
	{
		// pauseMusic keeps the player so that resumeMusic can start it again from the same point.
		try
		{
			// Pause song
			if (musicPlayer != null)
			{
				musicPlayer.stop();
			}
		}
		catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Resumes the current music track.
	 */
	public final void resumeMusic()
	{
		// Errors are ignored, so resuming a closed or failed player has no effect.
		try
		{
			// Resume song
			if (musicPlayer != null)
			{
				musicPlayer.start();
			}
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Stops the current music track.
	 */
	public final void stopMusic()
	{
		// The player is closed and set to null here, so a later resumeMusic does nothing until
		// playMidi runs again.
		try
		{
			// Stop song
			if (musicPlayer != null)
			{
				musicPlayer.stop();
				musicPlayer.close();
				musicPlayer = null;
			}
		}
		catch (Exception e)
		{
			
		}
	}

	/**
	 * Releases all active sound players.
	 */
	public final void releaseAllPlayers()
	{
		// Stop the music
		stopMusic();
		
		// Each slot is closed in its own try block, so a failure on one player does not stop the
		// others from being released.
		for(int i=0; i<sfxPlayers.length; i++)
		// Close all sound effects
		try
		{
			if (sfxPlayers[i] != null)
			{
				sfxPlayers[i].stop();
				sfxPlayers[i].close();
				sfxPlayers[i] = null;
			}
		}
		catch (Exception e)
		{
				
		}	
		
	}
	
	
	/**
	 * Checks the audio supports compatibility with the MIDP implementation.
	 */
	public final boolean checkMixingSupport()
	{
		// If the property is missing, getProperty returns null and the comparison throws; the
		// method then returns false and mixingSupported keeps its old value.
		try
		{
			// Check mix support
			mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}	
	
	
	/**
	 * Toggles the volume of the game between off and medium.
	 */
	public final void setVolume(int volume){
		// The parameter volume is never read; this.volume means the static field, so the call
		// toggles between 0 and VOLUME_MEDIUM.
		if(this.volume==0){
				enabled=true;
				// Turning sound back on only restores the volume, and playback is left to the
				// caller.
				this.volume=VOLUME_MEDIUM;
				if (musicPlayer != null){
		            VolumeControl vc = (VolumeControl) musicPlayer.getControl("VolumeControl");
		            if (vc != null)
		            {
		                vc.setLevel(this.volume);	            
		            }
		        }
			
		}
		else if(this.volume==VOLUME_MEDIUM)
		{
			//Set the volume to OFF
			dormerix.core.GameContext.soundManager.releaseAllPlayers();
			// Turning sound off releases every player first; a volume that is neither 0 nor medium
			// changes nothing.
			enabled=false;
			this.volume=0;
		}
	}	
	
}
