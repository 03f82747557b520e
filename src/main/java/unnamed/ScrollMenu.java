package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollMenu extends BaseMenu implements TickListener,
    ActionListener, Runnable {
  public int pageSize;
  public int itemLimit;
  public int selectedIndex = 0;

  private int rowHeight = 48;

  private int rowGap = 4;

  private int scrollOffset = 0;

  public String[] labels = null;
  private String[] values = null;

  private int flags = 0;

  public int dragOffset = 0;

  private boolean overflowing = false;

  private int scrollDirection = 0;

  private PeriodicTimer scrollTimer = new PeriodicTimer(this, 50);
  private int highlightIndex = 0;

  private int centerOffset = 0;

  public int visibleRows = 0;

  public BitmapFont font;

  private DefinitionView menuHelper;

  private Command softKeys;
  private boolean pressed;

  private int originX;

  private int originY;

  private int dragStartY;

  private int[][] hitBoxes;

  private int selectedItem;

  private int scrollSteps;

  private long pressTime;

  private long flingDelay;

  private int flingDirection;

  private boolean flinging;

  private int flingMaxDelay = 180;

  public ScrollMenu(String[] labels, int gX, int gY, int saveKbButt, int first,
      int topY, int cWidth, int saveKbX, int saveKbY, int displayRows, int _v,
      int that_cb) {
    // gX, gY, topY, cWidth and _v go to BaseMenu. saveKbButt becomes pageSize, first becomes
    // itemLimit, saveKbX and saveKbY become the origin, and that_cb becomes the flags.
    super(labels, gX, gY, topY, cWidth, _v, 1);
    pageSize = saveKbButt;
    itemLimit = first;
    originX = saveKbX;
    originY = saveKbY;
    this.scrollY = displayRows;
    flags = that_cb;

    // Runs at construction so softKeys exists before initMenu hands it to menuHelper.
    loadImages();
  }

  public final void setTitle(String title) {
  }

  /**
   * hitBoxes come from the last paintItems, so a paint must precede the first press. A press arms
   * activation only when it lands on the item already selected. A press during a fling just stops
   * the fling.
   */
  public final void pressPointer(int x, int y) {
    super.pressPointer(x, y);

    int previous = selectedItem;
    scrollSteps = 0;
    pressTime = System.currentTimeMillis();
    dragStartY = y;
    pressed = false;

    selectedItem = hitTest(x, y);
    if (flinging) {
      selectedItem = previous;
      stopFling();
      return;
    }

    if (selectedItem == previous) {
      pressed = true;
    }
  }

  /**
   * Each full rowHeight (48 px) of drag moves one row, and the remainder carries over. For
   * example, dragging from y 200 to 140 gives delta 60: one step to the next row, with dragStartY
   * moved to 152.
   */
  public final void dragPointer(int x, int y) {
    super.dragPointer(x, y);

    // Moving off the pressed item cancels activation on release.
    if (pressed && selectedItem != hitTest(x, y)) {
      pressed = false;
    }

    int picked = 0;
    int delta = dragStartY - y;
    if (delta >= rowHeight) {
      dragStartY -= rowHeight;
      picked = -2;
      scrollSteps--;
    } else if (delta <= -rowHeight) {
      dragStartY += rowHeight;
      picked = -1;
      scrollSteps++;
    } else {
      picked = 0;
    }

    if (picked != 0) {
      handleKey(picked);
    }
  }

  public final void releasePointer(int x, int y) {
    super.releasePointer(x, y);

    // From here on pressTime holds the press duration in ms, not a timestamp.
    pressTime = System.currentTimeMillis() - pressTime;

    if (listener != null && pressed) {
      listener.onSelect(this, false, false);
    }
    pressed = false;
    maybeFling();
  }

  /**
   * Boxes are inclusive on all sides. The result is relative to the first visible row, or -1 when
   * nothing is hit.
   */
  private int hitTest(int x, int y) {
    int n = hitBoxes.length;
    for (int i = 0; i < n; i++) {
      if (x >= hitBoxes[i][0] && x <= hitBoxes[i][2] && y >= hitBoxes[i][1]
          && y <= hitBoxes[i][3]) {
        return i;
      }
    }
    return -1;
  }

  /**
   * A fling starts only when the drag averaged 180 ms or less per row. The first sleep is 180
   * minus that average. For example, 300 ms over 3 rows gives 100 ms per row and a first sleep of
   * 80 ms.
   */
  private void maybeFling() {

    if (scrollSteps > 0) {

      flingDelay = pressTime / scrollSteps;
    } else if (scrollSteps < 0) {

      flingDelay = pressTime / (scrollSteps * -1);
    } else {
      flingDelay = 0;
    }

    if (flingDelay > flingMaxDelay || flingDelay <= 0) {
      return;
    } else {
      flingDelay = flingMaxDelay - flingDelay;

      // A downward drag (positive steps) keeps moving to previous rows. An upward drag keeps
      // moving to next rows.
      if (scrollSteps > 0) {
        flingDirection = 1;
      } else {
        flingDirection = 0;
      }

      startFling();
    }
  }

  private void startFling() {
    // The flag keeps a second fling thread from starting while one runs.
    if (!flinging) {
      flinging = true;
      Thread t = new Thread(this);
      t.start();
    }
  }

  public final void stopFling() {
    flinging = false;
  }

  // keeps scrolling after a fling, slowing down a little on every step
  public final void run() {
    BaseCanvas canvas = (BaseCanvas) parent;
    while (flinging) {
      if (!canvas.paused) {
        if (flingDirection == 0) {
          handleKey(-2);
        } else if (flingDirection == 1) {
          handleKey(-1);
        }

        // Each step sleeps 5 ms longer. Starting from 80 ms, the fling ends once the sleep passes
        // 360 ms.
        flingDelay += 5;
        if (flingDelay > flingMaxDelay * 2) {
          stopFling();
        }

        try {
          Thread.sleep(flingDelay);
        } catch (InterruptedException ignore) {
        }
      }
    }
  }

  private void loadImages() {
    try {
      // Two 58x58 icons are cut side by side from one strip. On IOException softKeys stays null.
      Image strip = Image.createImage("/res/back.png");

      Image[] icons = new Image[2];
      icons[0] = Image.createImage(strip, 0, 0, 58, 58, 0);
      icons[1] = Image.createImage(strip, 58, 0, 58, 58, 0);

      softKeys = new Command(icons, "OK", "OK");

    } catch (IOException ioe) {
    } finally {
      System.gc();
    }
  }

  public final void setScrolling(boolean active) {
    if (active) {
      scrollTimer.start();
    } else {
      scrollTimer.stop();
    }
  }

  /**
   * The timer is dropped, so setScrolling must not be called after this.
   */
  public final void release() {
    scrollTimer.stop();
    scrollTimer = null;
  }

  /**
   * selectedItem counts from the first visible row, and adding the row offset gives the absolute
   * index. For example, selectedIndex 10 with 6 visible rows gives an offset of 7, so item 2 is
   * index 9.
   */
  public final int getSelectedIndex() {
    return getRowOffset(1) + selectedItem;
  }

  /**
   * Returns null where getSelectedValue does.
   */
  public final String getSelectedLabel() {
    return getSelectedValue() == null ? null : labels[getRowOffset(1) + selectedItem];
  }

  /**
   * Returns null while either index is negative or the selected row lies outside the loaded rows.
   */
  public final String getSelectedValue() {
    if (selectedIndex >= 0 && selectedItem >= 0 && getSelectedIndex() >= 0
        && getSelectedIndex() < values.length) {
      String value = values[getRowOffset(1) + selectedItem];
      return value;
    }
    return null;
  }

  public final void showMenu(boolean show) {
    BaseCanvas canvas = (BaseCanvas) parent;
    if (show) {
      canvas.activeOverlay = menuHelper;
    } else {
      canvas.clearOverlay();
    }
    canvas.clearEntry();
  }

  public final void reset() {
    selectedIndex = 0;
    labels = null;
    values = null;
  }

  public final int getItemCount() {
    return labels.length;
  }

  public final void setItemsWithTitle(String[] options, String title) {
    menuHelper.labels = options;
    menuHelper.setTitle(title);
    // New options always start with the cursor on the first entry.
    menuHelper.cursor = 0;
  }

  public final void setTouchAreas(int[] left, int[] top, int[] right) {
    menuHelper.slotBounds = left;
    menuHelper.titleBounds = right;
    menuHelper.iconBounds = top;
  }

  /**
   * This is the inverse of getSelectedIndex: it stores the position relative to the first visible
   * row.
   */
  public final void setSelectedIndex(int s) {
    selectedItem = s - getRowOffset(1);
  }

  public final void setLabelsAndValues(String[] _labels, String[] _values) {
    values = _values;
    labels = _labels;
  }

  public final void init(int _w, Display display, MenuScreen parent,
      FontRenderer font) {
    super.init(_w, display, parent, font);
    this.font = font.glyphs;

    updateVisibleRows();

    menuHelper = new DefinitionView(entries, display,
        (BaseCanvas) parent, font, style, 1, 400, true,
        pageSize, itemLimit, originX, originY, scrollY, 0);

    menuHelper.setSlot(softKeys, 0);
    menuHelper.selectedSlot = softKeys;
    menuHelper.listener = this;
  }

  private void updateVisibleRows() {
    // Two more than the whole rows that fit. For example, a height of 200 gives 4 + 2 = 6.
    visibleRows = getHeight() / rowHeight + 2;
  }

  /**
   * -1 moves to the previous row and -2 to the next. With flag bit 2 the index wraps: with 5
   * labels, -1 at index 0 goes to (0 - 1 + 5) % 5 = 4. Without it the index stops at the ends. The
   * listener and repaint fire even when nothing moved. The return is true only on a move.
   */
  public final boolean handleKey(int keyCode) {
    boolean dirty = false;

    int prev = selectedIndex;

    if (labels == null) {
      return false;
    }

    switch (keyCode) {
    case -1: // previous row
      dragOffset = 0;
      scrollDirection = 0;
      if ((flags & 2) != 0) {
        int values = labels.length;
        selectedIndex = (prev - 1 + values) % values;
        // Rows sit rowHeight + rowGap = 52 px apart, so the target is 52 * (index + 1).
        scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
        dirty = true;
      } else {
        if (selectedIndex > 0) {
          selectedIndex -= 1;
          scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
          dirty = true;
        }
      }

      if (listener != null) {
        listener.onSelect(this, false, true);
      }

      refresh();

      break;

    case -2: // next row
      dragOffset = 0;
      scrollDirection = 0;
      if ((flags & 2) != 0) {
        selectedIndex = ((prev + 1) % labels.length);
        scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
        dirty = true;
      } else {
        int values = labels.length;
        if (selectedIndex < values - 1) {
          selectedIndex += 1;
          scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
          dirty = true;
        }
      }

      if (listener != null) {
        listener.onSelect(this, false, true);
      }

      refresh();
      break;

    default:
      break;
    }
    return dirty;
  }

  public final void keyPressed(int actionId) {
    // Only action -5 reaches the listener.
    if (actionId == -5 && listener != null) {
      listener.onSelect(this, false, false);
    }
  }

  /**
   * Text moves only while the selected label is wider than the panel. paintItems flips the
   * direction at each end.
   */
  public final void onTick(int n) {
    if (overflowing) {
      if (scrollDirection == 0) {
        dragOffset -= n;
      } else {
        dragOffset += n;
      }
      refresh();
    }
  }

  public final void onShow() {
  }

  /**
   * Modes 0 and 1 both centre the selection among the visible rows.
   */
  private int getRowOffset(int mode) {
    switch (mode) {
    case 0:
    case 1:
      return selectedIndex - visibleRows / 2;
    default:
      return 0;
    }
  }

  public final void paintItems(Graphics g, FontRenderer font, int gX, int gY,
      int panelX, int panelY, int alignDir) {
    if (labels == null) {
      return;
    }

    int prevVisibleRows = visibleRows;
    updateVisibleRows();
    // When the row count changes, selectedItem is re-derived so it still points at selectedIndex.
    if (prevVisibleRows != visibleRows) {
      setSelectedIndex(selectedIndex);
    }

    int startIndex = 0;

    String[] values = labels;

    int panelW = getWidth();

    int panelH = getHeight();

    int drawW = 0;

    int verticalOffset = dragOffset;

    int _w2 = panelW - 4;

    int firstIndex = getRowOffset(1);

    int centerY = gY + firstIndex * (rowHeight + rowGap);

    int selectedDrawY = gY + (rowHeight + rowGap) * selectedIndex;

    int alignY = height;
    int _alignY = maxHeight;

    int alignOffY = 0;
    // Shifts the list so the selected row sits mid-view, using viewHeight for alignDir 0 and
    // altViewHeight otherwise.
    if (alignDir == 0) {
      alignOffY = selectedDrawY - alignY / 2;
    } else {
      alignOffY = selectedDrawY - _alignY / 2;
    }
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    if ((gY + panelH - alignOffY) < clipY + clipH && gY > clipY) {
      g.setClip(gX - 1, gY, panelW - 4, panelH);
    }

    paintBackground(0, 0, panelW - 1, panelH, panelX, panelY);

    int depState = 0;

    g.translate(depState, 0 - alignOffY);
    // Hit boxes are stored in untranslated coordinates, so the translation is added back here.
    int hitOffsetY = panelY - alignOffY;

    g.setColor(0, 0, 0);

    // Rebuilt on every paint, one box per visible row, each rowHeight + 2 tall.
    hitBoxes = new int[visibleRows][4];
    for (int i = firstIndex; i < firstIndex + visibleRows; i++) {
      int currentStrLen = 0;

      if (highlightIndex > 0 && (highlightIndex) == i) {
        g.setColor(255, 255, 255);
        g.drawLine(startIndex, centerY + 1, _w2, centerY + 1);
        g.drawLine(startIndex, centerY - 1, _w2, centerY - 1);
      }
      // Rows above the first label or below the last are left empty.
      if (i < 0 || i >= values.length) {
        centerY = centerY + rowHeight + rowGap;
        continue;
      }
      hitBoxes[i - firstIndex][0] = panelX - 1 + gX;
      hitBoxes[i - firstIndex][1] = centerY + hitOffsetY;
      hitBoxes[i - firstIndex][2] = hitBoxes[i - firstIndex][0] + _w2;
      hitBoxes[i - firstIndex][3] = hitBoxes[i - firstIndex][1] + rowHeight
          + currentStrLen + 2;

      g.setColor(0, 0, 0);
      if (i == firstIndex + selectedItem) {
        if (pressed) {
          drawHighlight(g, gX - 1, centerY, _w2,
              rowHeight, -8158333, -1, 1);
        } else {
          drawHighlight(g, gX - 1, centerY, _w2,
              rowHeight, -8158333, -1, 0);
        }
        // Overflow is measured only for the selected row. The scroll direction flips when the
        // text's right end comes within 5 px of the edge, or its left end passes 2 px.
        drawW = this.font.textWidth(values[i]);
        if (drawW > panelW) {
          overflowing = true;
          if (verticalOffset + drawW < _w2 - 5) {
            scrollDirection = 1;
          } else if (verticalOffset > 2) {
            scrollDirection = 0;
          }
        } else {
          overflowing = false;
        }

      }
      if (centerOffset == 0) {
        centerOffset = (panelW / 2) - 0;
      }
      int textClipX = g.getClipX();
      int textClipY = g.getClipY();
      int textClipW = g.getClipWidth();
      int textClipH = g.getClipHeight();
      // The clip is saved and restored around each text draw, so the narrower text clip never
      // reaches the next row.
      if (i == firstIndex + selectedItem && drawW > panelW) {
        g.setClip(gX, textClipY, panelW - 6, textClipH);
        font.drawText(g, values[i], gX + verticalOffset + 2, centerY
            + 6);
        g.setClip(textClipX, textClipY, textClipW, textClipH);
      } else {
        g.setClip(gX, textClipY, panelW - 4, textClipH);
        font.drawText(g, values[i], gX + 2, centerY + 6);
        g.setClip(textClipX, textClipY, textClipW, textClipH);
      }
      centerY = centerY + rowHeight + rowGap;
    }
    // This must undo the translate above before the outer clip is restored, or later drawing is
    // shifted.
    g.translate(-depState, 0 + alignOffY);
    g.setClip(clipX, clipY, clipW, clipH);

    scrollOffset = alignOffY;
  }

  public final void handleCommand(Command cmd) {
    if (cmd == softKeys) {
      showMenu(false);
    } else {
      menuHelper.handleKey(-8);
    }
  }
}
