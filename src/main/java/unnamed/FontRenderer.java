/*
 * Draws text and single glyphs from one BitmapFont onto an MIDP Graphics, looking each char up
 * with glyphFor and placing it by the glyph's image, anchor, offsetX and advance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FontRenderer {

  public BitmapFont glyphs;

  public FontRenderer() {
    glyphs = new BitmapFont();
  }

  public final void drawGlyph(Graphics g, char ch, int x, int y) {
    g.drawImage(glyphs.glyphFor(ch).image, x, y, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * For the five code points in the switch, an underscore glyph is drawn first just above y and
   * the character's own glyph is then drawn shifted right and down; any other char falls through
   * to a plain top-left draw.
   */
  public final void drawSpecialGlyph(Graphics g, char ch, int x, int y) {
    BitmapFont font = glyphs;
    Glyph glyph = font.glyphFor(ch);

    switch (ch) {
    case '\u1035':
      // Only this case also draws a star glyph 12 pixels below y.
      g.drawImage(font.glyphFor('_').image, x, y - 4, Graphics.TOP | Graphics.LEFT);
      g.drawImage(font.glyphFor('*').image, x, y + 12, Graphics.TOP | Graphics.LEFT);
      // Anchored at its right edge, so this glyph ends at x + 8 instead of starting there.
      g.drawImage(glyph.image, x + 8, y, Graphics.TOP | Graphics.RIGHT);
      return;

    case '\u1037':
      g.drawImage(font.glyphFor('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
      g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
      return;

    case '\u1039':
      g.drawImage(font.glyphFor('_').image, x, y - 4, Graphics.TOP | Graphics.LEFT);
      g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
      return;

    case '\u103E':
      g.drawImage(font.glyphFor('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
      g.drawImage(glyph.image, x + 3, y + 2, glyph.anchor);
      return;

    case '\u103F':
      g.drawImage(font.glyphFor('_').image, x, y - 2, Graphics.TOP | Graphics.LEFT);
      g.drawImage(glyph.image, x + 8, y + 2, glyph.anchor);
      return;
    }

    g.drawImage(glyph.image, x, y, Graphics.TOP | Graphics.LEFT);
  }

  public static void drawFrame(Graphics g, int x, int y, int w, int h) {
    g.setColor(0, 0, 0);

    // The outline starts 3 pixels left of x and is one pixel shorter than h; the black colour set
    // here is not restored.
    g.drawRect(x - 3, y, w, h - 1);
  }

  public final void drawText(Graphics g, String s, int x, int y) {
    int n = s.length();

    int currentX = x;
    for (int i = 0; i < n; i++) {
      char ch;
      // A newline is skipped entirely: it neither draws nor advances, so text stays on one line.
      if ((ch = s.charAt(i)) != '\n') {
        Glyph glyph = glyphs.glyphFor(ch);
        // Spaces still take their glyph's advance but draw nothing.
        if (ch != ' ') {
          g.drawImage(glyph.image, currentX + glyph.offsetX, y, glyph.anchor);
        }
        // Example: with advances of 8 and 6, drawing "ab" at x 10 puts a at 10 and b at 18, each
        // shifted by its own offsetX.
        currentX += glyph.advance;
      }
    }
  }
}
