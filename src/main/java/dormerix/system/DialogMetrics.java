package dormerix.system;

/**
 * The place and height of the dialog boxes, set for the screen when the menu images load.
 */
public final class DialogMetrics
{
	/**
	 * In pixels. These are zero until UiResources.load runs.
	 */
	public static int dialogX;
	public static int dialogY;
	public static int dialogHeight;
}
