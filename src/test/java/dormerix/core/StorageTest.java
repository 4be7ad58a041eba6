package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dormerix.game.AchievementStore;
import dormerix.game.CareerData;
import dormerix.system.OptionsMenu;
import dormerix.system.Storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device's record stores: what is written comes back, a rewrite replaces it, a missing store
 * gives nothing, and a truncated configuration, career or achievement record is not taken in part.
 */
public class StorageTest
{
	@BeforeClass
	public static void startMidlet()
	{
		// Started once for the class, since the record stores belong to the running host.
		MidletHarness.start();
	}
	
	@Test
	public void storeKeepsWhatWasLastWritten() throws Exception
	{
		write("TestStore", 7, "first");
		// The second write replaces the whole record: after it nothing of the first is left to
		// read.
		write("TestStore", 8, "second");
		DataInputStream in = Storage.openForRead("TestStore").getInputStream();
		assertEquals(8, in.readInt());
		assertEquals("second", in.readUTF());
		assertEquals(0, in.available());
	}
	
	@Test
	public void missingStoreGivesNoInput()
	{
		// A missing store still opens, but its input stream is null.
		assertNull(Storage.openForRead("NoSuchStore").getInputStream());
	}
	
	@Test
	public void truncatedRecordsAreNotTakenInPart() throws Exception
	{
		// Sound flag, a flag, then the volume cut short
		truncated("Configuration", new byte[] {1, 0, 0, 0});
		assertFalse(OptionsMenu.loadConfiguration());
		
		// The energy and coins only
		truncated("UserCareer", new byte[] {0, 0, 0, 50, 0, 0, 0, 3});
		CareerData.load();
		// Nothing is taken from the cut record, not even the energy of 50 it holds.
		assertEquals(0, CareerData.getEnergy());
		
		// Three of the seven flags
		truncated("Achievements", new byte[] {1, 1, 1});
		AchievementStore.load();
		for (int i = 0; i < 7; i++)
		{
			assertFalse(AchievementStore.isUnlocked(i));
		}
	}
	
	private static void write(String name, int number, String text) throws Exception
	{
		Storage store = Storage.openForWrite(name);
		DataOutputStream out = store.getOutputStream();
		out.writeInt(number);
		out.writeUTF(text);
		store.close();
	}
	
	private static void truncated(String name, byte[] bytes) throws Exception
	{
		Storage store = Storage.openForWrite(name);
		store.getOutputStream().write(bytes);
		store.close();
		// Checks the premise: the store holds exactly the bytes written.
		assertTrue(Storage.openForRead(name).getInputStream().available() == bytes.length);
	}
}
