package unnamed;

import javax.microedition.lcdui.Image;

/**
 * One character of the bitmap font: its image cut from the sheet, the Graphics anchor it is drawn
 * with, how far it advances the pen and how far it is shifted from the pen. category is its place
 * in a syllable, read by LineWrapper to find a line break, and kind is the keypad state that typed
 * it (0 Myanmar letter, 1 Myanmar sign, 2 capital, 3 small letter, -1 none).
 */
public final class Glyph
{
	public Image image;
	public char ch;
	public int anchor;
	public int advance;
	public int offsetX;
	public int category;
	public int kind;

	public Glyph(Image image, char ch, int anchor, int advance, int offsetX, int category, int kind)
	{
		this.image = image;
		this.ch = ch;
		this.anchor = anchor;
		this.advance = advance;
		this.offsetX = offsetX;
		this.category = category;
		this.kind = kind;
	}
}
