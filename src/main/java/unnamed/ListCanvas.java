/*
 * Shows a full-screen list of Command objects over a gradient, with a title line in the current
 * language and an icon and label for each row. Keys move a selection that wraps at both ends, run
 * the selected or numbered command through controller.handleCommand, or return to the displayable
 * given to the constructor. A title or selected label wider than its space bounces back and forth:
 * paint and drawTitle pick the direction, and onTick shifts the offsets and repaints. onTick is
 * driven by the PeriodicTimer started in the constructor, and detach stops that timer.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class ListCanvas extends Canvas implements Redrawable, TickListener
{
	private Vector items;
	private Display display;
	private Displayable displayable;
	private FontRenderer textRenderer;
	private BitmapFont metrics;
	private ActionListener controller;
	private int textX;
	private int contentOffset;
	private int scrollPos;
	private int itemHeight;
	private int language;
	public boolean selected;
	private int selectedItem;
	public int highlightColor;
	public int textColor;
	private Command softIcon;
	private String[] titles;
	/**
	 * 0 shows the scrolling list; any other value draws only the first two command icons and the
	 * soft icon, and maps -6 and -5 to those two commands.
	 */
	private int mode;
	private int scrollX;
	private int scrollDirX;
	private int itemScrollX;
	private int itemScrollDir;
	private boolean itemScrolling;
	private boolean lineScrolling;
	private PeriodicTimer scrollTimer;

	/**
	 * A list of commands in mode 0, shown over displayable, which -7 returns to. titles are the
	 * header per language, indexed by language.
	 */
	public ListCanvas(Display display, Displayable displayable, FontRenderer textRenderer, ActionListener controller,
			String[] titles, int language, Command[] commands)
	{
		this.display = display;
		this.displayable = displayable;
		this.textRenderer = textRenderer;
		this.metrics = textRenderer.glyphs;
		this.controller = controller;
		this.titles = titles;
		this.language = language;
		this.items = new Vector();
		for (int i = 0; i < commands.length; i++)
		{
			this.items.addElement(commands[i]);
		}
		this.itemHeight = this.metrics.glyphHeight;
		this.textColor = 0;
		this.highlightColor = 0;
		this.mode = 0;
		setFullScreenMode(true);
		this.scrollTimer = new PeriodicTimer(this, 50);
		this.scrollTimer.start();
	}

	public final void onShow()
	{
		redraw();
	}

	public final void detach()
	{
		scrollTimer.stop();
		scrollTimer = null;
	}

	private void returnToPrevious()
	{
		this.display.setCurrent(this.displayable);
	}

	public final void showCanvas()
	{
		this.display.setCurrent(this);
	}

	public final void attach(Observer observer)
	{
	}

	public final void redraw()
	{
		repaint();
	}

	public final void onTick(int step)
	{
		// step is subtracted for direction 0 and added for direction 1; with direction 0 and step
		// 1, a title at offset 0 moves to -1, one pixel further left.
		if (this.lineScrolling)
		{

			if (this.scrollDirX == 0)
			{
				this.scrollX -= step;
			}
			else
			{
				this.scrollX += step;
			}

			redraw();
		}

		if (this.itemScrolling)
		{

			if (this.itemScrollDir == 0)
			{
				this.itemScrollX -= step;
			}
			else
			{
				this.itemScrollX += step;
			}

			redraw();
		}
	}

	public final void keyPressed(int keyCode)
	{
		Vector list = this.items;

		if (this.mode == 0)
		{
			switch (keyCode)
			{
				// -11 and -7 both leave the list and show the displayable given to the
				// constructor.
				case -11:
				case -7:

					returnToPrevious();
					return;
				case -5:

					Command selectedCommand = (Command)list.elementAt(selectedItem);
					controller.handleCommand(selectedCommand);
					return;
				// -2 moves the highlight down one row and wraps from the last row to row 0; with 4
				// items, index 3 becomes 0.
				case -2:


					if (selectedItem < list.size() - 1)
					{
						this.selectedItem += 1;
					}
					else
					{
						this.selectedItem = 0;
					}

					repaint();
					return;
				case -1:

					if (this.selectedItem > 0)
					{
						this.selectedItem -= 1;
					}
					else
					{
						this.selectedItem = list.size() - 1;
					}

					repaint();
					return;
				case KEY_NUM1:
				case KEY_NUM2:
				case KEY_NUM3:
				case KEY_NUM4:
				case KEY_NUM5:
				case KEY_NUM6:
				case KEY_NUM7:
				case KEY_NUM8:
				case KEY_NUM9:

					// Keys 1 to 9 pick rows directly: keyCode - KEY_NUM1 turns KEY_NUM1 into 0 and
					// KEY_NUM9 into 8, so only the first nine commands have a number.
					Command numberedCommand = (Command)list.elementAt(keyCode - KEY_NUM1);
					controller.handleCommand(numberedCommand);
					return;
				default:
					return;
			}
		}

		switch (keyCode)
		{
			case -7:

				returnToPrevious();
				return;
			case -6:

				Command leftCommand = (Command)list.elementAt(0);
				controller.handleCommand(leftCommand);
				return;
			case -5:

				Command rightCommand = (Command)list.elementAt(1);
				controller.handleCommand(rightCommand);
				return;
			default:
				return;
		}
	}

	private void drawBackground(Graphics g)
	{
		DrawUtil.fillGradient(g, -1123845, -8749416, 0, 0, getWidth(), getHeight(), true);
		g.setColor(this.textColor);
	}

	/**
	 * Draws the title clipped to the top strip and returns the y at which the list starts:
	 * lineHeight + 3 below a title, or 1 when the title is null or empty.
	 */
	private int drawTitle(Graphics g)
	{
		String line = this.titles[this.language];
		int width = getWidth();
		int offset = this.scrollX;
		int nextY = 1;
		int lineHeight = this.metrics.glyphHeight;

		if ((line != null) && (line.length() > 0))
		{
			int lineWidth;

			if ((lineWidth = this.metrics.textWidth(line)) > width)
			{

				this.lineScrolling = true;

				if ((offset + lineWidth) < (width - 5))
				{
					this.scrollDirX = 1;
				}
				else if (offset > 2)
				{
					this.scrollDirX = 0;
				}
			}

			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			g.setClip(1, 1, width - 5, lineHeight);
			this.textRenderer.drawText(g, line, 1 + offset, 1);
			g.setClip(clipX, clipY, clipWidth, clipHeight);
			nextY = 1 + (2 + lineHeight);
		}

		return nextY;
	}

	public final void paint(Graphics g)
	{
		int width = getWidth();
		int bottom = getHeight() - 20;
		int textX = this.textX;
		int contentOffset = this.contentOffset;
		int lineHeight = this.metrics.glyphHeight;
		int selectedItem = this.selectedItem;
		int scrollPos = this.scrollPos;
		int itemScrollX = this.itemScrollX;
		int rowY = 0;

		if (this.mode == 0)
		{
			int itemHeight = this.itemHeight;
			FontRenderer renderer = this.textRenderer;
			Vector list = this.items;

			setFullScreenMode(true);
			drawBackground(g);
			int headerHeight = drawTitle(g);
			int listHeight = bottom - headerHeight;
			g.translate(0, headerHeight);
			int selectedTop;

			// Keeps the selected row in view. If its bottom passes the window, the list scrolls so
			// the row sits at the lower edge; if the row lies above the window, scrolling resets
			// to 0. With headerHeight 15, itemHeight 12, row 5 and listHeight 60, selectedTop is
			// 80, 81 > 60, so scrollPos becomes 21.
			if ((1 + (selectedTop = headerHeight + (1 + itemHeight) * selectedItem)) > (scrollPos + listHeight))
			{
				scrollPos = selectedTop + 1 - listHeight;
			}
			else if (selectedTop < scrollPos)
			{
				scrollPos = 0;
			}

			this.scrollPos = scrollPos;
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipWidth = g.getClipWidth();
			int clipHeight = g.getClipHeight();
			g.setColor(255, 255, 255);
			g.drawLine(0, 0, width, 0);
			g.drawLine(0, listHeight, width, listHeight);
			g.setColor(0, 0, 0);

			// A missing soft icon is skipped by catching the NullPointerException, as are item
			// icons below.
			try
			{
				g.drawImage(this.softIcon.getIcon(), width - 4, listHeight - 3, Graphics.TOP | Graphics.RIGHT);
			}
			catch (NullPointerException ignored)
			{
			}
			g.setClip(0, 0, width, listHeight);
			g.translate(0, 0 - scrollPos);
			int count = list.size();
			StringBuffer label = new StringBuffer();

			for (int index = 0; index < count; ++index)
			{
				// The selected row gets a white rounded box from x 26 to 6 pixels short of the
				// right edge, and the drawing colour switches to highlightColor.
				if (index == selectedItem)
				{
					g.setColor(255, 255, 255);
					g.fillRoundRect(26, rowY, width - 32, itemHeight, 5, 5);
					g.setColor(this.highlightColor);
					this.selected = true;
				}
				else
				{
					this.selected = false;
				}

				label.delete(0, label.length());
				Command command = (Command)list.elementAt(index);

				try
				{
					g.drawImage(command.getIcon(), 2, rowY, Graphics.TOP | Graphics.LEFT);
				}
				catch (NullPointerException ignored)
				{
				}
				label.append(command.getLabel(this.language));
				int rowClipX = g.getClipX();
				int rowClipY = g.getClipY();
				int rowClipWidth = g.getClipWidth();
				int rowClipHeight = g.getClipHeight();
				// Labels are clipped to the same band so that long text does not run over the icon
				// column or the right edge.
				g.setClip(26, rowClipY, width - 32, rowClipHeight);

				// Only the highlighted row can scroll. It bounces like the title, turning right
				// when its end passes left of width - 39 and turning left once itemScrollX exceeds
				// 2.
				if ((index == this.selectedItem) && (this.selected))
				{
					int labelWidth;

					if ((labelWidth = this.metrics.textWidth(label.toString())) > (width - 32))
					{

						this.itemScrolling = true;

						if ((itemScrollX + labelWidth) < (width - 39))
						{
							this.itemScrollDir = 1;
						}
						else if (itemScrollX > 2)
						{
							this.itemScrollDir = 0;
						}

						renderer.drawText(g, label.toString(), itemScrollX + textX + 27, rowY);

					}
					else
					{
						renderer.drawText(g, label.toString(), textX + 27, rowY);
					}
				}
				else
				{
					renderer.drawText(g, label.toString(), textX + 27, rowY);
				}

				g.setClip(rowClipX, rowClipY, rowClipWidth, rowClipHeight);
				rowY += lineHeight + 5;
			}

			g.translate(0, 0 + scrollPos);
			this.scrollPos = scrollPos;
			g.translate(0, 0 - contentOffset);
			g.setClip(clipX, clipY, clipWidth, clipHeight);

		}
		else
		{

			// Other modes draw the background and three icons: the first command's at the bottom
			// left, the soft icon near the right, and the second command's centred at the bottom.
			// Each icon is skipped if drawing it throws NullPointerException.
			int softKeyTop = bottom - 18;
			drawBackground(g);
			Vector list = this.items;

			try
			{
				Command leftCommand = (Command)list.elementAt(0);
				g.drawImage(leftCommand.getIcon(), 1, super.getHeight() - leftCommand.getIcon().getHeight() - 1, Graphics.TOP | Graphics.LEFT);
			}
			catch (NullPointerException ignored)
			{
			}

			try
			{
				g.drawImage(this.softIcon.getIcon(), width - 26, softKeyTop - 2, Graphics.TOP | Graphics.LEFT);
			}
			catch (NullPointerException ignored)
			{
			}
			int center = width / 2;

			try
			{
				Command rightCommand = (Command)list.elementAt(1);
				g.drawImage(rightCommand.getIcon(), center, super.getHeight() - rightCommand.getIcon().getHeight() - 1, Graphics.TOP | Graphics.HCENTER);
			}
			catch (NullPointerException ignored)
			{
			}
		}
	}
}
