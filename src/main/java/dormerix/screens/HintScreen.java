/*
 * Keeps shown flags for 24 hints and persists them through saveHints and loadHints. The screen
 * draws nothing beyond its backdrop and leaves only through cancel, back to the previous screen.
 */
package dormerix.screens;

import dormerix.ui.ScreenManager;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class HintScreen extends BackdropScreen
{

    /**
     * Indexed by hint number. Both stream methods walk all 24 entries in index order, so the
     * stored format is exactly 24 booleans and the two loops must change together.
     */
    private static boolean hintShown[] = new boolean[24];

    static
    {
        String hintLabelKeys[] = {
            "ID_HINT_HOTSEAT", "ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN", "ID_HINT_ENTER_GARAGE", "ID_HINT_MULTIPLAYER", "ID_HINT_ENTER_QUICK_RACE", "ID_HINT_ENTER_TIME_ATTACK", "ID_HINT_LOCAL_RESULTS", "ID_HINT_WORLD_RESULTS", "ID_HINT_ENTER_SYNCHRONIZATION", 
            "ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER", "ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2", "ID_HINT_START_LEAGUE3", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2", "ID_HINT_FAILED_TO_PROMOTE", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B", 
            "ID_HINT_FAILED_CHAMPIONSHIPS", "ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO", "ID_HINT_QUALIFICATIONS"
        };
        boolean hintShowOnlyOnce[] = {
            true, true, true, true, true, true, true, true, true, true, 
            false, false, true, true, true, false, false, false, false, false, 
            false, false, false, true
        };
    }

    public HintScreen()
    {
    }

    public void update(float delta)
    {
        super.update(delta);
    }

    public void draw()
    {
    }

    /**
     * Returns false, so confirm is left unhandled.
     */
    public boolean confirm()
    {
        return false;
    }

    public boolean cancel()
    {
        ScreenManager.setScreen(previousScreen);
        return true;
    }

    public static void saveHints(DataOutputStream output)
        throws IOException
    {
        for(int i = 0; i < 24; i++)
        {
            output.writeBoolean(hintShown[i]);
        }

    }

    public static void loadHints(DataInputStream input)
        throws IOException
    {
        for(int i = 0; i < 24; i++)
        {
            // Reads in the order saveHints writes; a stream with fewer than 24 booleans throws
            // midway, and the entries before that point are already overwritten.
            hintShown[i] = input.readBoolean();
        }

    }

}
