package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A soft-key or slot command: an icon (with an optional pressed image) and a label per language,
 * 0 English and 1 Myanmar. recordBounds records where the icon was last drawn, for contains.
 */
public final class Command
{
	private Image[] icons;
	private String[] labels;
	private boolean pressed;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public Command(Image icon, String english, String myanmar)
	{
		this(new Image[] { icon }, english, myanmar);
	}

	public Command(Image[] icons, String english, String myanmar)
	{
		this.icons = icons;
		this.labels = new String[] { english, myanmar };
	}

	/**
	 * The pressed image while pressed, when there is one.
	 */
	public final Image getIcon()
	{
		if (this.pressed && this.icons.length > 1 && this.icons[1] != null)
		{
			return this.icons[1];
		}
		return this.icons[0];
	}

	public final String getLabel(int language)
	{
		return this.labels[language];
	}

	public final void press()
	{
		this.pressed = true;
	}

	public final void release()
	{
		this.pressed = false;
	}

	public final boolean contains(int x, int y)
	{
		return x >= this.left && x <= this.right && y >= this.top && y <= this.bottom;
	}

	/**
	 * The box x1, y1 to x2, y2 was drawn in a Graphics translated by originX, originY.
	 */
	public final void recordBounds(int x1, int y1, int x2, int y2, int originX, int originY)
	{
		this.left = x1 + originX;
		this.top = y1 + originY;
		this.right = x2 + originX;
		this.bottom = y2 + originY;
	}
}
