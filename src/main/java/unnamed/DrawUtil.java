package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Gradient fills. Colours are 0xAARRGGBB; the alpha byte is ignored.
 */
public final class DrawUtil
{
	/**
	 * Fills w by h from colour c1 to c2, top to bottom when vertical, else left to right.
	 */
	public static void fillGradient(Graphics g, int c1, int c2, int x, int y, int w, int h, boolean vertical)
	{
		int steps = vertical ? h : w;
		for (int i = 0; i < steps; i++)
		{
			g.setColor(blend(c1, c2, i, steps));
			if (vertical)
			{
				g.drawLine(x, y + i, x + w - 1, y + i);
			}
			else
			{
				g.drawLine(x + i, y, x + i, y + h - 1);
			}
		}
	}

	/**
	 * Fills a rounded rectangle top to bottom from c1 to c2; the corners are quarter ellipses
	 * arcW by arcH.
	 */
	public static void fillRoundedGradient(Graphics g, int c1, int c2, int x, int y, int w, int h, int arcW, int arcH)
	{
		int rx = Math.min(arcW / 2, w / 2);
		int ry = Math.min(arcH / 2, h / 2);
		for (int i = 0; i < h; i++)
		{
			int inset = 0;
			int dy = i < ry ? ry - i : (i >= h - ry ? i - (h - ry - 1) : 0);
			if (dy > 0 && ry > 0)
			{
				// x offset of the ellipse edge dy rows from its centre line
				double t = 1.0 - (double) (dy * dy) / (ry * ry);
				inset = rx - (int) (rx * Math.sqrt(t < 0 ? 0 : t));
			}
			g.setColor(blend(c1, c2, i, h));
			g.drawLine(x + inset, y + i, x + w - 1 - inset, y + i);
		}
	}

	private static int blend(int c1, int c2, int i, int steps)
	{
		if (steps <= 1)
		{
			return c1 & 0xffffff;
		}
		int r = channel(c1 >> 16, c2 >> 16, i, steps);
		int gr = channel(c1 >> 8, c2 >> 8, i, steps);
		int b = channel(c1, c2, i, steps);
		return (r << 16) | (gr << 8) | b;
	}

	private static int channel(int a, int b, int i, int steps)
	{
		a &= 0xff;
		b &= 0xff;
		return a + (b - a) * i / (steps - 1);
	}
}
