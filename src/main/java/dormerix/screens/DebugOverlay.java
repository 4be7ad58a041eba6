/*
 * Static debug helper: handleCheatKey collects keypad digits into a three-digit code and runs it
 * on '#'. drawDebugOverlay paints an FPS readout and a memory bar when codes have switched them
 * on. The two flags are the state shared by both methods, and nothing is drawn until a code
 * toggles them.
 */
package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.graphics.Renderer;

public final class DebugOverlay
{

    private static int cheatCode;
    private static int digitCount = 0;
    private static boolean showFps = false;
    private static boolean showMemory = false;

    // Digits build a three-digit code, '#' applies it and '*' clears it.
    public static void handleCheatKey(int key)
    {
        switch(key)
        {
        case 35: // '#'
            int code;
            // 100 resets energy, 200..206 unlock achievement code - 200, 998 toggles the memory
            // bar and 999 toggles FPS. 101, 103 and 104 do nothing, and the entered code is kept
            // after '#'.
            if((code = cheatCode) == 100)
            {
                CareerData.resetEnergy();
                break;
            }
            if(code != 101 && code != 103 && code != 104)
            {
                if(code >= 200 && code <= 206)
                {
                    AchievementStore.unlock(code - 200);
                    break;
                }
                if(code == 998)
                {
                    showMemory = !showMemory;
                    break;
                }
                if(code == 999)
                {
                    showFps = !showFps;
                }
            }
            return;

        case 42: // '*'
            cheatCode = 0;
            digitCount = 0;
            return;

        case 48: // '0'
        case 49: // '1'
        case 50: // '2'
        case 51: // '3'
        case 52: // '4'
        case 53: // '5'
        case 54: // '6'
        case 55: // '7'
        case 56: // '8'
        case 57: // '9'
            int digit = key - 48;
            // A fourth digit starts a new code instead of going past 999.
            if(digitCount == 3)
            {
                cheatCode = 0;
                digitCount = 0;
            }
            // Digits fill hundreds, tens and ones in order, so 9, 9, 8 gives 998; '#' after one
            // digit uses the partial value, e.g. 2 then '#' gives 200.
            if(digitCount == 0)
            {
                cheatCode += digit * 100;
            }
            if(digitCount == 1)
            {
                cheatCode += digit * 10;
            }
            if(digitCount == 2)
            {
                cheatCode += digit;
            }
            digitCount++;
            break;

        default:
            break;
        }
    }

    public static void drawDebugOverlay()
    {
        if(showFps)
        {
            Renderer.setColor(0xff7070);
            TextRenderer.drawString(GameContext.font.format((new StringBuffer()).append("FPS: ").append(GameContext.fps).toString()), 0, GameContext.screenHeight, 36, 0);
        }
        if(showMemory)
        {
            // Used fraction from free and total heap in kilobytes; e.g. 512 of 2048 KB free gives
            // 0.75, or 180 pixels on a 240-pixel screen.
            float memUsage = 1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (float)(Runtime.getRuntime().totalMemory() / 1024L);
            int usedWidth = (int)(memUsage * (float)GameContext.screenWidth);
            Renderer.setColor(0x40f040);
            // The full-width green strip stands for the whole heap, and the red strip drawn over
            // it for the used part.
            Renderer.fillRect(0, 0, GameContext.screenWidth, 8);
            Renderer.setColor(0xff4040);
            Renderer.fillRect(0, 0, usedWidth, 8);
        }
    }

}
