/*
 * Shows a vertically scrolling list of labels, with a parallel values array, that keeps the
 * selected row centred and can open a definition view for it. Pointer drags become row steps
 * through handleKey, one step per rowHeight pixels, and a quick release starts a fling thread that
 * keeps stepping with a growing delay. paintItems lays out the window of rows around
 * selectedIndex, records the hit boxes that hitTest reads, and sets the state onTick uses to slide
 * an over-wide selected label back and forth. init must run after construction to build the
 * definition view, and a paint must come before pointer events because hitBoxes is only created
 * there.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollMenu extends BaseMenu implements TickListener,
    ActionListener, Runnable {
  public int definitionWidth;
  public int definitionHeight;
  /**
   * Absolute index into labels of the selected row; selectedItem below is the same row counted
   * from the first visible row.
   */
  public int selectedIndex = 0;

  /**
   * Rows sit every rowHeight + rowGap = 52 pixels; a drag of rowHeight moves one row.
   */
  private int rowHeight = 48;

  private int rowGap = 4;

  private int scrollOffset = 0;

  public String[] labels = null;
  private String[] values = null;

  /**
   * Bit 2 makes handleKey wrap around at both ends of the list.
   */
  private int flags = 0;

  /**
   * Horizontal shift of the selected label while it slides; reset to 0 on every row change.
   */
  public int textOffset = 0;

  private boolean overflowing = false;

  /**
   * 0 moves the label left on each tick, 1 moves it right; paintItems flips it at the ends.
   */
  private int scrollDirection = 0;

  private PeriodicTimer scrollTimer = new PeriodicTimer(this, 50);
  private int highlightIndex = 0;

  private int centerOffset = 0;

  /**
   * Rows painted per frame: getHeight() / rowHeight + 2, so a 400-pixel panel gives 10.
   */
  public int visibleRows = 0;

  public BitmapFont font;

  private DefinitionView definitionView;

  private Command okCommand;
  private boolean pressed;

  private int definitionTotalWidth;

  private int definitionTotalHeight;

  private int dragStartY;

  /**
   * One [left, top, right, bottom] box per painted row in screen coordinates, rebuilt on each
   * paint; entries for rows outside labels stay all zero.
   */
  private int[][] hitBoxes;

  private int selectedItem;

  /**
   * Net rows moved by the current drag; positive for steps toward earlier rows.
   */
  private int scrollSteps;

  /**
   * Press time in ms, turned into the press duration on release.
   */
  private long pressTime;

  /**
   * Milliseconds slept between fling steps.
   */
  private long flingDelay;

  /**
   * 1 steps toward earlier rows, 0 toward later ones.
   */
  private int flingDirection;

  private boolean flinging;

  /**
   * A drag averaging more than this many ms per row does not fling; a fling stops once its delay
   * passes twice this.
   */
  private int flingMaxDelay = 180;

  public ScrollMenu(String[] labels, int width, int height, int definitionWidth, int definitionHeight,
      int maxWidth, int maxHeight, int definitionTotalWidth, int definitionTotalHeight, int orientation, int style,
      int flags) {
    // width, height, maxWidth, maxHeight and style go to BaseMenu. The four definition sizes are
    // the definition view's, made in init.
    super(labels, width, height, maxWidth, maxHeight, style, 1);
    this.definitionWidth = definitionWidth;
    this.definitionHeight = definitionHeight;
    this.definitionTotalWidth = definitionTotalWidth;
    this.definitionTotalHeight = definitionTotalHeight;
    this.orientation = orientation;
    this.flags = flags;

    // Runs at construction so okCommand exists before init hands it to definitionView.
    loadImages();
  }

  public final void setTitle(String title) {
  }

  /**
   * A press while flinging only stops the fling and keeps the old selection. Otherwise pressed is
   * set only when the press lands on the row already selected, so a tap on that row released there
   * reaches the listener.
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

  public final void dragPointer(int x, int y) {
    super.dragPointer(x, y);

    // Sliding off the pressed row cancels the tap.
    if (pressed && selectedItem != hitTest(x, y)) {
      pressed = false;
    }

    int picked = 0;
    // Example: pressed at y 300 and moved to 250, delta is 50, so one step to the next row, and
    // dragStartY moves to 252 so the next step needs another 48 pixels.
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

    // pressTime now holds how long the pointer was down.
    pressTime = System.currentTimeMillis() - pressTime;

    if (listener != null && pressed) {
      listener.onSelect(this, false, false);
    }
    pressed = false;
    maybeFling();
  }

  /**
   * Returns the first box containing the point, edges included, counted from the first visible
   * row, or -1.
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
   * Example: 3 rows dragged in 300 ms average 100 ms per row, under the 180 limit, so flingDelay
   * becomes 80 and the direction follows the sign of scrollSteps. A tap, moving no rows, never
   * flings.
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

      if (scrollSteps > 0) {
        flingDirection = 1;
      } else {
        flingDirection = 0;
      }

      startFling();
    }
  }

  /**
   * At most one fling thread: a call while flinging does nothing.
   */
  private void startFling() {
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
    BaseCanvas canvas = parent;
    while (flinging) {
      // While the parent canvas is paused the loop keeps running but moves no rows.
      if (!canvas.paused) {
        if (flingDirection == 0) {
          handleKey(-2);
        } else if (flingDirection == 1) {
          handleKey(-1);
        }

        flingDelay += 5;
        // From a start delay of 80 the delay passes 360 after 57 steps, ending the fling.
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
      // Two 58x58 icons are cut side by side from one strip. On IOException okCommand stays null.
      Image strip = Image.createImage("/res/back.png");

      Image[] icons = new Image[2];
      icons[0] = Image.createImage(strip, 0, 0, 58, 58, Sprite.TRANS_NONE);
      icons[1] = Image.createImage(strip, 58, 0, 58, 58, Sprite.TRANS_NONE);

      okCommand = new Command(icons, "OK", "OK");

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
   * The timer is dropped, so setScrolling must not be called afterwards.
   */
  public final void release() {
    scrollTimer.stop();
    scrollTimer = null;
  }

  public final int getSelectedIndex() {
    // Example: with visibleRows 10 and selectedIndex 20 the first visible row is 15, so
    // selectedItem 5 names row 20.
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

  /**
   * Showing makes the definition view the parent's overlay; either way the parent redraws.
   */
  public final void showDefinition(boolean show) {
    if (show) {
      parent.activeOverlay = definitionView;
    } else {
      parent.clearOverlay();
    }
    parent.redraw();
  }

  public final void reset() {
    selectedIndex = 0;
    labels = null;
    values = null;
  }

  public final int getItemCount() {
    return labels.length;
  }

  public final void setDefinition(String[] titles, String definition) {
    definitionView.labels = titles;
    definitionView.setDefinition(definition);
    // A new definition always starts with its first line.
    definitionView.cursor = 0;
  }

  public final void setColors(int[] slotColors, int[] contentColors, int[] titleColors) {
    definitionView.slotColors = slotColors;
    definitionView.titleColors = titleColors;
    definitionView.contentColors = contentColors;
  }

  /**
   * Converts an absolute index to one counted from the current first visible row; selectedIndex
   * itself is unchanged.
   */
  public final void setSelectedIndex(int s) {
    selectedItem = s - getRowOffset(1);
  }

  public final void setLabelsAndValues(String[] labels, String[] values) {
    this.values = values;
    this.labels = labels;
  }

  /**
   * Must run before setDefinition, setColors, showDefinition or handleCommand, which all use the
   * definition view built here.
   */
  public final void init(int top, Display display, MenuScreen parent,
      FontRenderer renderer) {
    super.init(top, display, parent, renderer);
    this.font = renderer.glyphs;

    updateVisibleRows();

    definitionView = new DefinitionView(entries, display,
        parent, renderer, style, 1, 400, true,
        definitionWidth, definitionHeight, definitionTotalWidth, definitionTotalHeight, orientation, 0);

    definitionView.setSlot(okCommand, 0);
    definitionView.selectedSlot = okCommand;
    definitionView.listener = this;
  }

  private void updateVisibleRows() {
    visibleRows = getHeight() / rowHeight + 2;
  }

  public final boolean handleKey(int keyCode) {
    boolean moved = false;

    int prev = selectedIndex;

    if (labels == null) {
      return false;
    }

    switch (keyCode) {
    case -1: // previous row
      textOffset = 0;
      scrollDirection = 0;
      // With wrapping and five labels, previous from 0 gives (0 - 1 + 5) % 5 = 4; without it row 0
      // stays and moved stays false.
      if ((flags & 2) != 0) {
        int count = labels.length;
        selectedIndex = (prev - 1 + count) % count;
        // scrollTarget is (rowHeight + rowGap) times index plus one, so 156 for row 2.
        scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
        moved = true;
      } else {
        if (selectedIndex > 0) {
          selectedIndex -= 1;
          scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
          moved = true;
        }
      }

      // The listener hears every previous or next key, even when the selection could not move at
      // an end.
      if (listener != null) {
        listener.onSelect(this, false, true);
      }

      refresh();

      break;

    case -2: // next row
      textOffset = 0;
      scrollDirection = 0;
      if ((flags & 2) != 0) {
        selectedIndex = ((prev + 1) % labels.length);
        scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
        moved = true;
      } else {
        int count = labels.length;
        if (selectedIndex < count - 1) {
          selectedIndex += 1;
          scrollTarget = (rowHeight + rowGap) * (selectedIndex + 1);
          moved = true;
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
    return moved;
  }

  public final void keyPressed(int keyCode) {
    // Only key -5 reaches the listener.
    if (keyCode == -5 && listener != null) {
      listener.onSelect(this, false, false);
    }
  }

  /**
   * Moves the selected label by step pixels only while paintItems has marked it wider than the
   * panel.
   */
  public final void onTick(int step) {
    if (overflowing) {
      if (scrollDirection == 0) {
        textOffset -= step;
      } else {
        textOffset += step;
      }
      refresh();
    }
  }

  public final void onShow() {
  }

  private int getRowOffset(int mode) {
    switch (mode) {
    case 0:
    case 1:
      return selectedIndex - visibleRows / 2;
    default:
      return 0;
    }
  }

  public final void paintItems(Graphics g, FontRenderer renderer, int gX, int gY,
      int panelX, int panelY, int orientation) {
    if (labels == null) {
      return;
    }

    // If the window size changed, selectedItem is re-derived from selectedIndex so the same label
    // stays selected.
    int prevVisibleRows = visibleRows;
    updateVisibleRows();
    if (prevVisibleRows != visibleRows) {
      setSelectedIndex(selectedIndex);
    }

    int panelW = getWidth();

    int panelH = getHeight();

    int drawW = 0;

    int offset = textOffset;

    int rowWidth = panelW - 4;

    // rowY starts at the first visible row's place in list coordinates, which is negative near the
    // top of the list.
    int firstIndex = getRowOffset(1);

    int rowY = gY + firstIndex * (rowHeight + rowGap);

    // Example: gY 0, selectedIndex 20 and height 400 give selectedDrawY 1040 and alignOffY 840, so
    // after the translate row 20 is drawn at y 200.
    int selectedDrawY = gY + (rowHeight + rowGap) * selectedIndex;

    int alignOffY = 0;
    // Shifts the list so the selected row sits mid-view, using height for orientation 0 and
    // maxHeight otherwise.
    if (orientation == 0) {
      alignOffY = selectedDrawY - height / 2;
    } else {
      alignOffY = selectedDrawY - maxHeight / 2;
    }
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    // The clip is narrowed to the panel only when the panel top lies below the current clip top
    // and its shifted bottom above the clip bottom; the original clip is restored after the loop.
    if ((gY + panelH - alignOffY) < clipY + clipH && gY > clipY) {
      g.setClip(gX - 1, gY, panelW - 4, panelH);
    }

    recordBounds(0, 0, panelW - 1, panelH, panelX, panelY);

    g.translate(0, 0 - alignOffY);
    // Hit boxes are shifted like the translation so they match what is on screen.
    int hitOffsetY = panelY - alignOffY;

    g.setColor(0, 0, 0);

    hitBoxes = new int[visibleRows][4];
    for (int i = firstIndex; i < firstIndex + visibleRows; i++) {
      if (highlightIndex > 0 && (highlightIndex) == i) {
        g.setColor(255, 255, 255);
        g.drawLine(0, rowY + 1, rowWidth, rowY + 1);
        g.drawLine(0, rowY - 1, rowWidth, rowY - 1);
      }
      // Rows above the first label or below the last are left empty.
      if (i < 0 || i >= labels.length) {
        rowY = rowY + rowHeight + rowGap;
        continue;
      }
      hitBoxes[i - firstIndex][0] = panelX - 1 + gX;
      hitBoxes[i - firstIndex][1] = rowY + hitOffsetY;
      hitBoxes[i - firstIndex][2] = hitBoxes[i - firstIndex][0] + rowWidth;
      hitBoxes[i - firstIndex][3] = hitBoxes[i - firstIndex][1] + rowHeight
          + 2;

      g.setColor(0, 0, 0);
      if (i == firstIndex + selectedItem) {
        if (pressed) {
          drawHighlight(g, gX - 1, rowY, rowWidth,
              rowHeight, -8158333, -1, 1);
        } else {
          drawHighlight(g, gX - 1, rowY, rowWidth,
              rowHeight, -8158333, -1, 0);
        }
        drawW = font.textWidth(labels[i]);
        // A label wider than the panel starts the slide: it moves left until its right end is
        // within rowWidth - 5, then right until offset passes 2, then left again.
        if (drawW > panelW) {
          overflowing = true;
          if (offset + drawW < rowWidth - 5) {
            scrollDirection = 1;
          } else if (offset > 2) {
            scrollDirection = 0;
          }
        } else {
          overflowing = false;
        }

      }
      if (centerOffset == 0) {
        centerOffset = panelW / 2;
      }
      int textClipX = g.getClipX();
      int textClipY = g.getClipY();
      int textClipW = g.getClipWidth();
      int textClipH = g.getClipHeight();
      // Only the overflowing selected label is drawn at the sliding offset, clipped two pixels
      // narrower than other rows.
      if (i == firstIndex + selectedItem && drawW > panelW) {
        g.setClip(gX, textClipY, panelW - 6, textClipH);
        renderer.drawText(g, labels[i], gX + offset + 2, rowY
            + 6);
        g.setClip(textClipX, textClipY, textClipW, textClipH);
      } else {
        g.setClip(gX, textClipY, panelW - 4, textClipH);
        renderer.drawText(g, labels[i], gX + 2, rowY + 6);
        g.setClip(textClipX, textClipY, textClipW, textClipH);
      }
      rowY = rowY + rowHeight + rowGap;
    }
    // Undoes the translate before the clip is restored, so later drawing is unshifted.
    g.translate(0, 0 + alignOffY);
    g.setClip(clipX, clipY, clipW, clipH);

    scrollOffset = alignOffY;
  }

  public final void handleCommand(Command cmd) {
    // OK closes the definition view; any other command is passed on as key -8.
    if (cmd == okCommand) {
      showDefinition(false);
    } else {
      definitionView.handleKey(-8);
    }
  }
}
