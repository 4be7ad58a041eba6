package dormerix.game;

/**
 * The shared fields of the level's objects of one kind, as the level file gives them.
 */
final class ObjectTemplate
{
	/**
	 * This is plain data with no behaviour; every field is set from outside.
	 */
	public String name;
	public int width;
	public int height;
	public int state;
	public int columns;
	public int rows;
	public int frames;
	public int offsetX;
	public int offsetY;
	public int randomFrame;
	public float scale;
	public int templateId;
	public int limit;
	public int extra;
}
