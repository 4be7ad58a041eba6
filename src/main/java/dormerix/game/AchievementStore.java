/*
 * Keeps seven achievement flags in memory and persists them as seven booleans in the
 * "Achievements" store. unlock sets a flag only once and queues its popup, and it grants flag 6
 * once flags 0 to 5 are all set. load must run before save will write anything.
 */
package dormerix.game;

import dormerix.system.Storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class AchievementStore {
	private static boolean[] unlocked = new boolean[7];
	/**
	 * Every outcome of load sets this, including a missing store, so save is blocked only until
	 * load has been called.
	 */
	private static boolean loaded = false;
	public static void resetAll() {
		for (int i = 0; i < 7; ++i) {
			unlocked[i] = false;
		}
	}
	public static void unlock(int a_Achievement) {
		// Repeat unlocks return here, so each popup is queued once.
		if (unlocked[a_Achievement]) {
			return;
		}
		unlocked[a_Achievement] = true;
		AchievementPopup.enqueue(a_Achievement);
		for (int i = 0; i <= 5; ++i) {
			if (!unlocked[i]) {
				return;
			}
		}
		// Having all the other achievements unlocks the last one.
		if (!unlocked[6]) {
			unlocked[6] = true;
			AchievementPopup.enqueue(6);
		}
	}
	public static boolean isUnlocked(int a_Achievement) {
		return unlocked[a_Achievement];
	}
	public static void load() {
		Storage store = Storage.openForRead("Achievements");
		if (store == null) {
			System.out.println("No Achievements store!!!!!!!!!!!!!!!!!!!!!!!");
			loaded = true;
			return;
		}
		try {
			DataInputStream in = store.getInputStream();
			// An empty stream leaves the in-memory flags unchanged; a read error resets all of
			// them to false.
			if (in != null && in.available() > 0) {
				for (int i = 0; i < 7; i++) {
					unlocked[i] = in.readBoolean();
				}
			}
			store.close();
			loaded = true;
		} catch (Exception e) {
			resetAll();
			loaded = true;
		}
	}
	public static void save() {
		if (!loaded) {
			System.out.println("No Achievements loaded!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		Storage store = Storage.openForWrite("Achievements");
		if (store == null) {
			return;
		}
		try {
			DataOutputStream out = store.getOutputStream();
			for (int i = 0; i < 7; i++) {
				out.writeBoolean(unlocked[i]);
			}
			store.close();
		} catch (IOException e) {
		}
	}
}
