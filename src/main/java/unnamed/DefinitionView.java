package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The definition view shown over the word list: the word as its header (labels[labelIndex]), the
 * definition wrapped by LineWrapper from line cursor on, and the OK command in slot 0. UP and DOWN
 * scroll it a line; CLEAR closes it.
 */
public final class DefinitionView extends FormItem
{
	public int cursor;
	public String definition = "";
	private LineWrapper wrapper;

	public DefinitionView(String[] labels, Display display, BaseCanvas container, FontRenderer renderer, int style,
			int labelIndex, int delay, boolean wrap, int width, int height, int totalWidth, int totalHeight,
			int orientation, int cursor)
	{
		super(container, renderer, labels, labelIndex, width, height, totalWidth, totalHeight, orientation);
		this.cursor = cursor;
	}

	public final void setDefinition(String definition)
	{
		this.definition = definition;
		this.wrapper = null;
	}

	public final boolean handleKey(int keyCode)
	{
		switch (keyCode)
		{
			case -1:
				if (this.cursor > 0)
				{
					this.cursor--;
				}
				break;
			case -2:
				if (this.wrapper != null && this.cursor < this.wrapper.lastLine)
				{
					this.cursor++;
				}
				break;
			case -8:
				close();
				return true;
			default:
				return false;
		}
		redraw();
		return true;
	}

	public final boolean handleCustomKey(int keyCode)
	{
		return handleKey(keyCode);
	}

	public final void onModeChanged(int toOrientation)
	{
		this.wrapper = null;
	}

	public final void onShow()
	{
		redraw();
	}

	public final void paintContent(Graphics g, int originX, int originY)
	{
		int lineHeight = this.metrics.glyphHeight;
		int w = getWidth() - 4;
		if (this.wrapper == null || this.wrapper.breakThreshold != w)
		{
			this.wrapper = new LineWrapper(w, 2, 0, this.metrics);
			// locateCaret lays the text out; the caret itself is not drawn here.
			this.wrapper.locateCaret(new Cursor(0, 0, 0, lineHeight), this.definition);
		}
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0);
		g.translate(0, -this.cursor * lineHeight);
		this.wrapper.drawText(this.definition, g, this.textRenderer, null);
		g.translate(0, this.cursor * lineHeight);
		g.setClip(cx, cy, cw, ch);
	}
}
