package dormerix.graphics;

import java.util.Vector;

/**
 * Caches loaded Image2 sprites by resource name in one shared vector, so repeated requests return
 * the same object. A failed load returns null and is not cached. releaseSprite removes a sprite by
 * identity, and clearSprites empties the cache.
 */
public final class ImageCache {
	private static Vector sprites = new Vector(3, 2);
	private static Image2 loadSprite(String a_Resource, int a_W, int a_H, int[] a_Rgb, int[] a_Mask) {
		int _sz = sprites.size();
		Image2 spr = null;
		for (int i = 0; i < _sz; i++) {
			// Interned strings compare by content, so equal names match even when they were built
			// separately.
			if (((Image2) sprites.elementAt(i)).name.intern() == a_Resource.intern()) {
				spr = (Image2) sprites.elementAt(i);
				break;
			}
		}
		if (spr != null) {
			return spr;
		}
		spr = new Image2();
		spr.name = a_Resource;
		int res;
		try {
			res = spr.load(a_Resource, 0, 0, null, null);
		} catch (Exception e) {
			res = 0;
		}
		if (res == 0) {
			return null;
		}
		sprites.addElement(spr);
		return spr;
	}
	public static Image2 getSprite(String a_Resource) {
		return loadSprite(a_Resource, 0, 0, null, null);
	}
	public static Image2 acquireSprite(String a_Resource) {
		return loadSprite(a_Resource, 0, 0, null, null);
	}
	public static void releaseSprite(Image2 a_Sprite) {
		int _sz = sprites.size();
		for (int i = 0; i < _sz; ++i) {
			if ((Image2) sprites.elementAt(i) == a_Sprite) {
				sprites.removeElementAt(i);
				return;
			}
		}
	}
	public static void clearSprites() {
		sprites.removeAllElements();
	}
}
