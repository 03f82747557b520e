package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The bar under an editor: hint holds the characters of the last key, with the one the next
 * commit takes framed while pending, and the script's name at the right.
 */
public final class HintBar
{
	public String hint = "";
	public boolean pending;
	private int repeat;
	private int width;
	private FontRenderer renderer;
	private boolean showScript;

	private static final String[] SCRIPT_NAMES = { "abc", "\u1000\u1001\u1002", "ABC", "", "123" };

	public HintBar(int width, FontRenderer renderer, boolean showScript)
	{
		this.width = width;
		this.renderer = renderer;
		this.showScript = showScript;
	}

	public final void setRepeat(int repeat)
	{
		this.repeat = repeat;
	}

	public final int barHeight()
	{
		return this.renderer.glyphs.glyphHeight + 4;
	}

	/**
	 * Draws the bar with its bottom edge at bottom.
	 */
	public final void draw(Graphics g, int bottom, int script, int stage)
	{
		int h = barHeight();
		int y = bottom - h;
		int color = g.getColor();
		g.setColor(0xe0e0e0);
		g.fillRect(0, y, this.width, h);
		g.setColor(0, 0, 0);
		BitmapFont font = this.renderer.glyphs;
		if (this.pending && this.hint.length() > 0)
		{
			int i = this.repeat % this.hint.length();
			int x = 2 + font.textWidth(this.hint.substring(0, i));
			// drawFrame starts 3 px left of x.
			FontRenderer.drawFrame(g, x + 3, y + 1, font.textWidth(this.hint.substring(i, i + 1)) + 2, h - 2);
		}
		this.renderer.drawText(g, this.hint, 2, y + 2);
		if (this.showScript)
		{
			String name = SCRIPT_NAMES[script];
			if (stage == 2)
			{
				name = name + '\u1039';
			}
			else if (stage == 3)
			{
				name = name + '\u1022';
			}
			this.renderer.drawText(g, name, this.width - font.textWidth(name) - 2, y + 2);
		}
		g.setColor(color);
	}
}
