package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item of a MenuScreen: a box with a width and height for portrait (width, height) and for
 * landscape (maxWidth, maxHeight), stacked at top. The screen writes orientation, 0 for portrait,
 * before every paint. draw paints the box, the background image and the icon command softKey,
 * then the subclass's paintItems.
 */
public abstract class BaseMenu
{
	// Width kept free at the right of a text field (kind 4) for its icon.
	private static final int ICON_AREA = 40;

	public MenuListener listener;
	public MenuScreen parent;
	public Command softKey;
	public String[] entries;
	public int[] colors;
	public int style;
	public int selection = -1;
	public int iconAreaWidth;
	public boolean focused;
	public int top;
	public int width;
	public int height;
	public int maxWidth;
	public int maxHeight;
	public int orientation;
	public int scrollTarget;
	private Image background;
	private int boxLeft;
	private int boxTop;
	private int boxRight;
	private int boxBottom;

	public BaseMenu(Image background, String[] entries, int width, int height, int maxWidth, int maxHeight, int style, int kind)
	{
		this.background = background;
		this.entries = entries;
		this.width = width;
		this.height = height;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.style = style;
		if (kind == 4)
		{
			this.iconAreaWidth = ICON_AREA;
		}
	}

	public BaseMenu(String[] entries, int width, int height, int maxWidth, int maxHeight, int style, int kind)
	{
		this(null, entries, width, height, maxWidth, maxHeight, style, kind);
	}

	public void init(int top, Display display, MenuScreen screen, FontRenderer renderer)
	{
		this.top = top;
		this.parent = screen;
	}

	public final int getWidth()
	{
		return this.orientation == 0 ? this.width : this.maxWidth;
	}

	public final int getHeight()
	{
		return this.orientation == 0 ? this.height : this.maxHeight;
	}

	/**
	 * Sets the four bounds and returns the previous ones, in the same order.
	 */
	public final int[] setBounds(int width, int height, int maxWidth, int maxHeight)
	{
		int[] previous = new int[] { this.width, this.height, this.maxWidth, this.maxHeight };
		this.width = width;
		this.height = height;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		refresh();
		return previous;
	}

	/**
	 * g is translated to the item's top left, which is at x, y on the screen.
	 */
	public final void draw(Graphics g, FontRenderer renderer, int x, int y, int orientation)
	{
		int w = getWidth();
		int h = getHeight();
		recordBounds(0, 0, w, h, x, y);
		if (this.colors != null)
		{
			drawHighlight(g, 0, 0, w, h, this.colors[0], this.colors[1], this.focused ? 0 : 1);
		}
		if (this.background != null)
		{
			g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		if (this.softKey != null && this.softKey.getIcon() != null)
		{
			Image icon = this.softKey.getIcon();
			int ix = w - (this.iconAreaWidth + icon.getWidth()) / 2;
			int iy = (h - icon.getHeight()) / 2;
			g.drawImage(icon, ix, iy, Graphics.TOP | Graphics.LEFT);
			this.softKey.recordBounds(ix, iy, ix + icon.getWidth(), iy + icon.getHeight(), x, y);
		}
		g.setColor(0, 0, 0);
		paintItems(g, renderer, 0, 0, x, y, orientation);
	}

	/**
	 * gX, gY is where to draw in g; panelX, panelY is that point on the screen.
	 */
	public abstract void paintItems(Graphics g, FontRenderer renderer, int gX, int gY, int panelX, int panelY, int orientation);

	public abstract boolean handleKey(int keyCode);

	public abstract void keyPressed(int keyCode);

	public void markKeyHeld()
	{
	}

	public void onLeftSoftKey()
	{
	}

	public void onTextEntered(String text)
	{
	}

	public final void activate()
	{
		this.focused = true;
		refresh();
	}

	public final void deactivate()
	{
		this.focused = false;
		refresh();
	}

	/**
	 * Records the item's box x1, y1 to x2, y2, drawn at originX, originY on the screen.
	 */
	public final void recordBounds(int x1, int y1, int x2, int y2, int originX, int originY)
	{
		this.boxLeft = x1 + originX;
		this.boxTop = y1 + originY;
		this.boxRight = x2 + originX;
		this.boxBottom = y2 + originY;
	}

	public final boolean contains(int x, int y)
	{
		return x >= this.boxLeft && x < this.boxRight && y >= this.boxTop && y < this.boxBottom;
	}

	/**
	 * A rounded gradient from c1 to c2, reversed while pressed is 1.
	 */
	public final void drawHighlight(Graphics g, int x, int y, int w, int h, int c1, int c2, int pressed)
	{
		int color = g.getColor();
		if (pressed == 1)
		{
			DrawUtil.fillRoundedGradient(g, c2, c1, x, y, w, h, 12, 12);
		}
		else
		{
			DrawUtil.fillRoundedGradient(g, c1, c2, x, y, w, h, 12, 12);
		}
		g.setColor(color);
	}

	/**
	 * selection becomes 0 on the icon and 1 elsewhere in the item.
	 */
	public void pressPointer(int x, int y)
	{
		if (this.softKey != null && this.softKey.contains(x, y))
		{
			this.selection = 0;
			this.softKey.press();
		}
		else
		{
			this.selection = 1;
		}
		refresh();
	}

	public void dragPointer(int x, int y)
	{
	}

	public void releasePointer(int x, int y)
	{
		if (this.softKey != null)
		{
			this.softKey.release();
		}
		refresh();
	}

	public final void refresh()
	{
		if (this.parent != null)
		{
			this.parent.repaint();
		}
	}

	public void detach()
	{
		this.listener = null;
		this.parent = null;
	}
}
