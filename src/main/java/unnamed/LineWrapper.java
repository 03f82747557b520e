/*
 * Splits a paragraph into lines no wider than a pixel threshold measured with a BitmapFont, stores
 * each line as a [start, end) character range, then positions a Cursor and draws the lines from
 * those ranges. Only locateCaret runs the layout, while drawText and the offset helpers read the
 * stored ranges, so locateCaret must have run on the same paragraph first. An overflowing line is
 * broken at a point findBreak picks from the glyph categories around it. A newline ends a line and
 * is left out of both neighbouring ranges.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LineWrapper {


    private BitmapFont metrics;


    private int originX;
    private int originY;
    /**
     * Line width in pixels; a line breaks once its measured text reaches this value.
     */
    public int breakThreshold;


    /**
     * Index of the last line, one less than the number of stored ranges.
     */
    public int lastLine;


    private int[][] lineBounds;

    public LineWrapper(int lineWidth, int originX, int originY, BitmapFont font) {


        lastLine = 0;
        breakThreshold = lineWidth;
        this.originX = originX;
        this.originY = originY;
        metrics = font;
    }

    /**
     * Under a wide threshold, "ab\ncd" works out as follows: the newline at 2 closes [0, 2], the
     * next line starts at 3, and the tail adds [3, 5], so lastLine is 1. An empty paragraph only
     * resets lastLine and keeps the old ranges.
     */
    private void layoutLines(String paragraph) {

        int lineStart = 0;
        int endIndex = paragraph.length();
        BitmapFont f = metrics;
        Vector segments = new Vector();
        int[] range;
        int[] r;
        int lineCount = 0;
        if (endIndex < 1) {
            lastLine = 0;
            return;
        }
        for (int i = lineStart; i < endIndex; i++) {

            int currentWidth = f.textWidth(paragraph.substring(lineStart, i + 1));
            // Width is measured from the line start through the current character, so the
            // character that reaches the threshold triggers the break. findBreak's index plus one
            // becomes both the exclusive end and the next line's start.
            if (currentWidth >= breakThreshold) {

                range = new int[2];
                range[0] = lineStart;
                range[1] = findBreak(paragraph, lineStart, i) + 1;
                segments.addElement(range);
                lineStart = range[1];
                lineCount++;
            } else if (paragraph.charAt(i) == '\n') {

                range = new int[2];
                range[0] = lineStart;
                range[1] = i;
                segments.addElement(range);
                lineStart = i + 1;
                lineCount++;
            }
        }
        // The text after the last break always forms a final line, which is empty when the
        // paragraph ends in a newline.
        r = new int[2];
        r[0] = lineStart;
        r[1] = paragraph.length();
        segments.addElement(r);
        int[][] lines = new int[segments.size()][2];


        for (int i = 0; i <= lineCount; i++) {


            range = (int[]) segments.elementAt(i);
            lines[i][0] = range[0];
            lines[i][1] = range[1];
        }
        lastLine = lineCount;
        lineBounds = lines;
    }

    /**
     * Returns the index of the last character to keep on the line. It starts at position - 1, the
     * character before the one that overflowed.
     */
    private int findBreak(String text, int lineStart, int position) {


        int index = position - 1;
        int breakIndex = position - 1;
        char lastChar = text.charAt(breakIndex);
        BitmapFont font = metrics;


        // steps the break back by the glyph categories around it; on any
        // out-of-range lookup the plain position - 1 is used
        try {
            // When two category-3 glyphs straddle the break, it moves back two characters, so both
            // go to the next line.
            if (font.glyphFor(lastChar).category == 3
                    && font.glyphFor(text.charAt(breakIndex + 1)).category ==
                    3) {
                breakIndex -= 2;
            }

            int startIndex = breakIndex;
            char breakChar = text.charAt(startIndex);
            if (font.glyphFor(breakChar).category != 3
                    && font.glyphFor(breakChar).category != 5) {
                if (font.glyphFor(breakChar).category ==
                        2) {
                    int nextCategory;
                    if ((nextCategory = font.glyphFor(
                            text.charAt(startIndex + 1)).category) ==
                            3) {
                        breakIndex--;
                    } else if (nextCategory == 1
                            && font.glyphFor(text.charAt(startIndex
                            + 2)).category ==
                            3) {
                        breakIndex--;
                    }
                }


                if (font.glyphFor(
                        text.charAt(breakIndex)).category == 4) {
                    int nextCategory;
                    if (((nextCategory = font.glyphFor(
                            text.charAt(breakIndex +
                                    1)).category) == 3) ||
                            (nextCategory == 2) ||
                            (nextCategory == 4)) {
                        breakIndex--;
                    } else if (nextCategory == 1
                            && font.glyphFor(text.charAt(breakIndex +
                            2)).category ==
                            3) {
                        breakIndex--;
                    }
                }


                if (font.glyphFor(
                        text.charAt(breakIndex)).category == 1) {
                    int nextCategory;
                    if (((nextCategory = font.glyphFor(
                            text.charAt(breakIndex +
                                    1)).category) == 2) ||
                            (nextCategory == 3) ||
                            (nextCategory == 4)) {
                        breakIndex--;
                    } else if (nextCategory == 1
                            && font.glyphFor(text.charAt(breakIndex +
                            2)).category ==
                            3) {
                        breakIndex--;
                    }
                }


                if (font.glyphFor(text.charAt(breakIndex)).category ==
                        0) {
                    breakIndex--;
                    if (font.glyphFor(text.charAt(breakIndex)).category ==
                            0) {
                        breakIndex--;
                    }
                }
            } else if (font.glyphFor(breakChar).category ==
                    5) {

                // Walks back through a run of category-5 glyphs to the nearest other glyph in the
                // line. If the run reaches lineStart, the break stays where it was.
                for (int i2 = breakIndex - 1; i2 >= lineStart; i2--) {


                    if (font.glyphFor(text.charAt(i2)).category !=
                            5) {
                        breakIndex = i2;
                        break;
                    }
                }
            }
            index = breakIndex;
        } catch (IndexOutOfBoundsException IOOBE) {
        }
        return index;
    }

    public final int getLineLength(int lineNumber) {
        return lineBounds[lineNumber][1] - lineBounds[lineNumber][0];
    }

    /**
     * Converts an offset within a line to one in the paragraph; a line starting at 6 with i 2
     * gives 8. relativeOffset does the reverse.
     */
    public final int absoluteOffset(int lineNumber, int i) {
        return lineBounds[lineNumber][0] + i;
    }

    public final int getLineEnd(int lineNumber) {
        return lineBounds[lineNumber][1];
    }

    public final int relativeOffset(int lineNumber, int i) {
        return i - lineBounds[lineNumber][0];
    }

    /**
     * Re-lays out the paragraph, then finds the caret's line using inclusive bounds. At a width
     * break, one line's end equals the next line's start, and the loop does not stop, so the later
     * line wins. offsetY is the line index times the cursor's own height. An empty paragraph
     * leaves the cursor unchanged.
     */
    public final void locateCaret(Cursor c, String paragraph) {


        if (paragraph.length() == 0) {
            return;
        }
        int h = c.height;

        int startIndex = c.position;
        layoutLines(paragraph);
        int lastLine = this.lastLine;
        int[][] lineBounds = this.lineBounds;

        for (int i = 0; i <= lastLine; i++) {


            if (startIndex >= lineBounds[i][0] && startIndex <= lineBounds[i][1]) {
                c.index = i;
                c.offsetY = i * h;
            }
        }
    }

    /**
     * Draws each stored line glyphHeight pixels below the previous one, starting at originY. The
     * caret's x is the width of the line text before it.
     */
    public final void drawText(String paragraph, Graphics g, FontRenderer renderer, Cursor c) {

        int y = originY;
        int tX = originX;
        int lastLine = this.lastLine;
        int[][] lineBounds = this.lineBounds;
        int cPos = 0;
        if (c != null) {
            cPos = c.position;
        }
        int h = metrics.glyphHeight;
        BitmapFont f = metrics;


        if (paragraph.length() <= 0 || paragraph.equals(null)) {
            return;
        }
        for (int i = 0; i <= lastLine; i++) {


            renderer.drawText(g, paragraph.substring(lineBounds[i][0], lineBounds[i][1]), tX, y);


            if (c != null &&
                    (cPos >= lineBounds[i][0] &&
                            cPos <= lineBounds[i][1])) {
                try {

                    // A caret at the next line's start is skipped here and drawn at x 0 of that
                    // line instead. The last line has no next entry, so the thrown exception sends
                    // it down the same drawing path.
                    if (cPos != lineBounds[i + 1][0]) {
                        String str = paragraph.substring(lineBounds[i][0],
                                cPos);
                        if (c != null) {
                            c.offsetX = f.textWidth(str);
                            c.draw(g);
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException AIOOBE) {
                    String str = paragraph.substring(lineBounds[i][0], cPos);
                    if (c != null) {
                        c.offsetX = f.textWidth(str);
                        c.draw(g);
                    }
                }
            }
            y += h;
        }
    }
}
