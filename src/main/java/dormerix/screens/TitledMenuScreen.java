package dormerix.screens;

import dormerix.core.GameContext;
import dormerix.core.TextRenderer;
import dormerix.graphics.Renderer;
import dormerix.ui.Control;

import javax.microedition.lcdui.Graphics;
import java.util.Vector;

/**
 * A titled list of text items, one of them selected; item i is the control 1000 + i. FIRE, the
 * left soft key or a touch on an item selects it; the right soft key opens the previous screen.
 */
public class TitledMenuScreen extends BackdropScreen
{
	public int selectedIndex = 0;
	private Vector items = new Vector();
	
	public TitledMenuScreen()
	{
		showTitle = true;
	}
	
	public void addItem(String text)
	{
		// Rows are two font heights tall, computed the same way in draw, so each touch area lies
		// over its drawn row. With a 12 px font, rows are 24 px and item 2 starts at padTop + 48.
		int rowHeight = 2 * GameContext.font.getHeight();
		// The id is 1000 plus the item's index, the range handleButton takes and clearItems
		// removes.
		Control item = new Control(padLeft, padTop + items.size() * rowHeight, width - padLeft - padRight, rowHeight, 1000 + items.size());
		item.setListener(this);
		addControl(item);
		items.addElement(text);
	}
	
	public void clearItems()
	{
		for (int i = 0; i < items.size(); i++)
		{
			// The ids are rebuilt from items.size(), so the controls go before the vector is
			// emptied.
			removeControl(1000 + i);
		}
		items.removeAllElements();
	}
	
	public void reset()
	{
		super.reset();
		resetMenu();
	}
	
	/**
	 * Readies the menu to be shown again.
	 */
	public void resetMenu()
	{
		resetSelection();
	}
	
	/**
	 * Called when item index is chosen.
	 */
	public void onItemSelected(int index)
	{
	}
	
	/**
	 * Chooses the selected item.
	 */
	public boolean onSelect()
	{
		onItemSelected(selectedIndex);
		return true;
	}
	
	/**
	 * Opens the screen before this menu.
	 * @return Whether there was one
	 */
	public boolean openPreviousScreen()
	{
		return false;
	}
	
	public boolean fire()
	{
		return onSelect();
	}
	
	public boolean goBack()
	{
		return openPreviousScreen();
	}
	
	public boolean selectNext()
	{
		// Needs at least one item: with none, the % 0 throws ArithmeticException.
		selectedIndex = (selectedIndex + 1) % items.size();
		return true;
	}
	
	public boolean selectPrevious()
	{
		// Adding the size first keeps the result non-negative: with 3 items, index 0 goes to (0 +
		// 3 - 1) % 3 = 2.
		selectedIndex = (selectedIndex + items.size() - 1) % items.size();
		return true;
	}
	
	/**
	 * Pressing an item selects it, releasing on it chooses it.
	 */
	public boolean handleButton(int id, boolean hold)
	{
		// Ids outside this menu's items, such as the soft keys, go to the base class.
		if (id < 1000 || id >= 1000 + items.size())
		{
			return super.handleButton(id, hold);
		}
		if (hold)
		{
			// A press only moves the highlight; the release calls onItemSelected with the index,
			// not the id.
			selectedIndex = id - 1000;
		}
		else
		{
			onItemSelected(id - 1000);
		}
		return true;
	}
	
	public void draw()
	{
		int rowHeight = 2 * GameContext.font.getHeight();
		for (int i = 0; i < items.size(); i++)
		{
			// The rows slide with the controls while slideOffset is above zero.
			int y = padTop + i * rowHeight + slideOffset;
			if (i == selectedIndex)
			{
				Renderer.setColor(0x204080);
				Renderer.fillRect(padLeft, y, width - padLeft - padRight, rowHeight);
				Renderer.setColor(0xffffff);
			}
			TextRenderer.drawString((String) items.elementAt(i), width / 2, y + rowHeight / 2, Graphics.VCENTER | Graphics.HCENTER, 0);
		}
	}
}
