package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * One named record store of the device, holding one record: opened for reading, it gives the
 * stored bytes; opened for writing, it stores what was written when it is closed.
 */
public final class Storage
{
	private final String name;
	private byte[] data;
	private ByteArrayOutputStream written;
	
	private Storage(String name)
	{
		this.name = name;
	}
	
	/**
	 * Opens a store for reading; a store that does not exist gives no input stream.
	 */
	public static Storage openForRead(String name)
	{
		Storage store = new Storage(name);
		try
		{
			RecordStore records = RecordStore.openRecordStore(name, false);
			if (records.getNumRecords() > 0)
			{
				// The one record kept here is the last one added, whose id is one below the next
				// id.
				store.data = records.getRecord(records.getNextRecordID() - 1);
			}
			records.closeRecordStore();
		}
		catch (Exception e)
		{
			// A missing store makes openRecordStore with false throw. That and any other failure
			// leave data null, so getInputStream gives null.
			store.data = null;
		}
		return store;
	}
	
	/**
	 * Opens a store for writing; nothing is stored until close.
	 */
	public static Storage openForWrite(String name)
	{
		Storage store = new Storage(name);
		// Only a store opened for writing has a buffer; close on one opened for reading stores
		// nothing.
		store.written = new ByteArrayOutputStream();
		return store;
	}
	
	/**
	 * @return The stored bytes, or null when the store is missing or empty
	 */
	public DataInputStream getInputStream()
	{
		if (data == null)
		{
			return null;
		}
		return new DataInputStream(new ByteArrayInputStream(data));
	}
	
	public DataOutputStream getOutputStream()
	{
		return new DataOutputStream(written);
	}
	
	/**
	 * Stores what was written, in place of the record held before.
	 */
	public void close() throws IOException
	{
		if (written == null)
		{
			return;
		}
		try
		{
			byte[] bytes = written.toByteArray();
			RecordStore records = RecordStore.openRecordStore(name, true);
			if (records.getNumRecords() > 0)
			{
				// The record is overwritten rather than added to, so the store keeps a single
				// record.
				records.setRecord(records.getNextRecordID() - 1, bytes, 0, bytes.length);
			}
			else
			{
				records.addRecord(bytes, 0, bytes.length);
			}
			records.closeRecordStore();
		}
		catch (Exception e)
		{
			// Any record store failure reaches the caller as an IOException naming the store.
			throw new IOException("Record store " + name + " could not be written");
		}
	}
}
