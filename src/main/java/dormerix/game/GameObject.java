/*
 * One placed level object: position, sprite frame grid, state, image and values copied from its
 * template by ObjectGroup.load.
 */
package dormerix.game;

import dormerix.graphics.Image2;

public final class GameObject {
    public int x;
    public int y;
    public int width;
    public int state;
    public int columns = 1;
    public int rows = 1;
    public int frames = 1;
    public Image2 image;
    public String name;
    private int reserved = 0;
    public int limit = 0;
    public int templateId = -1;
    public int extra = 0;
}
