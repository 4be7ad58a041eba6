package dormerix.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The game's texts in every language, read from a UTF-8 table: one key a line, then the key's
 * text in each language, separated by tabs.
 */
public final class TextTable
{
	/**
	 * The language the table was last loaded for.
	 */
	public static int currentLanguage = -1;
	
	/**
	 * One key-to-text table a language.
	 */
	private Vector languages = new Vector();
	
	/**
	 * Loads the table from a resource; a missing resource gives a table with no language.
	 * @param resource The name of the resource
	 * @param language The language to be shown
	 * @return The loaded table
	 */
	public static TextTable load(String resource, int language)
	{
		TextTable table = new TextTable();
		// currentLanguage is set even when the resource is missing or unreadable.
		currentLanguage = language;
		try
		{
			InputStream in = TextTable.class.getResourceAsStream(resource);
			if (in == null)
			{
				return table;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int read;
			// The whole resource is read into memory before decoding, so multi-byte UTF-8
			// characters are never split.
			while ((read = in.read()) != -1)
			{
				bytes.write(read);
			}
			in.close();
			table.parse(new String(bytes.toByteArray(), "UTF-8"));
		}
		catch (Exception e)
		{
			Logger.log(2, "Text table " + resource + " could not be read");
		}
		return table;
	}
	
	private void parse(String content)
	{
		int lineStart = 0;
		while (lineStart < content.length())
		{
			int lineEnd = content.indexOf('\n', lineStart);
			if (lineEnd < 0)
			{
				lineEnd = content.length();
			}
			String line = content.substring(lineStart, lineEnd);
			// Lines split at '\n' only. A '\r' before it stays at the end of the line's last
			// field.
			lineStart = lineEnd + 1;
			
			// The first field is the key, each following field one language
			int fieldStart = line.indexOf('\t');
			// A line with no tab, such as an empty line, adds nothing.
			if (fieldStart < 0)
			{
				continue;
			}
			String key = line.substring(0, fieldStart);
			// fieldStart sits on the tab before each field. For example, "K\tHi\tHola" gives "Hi"
			// to language 0 and "Hola" to language 1; a trailing tab gives the next language an
			// empty text.
			for (int language = 0; fieldStart < line.length(); language++)
			{
				int fieldEnd = line.indexOf('\t', fieldStart + 1);
				if (fieldEnd < 0)
				{
					fieldEnd = line.length();
				}
				// Languages are created as the first line reaching them needs them. A shorter line
				// leaves its key out of the later languages, where getText falls back to the key.
				if (language == languages.size())
				{
					languages.addElement(new Hashtable());
				}
				((Hashtable) languages.elementAt(language)).put(key, line.substring(fieldStart + 1, fieldEnd));
				fieldStart = fieldEnd;
			}
		}
	}
	
	/**
	 * @return The text of a key in a language, or the key itself where the table has no text
	 */
	public String getText(int language, String key)
	{
		if (language >= 0 && language < languages.size())
		{
			String text = (String) ((Hashtable) languages.elementAt(language)).get(key);
			if (text != null)
			{
				return text;
			}
		}
		return key;
	}
	
	public int getLanguageCount()
	{
		return languages.size();
	}
}
