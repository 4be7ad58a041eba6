package dormerix.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The text table: a key's text in each of the two languages, read as UTF-8; the key itself where
 * the table has no text; no language at all where the resource is missing.
 */
public class TextTableTest
{
	@Test
	public void textsOfEachLanguage()
	{
		TextTable table = TextTable.load("/gameTexts.EEE", 1);
		assertEquals(2, table.getLanguageCount());
		assertEquals("Quit", table.getText(0, "TID_QUIT"));
		assertEquals("Beenden", table.getText(1, "TID_QUIT"));
		// The ß comes through only if the table is read as UTF-8.
		assertEquals("Gro\u00dfer Sprung", table.getText(1, "TID_ACHIEVEMENT_HEADER_2"));
		// A key with no text gives back the key itself.
		assertEquals("TID_NO_SUCH_TEXT", table.getText(0, "TID_NO_SUCH_TEXT"));
	}
	
	@Test
	public void missingResourceHasNoLanguage()
	{
		TextTable table = TextTable.load("/noSuchTexts.EEE", 0);
		assertEquals(0, table.getLanguageCount());
		// With no language at all, the key itself is still given back.
		assertEquals("TID_QUIT", table.getText(0, "TID_QUIT"));
	}
}
