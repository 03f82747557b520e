/*
 * Lays out BaseMenu items in a vertical column and passes each key first to the active item,
 * otherwise moving the selection. It draws the column scrolled so the selected item stays in view,
 * and routes pointer presses, drags and releases to the item that was pressed. setItems must run
 * before drawing, key moves, pointer events or detach, since all of them read the items array;
 * detach then clears the references.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class MenuScreen extends BaseCanvas
{
	private BaseMenu[] items;

	public int spacing = 4;

	private int selectedIndex = 0;
	private int scrollY = 0;
	private int leftOffset = 0;

	private BaseMenu activeItem;
	private int pressedIndex = -1;
	/**
	 * When set, receives entered text instead of the active item.
	 */
	public BaseMenu extraItem;

	public MenuScreen(Display display, Observer observer, FontRenderer renderer, String[] commands, int type, int width)
	{
		super(display, observer, renderer, commands, type);

		// A positive width centres a column of that width: a canvas of 240 with width 200 gives
		// leftOffset 20. Otherwise leftOffset stays 0.
		if (width > 0)
		{
			this.leftOffset = this.getWidth() / 2 - width / 2;
		}
	}

	public final void setItems(BaseMenu[] items)
	{
		int len = items.length;
		// Items are stacked from y 6, each placed spacing pixels below the previous one; heights
		// 20 and 30 with spacing 4 give tops 6 and 30.
		int top = 6;

		for (int i = 0; i < len; ++i)
		{
			BaseMenu item = items[i];
			item.init(top, this.display, this, this.textRenderer);
			top = top + item.getHeight() + this.spacing;
		}

		this.items = items;
	}

	public final void detach()
	{
		super.detach();
		int len = this.items.length;

		for (int i = 0; i < len; ++i)
		{
			BaseMenu item = this.items[i];
			item.detach();
		}

		this.display = null;
		this.items = null;
		this.activeItem = null;
		this.textRenderer = null;
	}

	/**
	 * index must be a valid index; unlike selectItem, this has no fallback.
	 */
	public final void focusItem(int index)
	{
		if (this.activeItem != null)
		{ this.activeItem.deactivate(); }

		BaseMenu item = this.items[index];
		item.activate();
		this.activeItem = item;
		this.selectedIndex = index;
	}

	/**
	 * Returns next when it is a valid index, otherwise current. Moving past either end therefore
	 * keeps the old selection and active item.
	 */
	private int selectItem(int current, int next)
	{
		int sel = -1;

		try
		{
			// The index is read first, so an out-of-range index throws before the current item is
			// deactivated.
			BaseMenu item = this.items[next];

			if (this.activeItem != null)
			{ this.activeItem.deactivate(); }

			item.activate();
			this.activeItem = item;
			sel = next;
		}
		catch (ArrayIndexOutOfBoundsException unused)
		{ sel = current; }

		return sel;
	}

	public boolean consumeKey(int key)
	{
		boolean consumed = false;
		int i = this.selectedIndex;

		if (activeItem != null)
		{ consumed = this.activeItem.handleKey(key); }

		if (!consumed)
		{

			switch (key)
			{
				case -4:
				case -2:
					// Arguments are evaluated left to right, so i++ passes the old index as
					// current and the incremented one as next: index 2 gives selectItem(2, 3).
					// Keys -3 and -1 likewise give selectItem(2, 1).
					selectedIndex = selectItem(i++, i);
					consumed = true;
					redraw();
					break;
				case -3:
				case -1:
					selectedIndex = selectItem(i--, i);
					consumed = true;
					redraw();
					break;
			}
		}

		return consumed;
	}

	public final void onKeyDown(int key)
	{
		if (this.activeItem != null)
		{
			switch (key)
			{
				// -6 goes to the item's left soft key handler, and every other key goes to
				// keyPressed.
				case -6:
					this.activeItem.onLeftSoftKey();
					break;
				default:
					this.activeItem.keyPressed(key);
			}
		}
	}

	public final void onKeyUp(int key)
	{
		if (this.activeItem != null)
		{ this.activeItem.markKeyHeld(); }
	}

	public final void drawContent(Graphics g, int orientation)
	{
		int clipx = g.getClipX();
		int clipy = g.getClipY();
		int clipw = g.getClipWidth();
		int cliph = g.getClipHeight();

		int top = this.headerHeight;
		BaseMenu[] items = this.items;
		int len = items.length;
		int i = 0;

		int sy = this.scrollY;

		int height = this.getHeight() - this.headerHeight;

		BaseMenu sel = items[selectedIndex];

		for (i = 0; i < len; ++i)
		{
			BaseMenu item = items[i];
			item.orientation = orientation;
		}

		g.setClip(0, 0, super.getWidth(), getHeight());

		// Scrolls only as far as needed. If the selected item's bottom lies below the visible
		// height, the item is aligned to the bottom edge; if its top lies above, to the top. With
		// a visible height of 100 and an item at top 90 with height 30, sy becomes 20.
		if (sel.top + sel.height > this.scrollY + height)
		{ sy = sel.top + sel.height - height; }
		else if (sel.top < this.scrollY)
		{ sy = sel.top; }

		g.translate(this.leftOffset, 0 - sy);
		int lx = 0 + this.leftOffset;
		int ly = top - sy;

		for (i = 0; i < len; ++i)
		{
			BaseMenu item = items[i];
			int ny = item.top;
			g.translate(0, ny);
			ly += ny;
			int width = item.getWidth();

			// Items wider than the canvas are drawn under the clip the caller gave rather than the
			// canvas-sized one.
			if (super.getWidth() < width)
			{
				g.setClip(clipx, clipy, clipw, cliph);
				item.draw(g, this.textRenderer, lx, ly, orientation);
				g.setClip(0, 0, super.getWidth(), this.getHeight());
			}
			else
			{ item.draw(g, this.textRenderer, lx, ly, orientation); }

			g.translate(0, 0 - ny);
			ly -= ny;
		}

		g.translate(0 - this.leftOffset, 0 + sy);
		g.setClip(clipx, clipy, clipw, cliph);

		this.scrollY = sy;
	}

	public final void resetPointer()
	{
		super.resetPointer();
		this.pressedIndex = -1;
	}

	public void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);
		int len = this.items.length;
		this.pressedIndex = -1;

		// The first item containing the point is recorded and pressed only when pointerState is -1
		// after the base handler has run.
		if (pointerState == -1)
		{
			int i;

			for (i = 0; i < len; ++i)
			{

				if (this.items[i].contains(x, y))
				{
					this.pressedIndex = i;
					this.items[i].pressPointer(x, y);
					repaint();
					break;
				}
			}

		}

		repaint();
	}

	public void pointerDragged(int x, int y)
	{
		super.pointerDragged(x, y);
		BaseMenu item;

		if (this.pressedIndex > -1)
		{
			item = this.items[this.pressedIndex];
			item.dragPointer(x, y);
		}

		repaint();
	}

	public void pointerReleased(int x, int y)
	{
		super.pointerReleased(x, y);
		BaseMenu item;

		if (this.pressedIndex > -1)
		{
			item = this.items[this.pressedIndex];
			item.releasePointer(x, y);
		}

		this.pressedIndex = -1;
		repaint();
	}

	public final void onTextEntered(String s)
	{
		super.onTextEntered(s);

		if (this.extraItem == null)
		{ this.activeItem.onTextEntered(s); }
		else
		{ this.extraItem.onTextEntered(s); }
	}
}
