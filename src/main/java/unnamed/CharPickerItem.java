/*
 * Shows a scrollable grid of characters from one of two built-in tables inside a form, sized from
 * the owning SymbolPicker. recalcLayout derives the columns from the owner's width and the rows
 * from the table length, and selectTable resets the cursor before recomputing them. traverse moves
 * the cursor only onto cells that hold a character, paint scrolls that cell into view and frames
 * it, and currentChar reads the character under it.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class CharPickerItem extends CustomItem {
    /**
     * Which table is shown; after construction only selectTable changes it.
     */
    private int tableIndex = 0;
    private int rows;
    private int columns;
    private int cellWidth;
    private int cellHeight;
    private int cursorCol;
    private int cursorRow;
    private int originX;
    private FontRenderer glyphRenderer;
    private SymbolPicker owner;
    private int scrollY;
    private int bgColor;
    private int fgColor;
    /**
     * Each table is laid out left to right, row by row, so a cell's index is cursorCol + cursorRow
     * * columns.
     */
    private final String[] tables = new String[]{"\u1023\u1024\u104c\u104d\u1091\u104e\u1067\u100b\u100d\u1020\u100e\u1027", "\u1069\u106c\u107d\u106e\u106a"};

    public CharPickerItem(String label, Display display, SymbolPicker owner, Observer observer, FontRenderer glyphRenderer) {
        super(label);
        this.rows = 4;
        this.columns = 5;
        this.cellWidth = 35;
        this.cellHeight = 30;
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.originX = 10;
        this.scrollY = 0;
        this.owner = owner;
        this.glyphRenderer = glyphRenderer;
        this.recalcLayout();
        // Centers the grid, which needs the columns from recalcLayout: with a 240 px owner, 6
        // columns of 35 px fill 210 px, leaving originX = 15.
        this.originX = (owner.getWidth()
                - (this.columns * this.cellWidth)) / 2;
        this.bgColor = 0x00FFFFFF;
        this.fgColor = 0;
    }

    private void recalcLayout() {
        // E.g. a 240 px owner gives 240 / 35 = 6 columns, and a 12-char table then gets 12 / 6 + 1
        // = 3 rows, the +1 covering a partly filled last row.
        this.columns = this.owner.getWidth() / this.cellWidth;
        this.rows = (this.tables[this.tableIndex].length() / this.columns) + 1;
    }

    public final int getMinContentHeight() {
        // Both height methods ask for 20 px less than the owner's height, and both width methods
        // ask for the owner's full width.
        return this.owner.getHeight() - 20;
    }

    public final int getMinContentWidth() {
        return this.owner.getWidth();
    }

    public final int getPrefContentHeight(int width) {
        return this.owner.getHeight() - 20;
    }

    public final int getPrefContentWidth(int height) {
        return this.owner.getWidth();
    }

    public final void selectTable(int tableIndex) {
        // The cursor goes back to cell 0 so it cannot point past the end of a shorter table.
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.tableIndex = tableIndex;
        this.recalcLayout();
    }

    /**
     * dir takes Canvas game actions. A move happens only if the target cell holds a char. This always returns true, so focus never leaves the item.
     */
    public final boolean traverse(int dir, int viewWidth, int viewHeight, int[] visRect) {
        switch (dir) {
            case Canvas.UP:
                if (this.cursorRow > 0) {
                    if (this.tables[this.tableIndex].length() > (this.cursorCol + ((this.cursorRow - 1) * this.columns))) {
                        this.cursorRow--;
                    }
                }
                break;
            case Canvas.LEFT:
                if (this.cursorCol > 0) {
                    if (this.tables[this.tableIndex].length() > ((this.cursorCol - 1) + (this.cursorRow * this.columns))) {
                        this.cursorCol--;
                    }
                }

                break;
            case Canvas.RIGHT:
                if (this.cursorCol < (this.columns - 1)) {
                    if (this.tables[this.tableIndex].length() > ((this.cursorCol + 1) + (this.cursorRow * this.columns))) {
                        this.cursorCol++;
                    }
                }

                break;
            case Canvas.DOWN:
                if (this.cursorRow < (this.rows - 1)) {
                    // The target index must be below the table length; e.g. with 6 columns and 12
                    // chars, moving down from row 1 checks index col + 12, which fails, so the
                    // cursor stays put.
                    if (this.tables[this.tableIndex].length() > (this.cursorCol + ((this.cursorRow + 1) * this.columns))) {
                        this.cursorRow++;
                    }
                }

                break;
        }
        // Repaints after every call, even when the cursor did not move.
        this.repaint();
        return true;
    }

    public final char currentChar() {
        return this.tables[this.tableIndex].charAt(this.cursorCol + (this.cursorRow * this.columns));
    }

    @Override
    public final void paint(Graphics graphics, int width, int height) {
        String s;
        // Scrolling keeps the cursor row visible: with 30 px rows, row 3 ends at 120, so a 100 px
        // viewport scrolls to 20, and a row above scrollY pulls scrollY up to that row's top.
        int i = this.cursorRow * this.cellHeight;
        if ((i + this.cellHeight) > (this.scrollY + height)) {
            this.scrollY = (i + this.cellHeight) - height;
        } else if (i < this.scrollY) {
            this.scrollY = i;
        }
        graphics.setColor(this.bgColor);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(this.fgColor);
        graphics.translate(0, 0 - this.scrollY);
        // The cursor frame is one pixel smaller than the cell in each direction.
        FontRenderer.drawFrame(graphics, this.originX + (this.cursorCol * this.cellWidth), this.cursorRow * this.cellHeight, this.cellWidth - 1, this.cellHeight - 1);
        int index = 0;
        try {
            for (int row = 0; row < this.rows; ++row) {
                for (int col = 0; col < this.columns; ++col) {
                    // substring throws once index passes the end of the table, and the catch uses
                    // that to stop inside the last row.
                    s = this.tables[this.tableIndex].substring(index, index + 1);
                    if (s != null) {
                        this.glyphRenderer.drawGlyph(graphics, s.charAt(0), this.originX + (col * this.cellWidth), row * this.cellHeight);
                        ++index;
                    }
                }
            }
            graphics.translate(0, 0 - this.scrollY);
        } catch (StringIndexOutOfBoundsException e) {
            // the last row ends before the grid does
        }
    }
}
