/*
 * Draws a text caret as a one-pixel black vertical line, height pixels tall, at (originX +
 * offsetX, originY + offsetY) while visible is true. Callers move it by changing the offsets and
 * hide it by clearing visible.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Cursor
{
	public int position = 0;
	public int index;

	public int offsetX = 0;
	public int offsetY = 0;
	public int height = 0;
	public int originX;
	private int originY;
	public boolean visible;

	public Cursor(int position, int x, int y, int height)
	{
		this.position = position;
		this.originX = x;
		this.originY = y;
		this.height = height;

		this.offsetX = 0;
		this.offsetY = 0;

		this.visible = true;
	}

	public final void draw(Graphics g)
	{
		if (this.visible)
		{
			g.setColor(0, 0, 0);
			g.drawLine(this.originX + this.offsetX, this.originY + this.offsetY, this.originX + this.offsetX,
					this.originY + this.offsetY + this.height);
		}
	}
}
