/*
 * Lays out a stack of rows, each an ItemList with its own top and height, and maps clicks to a row
 * and column. paint records the origin it drew at, and lookupText subtracts that origin, so hit
 * lookups are only right after a paint. lookupText stores the hit row, column and click point;
 * currentText and clearSelection then act on that stored selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ListMenu {
  private int imageOffsetY;

  public int width;

  public int height;

  private int imageOffsetX;

  private int itemCount = 1;

  private int originX;

  private int originY;

  /**
   * -1 in either means no selection; both are set by lookupText and reset together by
   * clearSelection.
   */
  private int selectedRow = -1;
  private int selectedCol = -1;

  private ItemList[] rows;

  public Image backgroundImage;

  private boolean drawBackground = true;

  /**
   * Click point saved by lookupText and used by currentText as the start of its range.
   */
  private int lastX;

  private int lastY;

  /**
   * createRows runs here, so every index below count holds an ItemList before any setter is used.
   */
  private ListMenu(int count) {
    itemCount = count;
    rows = new ItemList[count];
    createRows();
  }

  public ListMenu(int count, int imgOffsetX, int imgOffsetY, Image bg) {
    this(count);
    imageOffsetX = imgOffsetX;
    imageOffsetY = imgOffsetY;
    backgroundImage = bg;
  }

  private void createRows() {
    for (int i = 0; i < itemCount; i++) {
      rows[i] = new ItemList();
    }
  }

  /**
   * top is measured from the origin that paint receives; findRow compares against it.
   */
  public final void setRowBounds(int idx, int top, int height) {
    rows[idx].rowHeight = height;
    rows[idx].offsetY = top;
  }

  public final void setRowLabels(int rowIdx, int startCol, String[] labels) {
    rows[rowIdx].setItemOptions(startCol, labels);
  }

  public final void setRowLabel(int rowIdx, int col, String value) {
    String[] singleLabel = { value, value, value, value, value };

    rows[rowIdx].setItemOptions(col, singleLabel);
  }

  public final void setRowItem(int rowIdx, SoftButton item) {
    rows[rowIdx].addItem(item);
  }

  /**
   * Example: painted at (0, 40) with row 0 at top 0 and height 30, a click at y 60 gives local y
   * 20 and row 0; the column then comes from that row's indexAt on x minus originX.
   */
  public final String lookupText(int clickX, int clickY) {
    lastX = clickX;
    lastY = clickY;
    selectedRow = findRow(clickY - originY);
    if (selectedRow < 0) {
      selectedCol = -1;
      return null;
    }
    selectedCol = rows[selectedRow].indexAt(clickX - originX);
    if (selectedCol < 0) {
      return null;
    }

    return rows[selectedRow].getItemLabel(selectedCol);
  }

  public final void clearSelection() {
    if (selectedRow > -1 && selectedCol > -1) {
      rows[selectedRow].deselectItem(selectedCol);
    }
    selectedCol = -1;
    selectedRow = -1;
  }

  /**
   * Pairs the click stored by lookupText with the given point; returns null when that lookup hit
   * no column.
   */
  public final String currentText(int x, int y) {
    return textAt(lastX, lastY, x, y);
  }

  private String textAt(int startX, int startY, int endX, int endY) {
    if (selectedCol < 0) {
      return null;
    }
    return rows[selectedRow].getItemText(selectedCol, startX, startY, endX,
        endY);
  }

  /**
   * Bounds are exclusive at both ends, so a y exactly on a row's top or bottom edge hits no row;
   * the first matching row wins.
   */
  private int findRow(int y) {
    for (int i = 0; i < itemCount; i++) {
      int rowTop = rows[i].offsetY;
      int rowBottom = rowTop + rows[i].rowHeight;
      if (y > rowTop && y < rowBottom) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Order matters: grey fill first, then the rows, then the image over them; the caller's colour
   * is restored at the end.
   */
  public final void paint(Graphics g, int offsetX, int offsetY) {
    originX = offsetX;
    originY = offsetY;

    int oldColor = g.getColor();

    if (drawBackground) {
      g.setColor(98, 98, 98);
      g.fillRect(offsetX, offsetY, width, height);
    }

    for (int i = 0; i < itemCount; i++) {
      rows[i].paintItems(g, offsetX, offsetY);
    }

    if (backgroundImage != null) {
      // MIDP treats anchor 0 as top-left.
      g.drawImage(backgroundImage, offsetX + imageOffsetX, offsetY
          + imageOffsetY, 0);
    }

    g.setColor(oldColor);
  }
}
