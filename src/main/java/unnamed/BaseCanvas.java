/*
 * Hosts a full-screen MIDP canvas that splits the screen into a header, a translated content area
 * and insets for a popup strip, a keyboard panel and a bottom overlay. It routes keys and pointer
 * events to whichever of these is active. Subclasses draw in drawContent and react through
 * onKeyDown, onKeyUp, onKeyRepeat, consumeKey, onTextEntered and onKeyboardChanged. The overridden
 * getWidth and getHeight report only the usable content area, so subclass layout shrinks when
 * showDialog or showKeyboard grow the insets. While paused, paint shows only a spinner and the key
 * and pointer handlers do nothing else.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas with an optional title header, a content area drawn below it, and an optional
 * popup or dialog, keyboard and overlay. Subclasses draw content and take keys through the hooks.
 */
public abstract class BaseCanvas extends Canvas implements Redrawable {
    public Display display;
    public FontRenderer textRenderer;
    public BitmapFont metrics;
    private ColorBar panel;
    private Command[] softKeys;
    /**
     * Chooses what the right soft key (-7) does: 0 runs softKeys[0], 1 opens commandBar, and 2
     * hands the key to onKeyDown and shows pendingAction in the popup's first slot.
     */
    private int focusState;
    /**
     * State that restoreFocus returns focusState to; setCommands and setPendingAction write it.
     */
    private int prevFocusState;
    private Command leftAction;
    private Command pendingAction;
    /**
     * Command run by key -11, but only when a listener is also set.
     */
    private Command menuAction;
    private ListCanvas commandBar;
    private RowPainter popup;
    public FormItem activeOverlay;
    private int titleIndex;
    public ActionListener listener;
    private String[] titles;
    /**
     * Glyph height plus 3 when the current title is non-empty, else 0; paint shifts the content
     * origin down by this much.
     */
    public int headerHeight;
    /**
     * Pixels taken off getHeight in portrait by the popup or keyboard; bottomInsetAlt and
     * rightInsetAlt do the same job in landscape, and rightInset is the width part in portrait.
     */
    public int bottomInset;
    public int foregroundColor;
    private Image background;
    public String statusText;
    private boolean popupShown;
    private int[] headerColors;
    public int[] dialogColors;
    public int[] contentColors;
    public boolean paused;
    private int spinAngle;
    private int rightInset;
    private int bottomInsetAlt;
    private int rightInsetAlt;
    private String pressedText;
    /**
     * 1 when the canvas is wider than tall, else 0; every paint refreshes it and passes it on to
     * drawContent, the popup and the overlay.
     */
    public int landscape;
    private SlideToggle dialog;
    /**
     * When true, the popup draws the dialog instead of soft key slots, and pointer presses go to
     * the dialog.
     */
    private boolean dialogMode;
    public int pointerState;
    public DictionaryScreen dialogListener;
    public ListMenu keyboardPanel;
    public boolean keyboardVisible;
    public int dialogHeight;

    public BaseCanvas(Display display, Observer observer, FontRenderer textRenderer, String[] titles, int titleIndex) {
        this.softKeys = new Command[3];
        this.focusState = 0;
        this.prevFocusState = 0;
        this.leftAction = null;
        this.pendingAction = null;
        this.menuAction = null;
        this.commandBar = null;
        this.popup = null;
        this.headerHeight = 0;
        this.statusText = "";
        this.popupShown = false;
        this.paused = false;
        this.spinAngle = 0;
        this.landscape = 0;
        this.dialogMode = false;
        // -1 means no pointer gesture is in progress. The shown handlers set 0 for dialog drag, 3
        // for keyboard, 4 for overlay and 5 for a press outside the overlay.
        this.pointerState = -1;
        // Full-screen mode is set before updateOrientation, so the size read there is that of the
        // full screen.
        this.setFullScreenMode(true);
        this.updateOrientation();
        this.display = display;
        this.textRenderer = textRenderer;
        this.titles = titles;
        this.titleIndex = titleIndex;
        this.metrics = textRenderer.glyphs;
        // An empty title leaves headerHeight at 0, so drawHeader draws nothing and content starts
        // at the top edge.
        if (titles[titleIndex].length() > 0) {
            this.headerHeight = this.metrics.glyphHeight + 3;
        }
        this.foregroundColor = 0;
    }

    public final void updateOrientation() {
        // A square screen counts as portrait, since only a strictly smaller height sets 1.
        if (super.getHeight() < super.getWidth()) {
            this.landscape = 1;
        } else {
            this.landscape = 0;
        }
    }

    public void resetPointer() {
        this.pointerState = -1;
    }

    @Override
    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
        // Cleared first, so a press that hits nothing starts no gesture. Targets are tried in
        // order: overlay, dialog, keyboard.
        this.pointerState = -1;
        if (!this.paused) {
            if (this.activeOverlay != null) {
                if (this.activeOverlay.contains(x, y)) {
                    this.activeOverlay.pointerPressed(x, y);
                    this.pointerState = 4;
                } else {
                    this.pointerState = 5;
                }
                this.repaint();
            } else if (this.dialogMode) {
                if (this.dialog.press(x, y)) {
                    this.pointerState = 0;
                    this.repaint();
                }
            } else if (this.keyboardVisible) {
                // lookupText gives null when the point hits no key; a hit is kept in pressedText
                // until release.
                this.pressedText = this.keyboardPanel.lookupText(x, y);
                if (this.pressedText != null) {
                    this.pointerState = 3;
                    this.repaint();
                }
            }
        }
    }

    @Override
    public void pointerDragged(int x, int y) {
        super.pointerDragged(x, y);
        if (!this.paused) {
            switch (this.pointerState) {
                default:
                case 1:
                case 2:
                    break;
                case 4:
                    this.activeOverlay.pointerDragged(x, y);
                    this.repaint();
                    break;
                case 0:
                    // When drag reports true, the knob has reached the end and the dialog listener is told.
                    if (this.dialog.drag(x, y) && this.dialogListener != null) {
                        this.dialogListener.onDialogCompleted();
                    }
                    this.repaint();
                    break;
                case 3:
                    // Dragging across keys replaces the pending text, so the key under the finger
                    // at release is the one delivered; a null result means nothing is delivered.
                    this.pressedText = this.keyboardPanel.currentText(x, y);
                    this.repaint();
                    break;
            }
        } else {
            this.resetPointer();
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
        if (!this.paused) {
            switch (this.pointerState) {
                case 4:
                    this.activeOverlay.pointerReleased(x, y);
                    this.repaint();
                    break;
                case 0:
                    this.dialog.release();
                    this.repaint();
                    break;
                case 3:
                    // The key highlight is cleared whether or not any text is delivered.
                    this.keyboardPanel.clearSelection();
                    // Keyboard text is delivered only on release, and an empty string is ignored.
                    if (this.pressedText != null && !this.pressedText.equals("")) {
                        this.onTextEntered(this.pressedText);
                    }
                    this.repaint();
                    break;
                case 5:
                    this.clearOverlay();
                    this.repaint();
                    break;
            }
            // Reset after every release, so a later drag without a new press does nothing.
            this.pointerState = -1;
        } else {
            this.resetPointer();
        }
    }

    public final void showDialog(SlideToggle dialog, int offset) {
        this.dialog = dialog;
        // Fixed popup height for a dialog; showPopup uses it only when it builds the popup for the
        // first time.
        this.dialogHeight = 74;
        this.showPopup(offset);
    }

    public final void exitDialogMode() {
        this.dialogMode = false;
    }

    public final void enterDialogMode() {
        this.dialogMode = true;
    }

    public final void showKeyboard() {
        if (this.keyboardPanel != null) {
            if (!this.keyboardVisible) {
                this.keyboardVisible = true;
                // In portrait the keyboard takes the bottom, with 4 px for the strip paint draws
                // above it. In landscape it takes the right edge.
                this.bottomInset = this.keyboardPanel.height + 4;
                this.bottomInsetAlt = 0;
                this.rightInsetAlt = this.keyboardPanel.width;
                // Subclasses are told after the insets change, so getWidth and getHeight already
                // give the new size; e.g. a 320 px portrait canvas with a 17 px header and a 100
                // px keyboard reports 320 - 17 - 104 = 199.
                this.onKeyboardChanged(true);
            }
        }
    }

    public final void hideKeyboard() {
        if (this.keyboardPanel != null) {
            if (this.keyboardVisible) {
                this.keyboardVisible = false;
                // Hiding hands the space back to the popup row, using the popup's own sizes,
                // rather than setting the insets to zero.
                this.bottomInset = this.popup.rowHeight;
                this.bottomInsetAlt = 0;
                this.rightInsetAlt = this.popup.innerWidth;
                this.onKeyboardChanged(false);
            }
        }
    }

    public void onKeyboardChanged(boolean visible) {
    }

    public void onTextEntered(String text) {
    }

    public final void setContentPanel(int[] colors, int left, int top, int height) {
        this.panel = new ColorBar(colors, left, top, height);
    }

    public final void clearOverlay() {
        this.activeOverlay = null;
    }

    public final void makeCurrent() {
        this.display.setCurrent(this);
        this.setFullScreenMode(true);
    }

    public final void activate(Observer observer) {
        this.makeCurrent();
        observer.onShow();
        // System.gc only asks the VM to collect, after the observer has reacted to the show.
        System.gc();
    }

    public final void refresh() {
        this.repaint();
    }

    // usable width excludes the space taken by the popup or keyboard
    public int getWidth() {
        // Portrait subtracts rightInset and landscape subtracts rightInsetAlt; e.g. a 320 px wide
        // landscape canvas with a 52 px dialog strip reports 268.
        if (this.landscape == 0) {
            return super.getWidth() - this.rightInset;
        }
        return super.getWidth() - this.rightInsetAlt;
    }

    // usable height excludes the header and the space taken by the popup or keyboard
    public int getHeight() {
        if (this.landscape == 0) {
            // The header is always subtracted, so this height matches the area below the origin
            // that paint translates to.
            return super.getHeight() - this.headerHeight - this.bottomInset;
        }
        return super.getHeight() - this.headerHeight - this.bottomInsetAlt;
    }

    public final int getCanvasHeight() {
        return super.getHeight();
    }

    public final int getCanvasWidth() {
        return super.getWidth();
    }

    public void attach(Observer observer) {
    }

    public void redraw() {
        this.repaint();
    }

    public void onShow() {
        this.repaint();
    }

    /**
     * The one writer of the soft keys: right runs on -7 and left on -6, both through listener.
     * With a command bar, -7 opens it instead.
     */
    public final void setCommands(Command right, Command left, ListCanvas commandBar, ActionListener listener) {
        // The right key command goes in slot 0 and the left key command in slot 1; slot 2, used by
        // key -5, is not touched.
        this.softKeys[0] = right;
        this.softKeys[1] = left;
        this.commandBar = commandBar;
        // With a command bar the right key opens it, so focusState starts at 1, and prevFocusState
        // is set to match so restoreFocus comes back here.
        this.focusState = commandBar == null ? 0 : 1;
        this.prevFocusState = this.focusState;
        this.listener = listener;
    }

    public void detach() {
        this.dialogListener = null;
        this.listener = null;
        this.activeOverlay = null;
    }

    public String getTitle() {
        return this.titles[this.titleIndex];
    }

    public final void restoreFocus() {
        this.focusState = this.prevFocusState;
        this.pendingAction = null;
        // The popup is hidden only when the second and third soft keys are both empty.
        if (this.softKeys[1] == null && this.softKeys[2] == null) {
            this.setPopupHidden();
        }
    }

    public final void setPendingAction(Command action) {
        this.pendingAction = action;
        // The current state is saved first so restoreFocus can return to it; two calls in a row
        // save state 2 and lose the earlier state.
        this.prevFocusState = this.focusState;
        this.focusState = 2;
    }

    public final void setPopupHidden() {
        this.popupShown = false;
    }

    public final void setPopupShown() {
        this.popupShown = true;
    }

    /**
     * The popup is built only once. Later calls keep its size even if the orientation changed, and
     * only mark it shown so paint draws it.
     */
    private void showPopup(int offset) {
        if (this.popup == null) {
            // Strip width is the dialog knob plus 6 px on each side, e.g. a 40 px knob gives 52.
            // In portrait the popup spans the canvas width and in landscape the height, with
            // offset taken off that span.
            int dialogWidth = this.dialog.knobWidth + 6 + 6;
            if (this.landscape == 0) {
                this.popup = new RowPainter(this.textRenderer, super.getWidth(), this.dialogHeight, dialogWidth, super.getWidth() - offset, this.titleIndex);
            } else {
                this.popup = new RowPainter(this.textRenderer, super.getHeight(), this.dialogHeight, dialogWidth, super.getHeight() - offset, this.titleIndex);
            }
            // Portrait loses dialogHeight at the bottom, and landscape loses dialogWidth at the
            // right.
            this.bottomInset = this.dialogHeight;
            this.bottomInsetAlt = 0;
            this.rightInset = 0;
            this.rightInsetAlt = dialogWidth;
        }
        this.setPopupShown();
    }

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
    }

    public final void drawSpinner(Graphics graphics) {
        int width = this.getWidth();
        // Each frame turns the spinner by 10 degrees, wrapping at 360.
        this.spinAngle = (this.spinAngle + 10) % 360;
        int x = width / 2 - 25;
        int y = this.getHeight() / 2 - 25;
        for (int i = 0; i < 8; ++i) {
            // Eight 8-degree arcs 10 degrees apart fade from gray 240 (i = 0) down to 16 (i = 7),
            // and a second set is drawn 180 degrees round.
            graphics.setGrayScale((8 - i) * 32 - 16);
            graphics.fillArc(x, y, 50, 50, this.spinAngle + i * 10, 8);
            graphics.fillArc(x, y, 50, 50, (this.spinAngle + 180) % 360 + i * 10, 8);
        }
        // Sleeping 100 ms and then asking for a repaint keeps the spinner turning, because paint
        // calls this again while paused; an interrupt skips that repaint.
        try {
            Thread.sleep(100L);
            this.repaint();
        } catch (InterruptedException interruptedException) {}
    }

    @Override
    public void keyPressed(int keyCode) {
        if (this.paused) {
            return;
        }
        // Any exception from the overlay, listener or hooks is caught below, so a failing handler
        // just ends the key event.
        try {
            // An open overlay takes every key, soft keys included.
            if (this.activeOverlay != null) {
                this.activeOverlay.handleKeyPressed(keyCode);
                return;
            }
            switch (keyCode) {
                case -7: {
                    if (this.focusState == 1) {
                        this.openCommandBar();
                        return;
                    }
                    if (this.focusState == 2) {
                        this.onKeyDown(keyCode);
                        return;
                    }
                    // In state 0 the right key does nothing unless there is both a command in slot
                    // 0 and a listener.
                    if (this.softKeys[0] == null || this.listener == null) {
                        return;
                    }
                    this.listener.handleCommand(this.softKeys[0]);
                }

                return;

                case -6: {
                    // Without a listener the left key goes to onKeyDown; with a listener but no
                    // command in slot 1 it does nothing.
                    if (this.listener != null) {
                        if (this.softKeys[1] != null) {
                            this.listener.handleCommand(this.softKeys[1]);
                        }
                    } else {
                        this.onKeyDown(keyCode);
                    }

                }

                return;

                case -5: {
                    // With no third command or no listener, break leaves the switch, so -5 is then
                    // handled like any other key through consumeKey and onKeyDown.
                    if (this.softKeys[2] == null || this.listener == null) {
                        break;
                    }
                    this.listener.handleCommand(this.softKeys[2]);
                }

                return;

                case -11:
                if (this.menuAction != null && this.listener != null) {
                    this.listener.handleCommand(this.menuAction);
                    return;
                }

                return;
            }
            // consumeKey returns false by default, so a subclass that does not override it gets
            // every other key in onKeyDown.
            boolean consumed = this.consumeKey(keyCode);
            if (!consumed) {
                this.onKeyDown(keyCode);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void keyReleased(int keyCode) {
        if (this.paused) {
            return;
        }
        if (this.activeOverlay != null) {
            this.activeOverlay.handleKeyReleased(keyCode);
            return;
        }
        // Other keys reach onKeyUp and then fall through into the empty soft key cases; soft key
        // releases are dropped.
        switch (keyCode) {
            default: {
                this.onKeyUp(keyCode);
            }
            case -7:
            case -6:
            case -5: {
            }
        }
    }

    @Override
    public void keyRepeated(int keyCode) {
        if (this.paused) {
            return;
        }
        if (this.activeOverlay != null) {
            this.activeOverlay.handleKeyRepeated(keyCode);
            return;
        }
        // Soft key repeats are dropped; other keys go through consumeKey and then onKeyRepeat, the
        // same way presses do.
        switch (keyCode) {
            default: {
                boolean consumed = this.consumeKey(keyCode);
                if (!consumed) {
                    this.onKeyRepeat(keyCode);
                }
            }

            case -7:
            case -6:
            case -5: {

            }
        }
    }

    public final void drawHeader(Graphics graphics) {
        if (this.titles[this.titleIndex].length() > 0) {
            int glyphHeight = this.metrics.glyphHeight;
            // The gradient needs at least two header colors; with fewer, the title, status text
            // and rule are drawn straight over the background.
            if (this.headerColors != null && this.headerColors.length > 1) {
                DrawUtil.fillGradient(graphics, this.headerColors[0], this.headerColors[1], 0, 0, this.getWidth(), glyphHeight, true);
            }
            this.textRenderer.drawText(graphics, this.titles[this.titleIndex], 2, 0);
            // The right anchor puts the status text against the usable width's right edge.
            graphics.drawString(this.statusText, this.getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
            graphics.setColor(186, 19, 25);
            // The rule sits at glyphHeight + 1, inside the glyphHeight + 3 header, so content
            // translated below the header does not cover it.
            graphics.drawLine(0, glyphHeight + 1, this.getWidth(), glyphHeight + 1);
            graphics.setColor(0, 0, 0);
        }
    }

    private void openCommandBar() {
        try {
            // A missing command bar throws NullPointerException, which is caught, so the key then
            // does nothing.
            this.commandBar.showCanvas();
        } catch (NullPointerException nullPointerException) {}
    }

    public final void drawBackground(Graphics graphics) {
        // The whole canvas is cleared, not just the usable area: tinted while an overlay is up and
        // white otherwise, and the foreground color is then restored for later drawing.
        if (this.activeOverlay != null) {
            graphics.setColor(193, 225, 221);
            graphics.fillRect(0, 0, super.getWidth(), super.getHeight());
            graphics.setColor(this.foregroundColor);
        } else {
            graphics.setColor(0x00FFFFFF);
            graphics.fillRect(0, 0, super.getWidth(), super.getHeight());
            graphics.setColor(this.foregroundColor);
        }
    }

    @Override
    public void paint(Graphics graphics) {
        // repaint() covers getWidth() x getHeight(), which leave out the insets where the popup,
        // keyboard and overlay are drawn, so the whole canvas is asked for as well.
        if (graphics.getClipX() + graphics.getClipWidth() < super.getWidth() || graphics.getClipY() + graphics.getClipHeight() < super.getHeight()) {
            this.repaint(0, 0, super.getWidth(), super.getHeight());
        }
        if (this.paused) {
            this.drawSpinner(graphics);
            return;
        }
        // Orientation is checked again on every paint, so the insets picked by getWidth and
        // getHeight follow rotation.
        this.updateOrientation();
        this.drawBackground(graphics);
        this.drawHeader(graphics);
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // Content is clipped to the area below the header and its origin moved there, so
        // drawContentArea, drawPopup and drawContent all draw with y = 0 at the header's bottom
        // edge.
        graphics.setClip(0, this.headerHeight, super.getWidth(), super.getHeight() - this.headerHeight);
        graphics.translate(0, this.headerHeight);
        this.drawContentArea(graphics);
        // The popup is drawn before drawContent, so subclass content is painted over it.
        if (this.popupShown) {
            this.drawPopup(graphics);
        }
        this.drawContent(graphics, this.landscape);
        // Translation and clip are undone before the keyboard and overlay, which use full-canvas
        // coordinates.
        graphics.translate(0, -this.headerHeight);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
        if (this.keyboardVisible) {
            if (this.landscape == 0) {
                // In portrait the keyboard sits at the bottom with a 4 px colored strip above it;
                // in landscape it sits at the right edge with no strip.
                int keyboardY = super.getHeight() - this.keyboardPanel.height;
                int color = graphics.getColor();
                graphics.setColor(12259865);
                graphics.fillRect(0, keyboardY - 4, super.getWidth(), 4);
                graphics.setColor(color);
                this.keyboardPanel.paint(graphics, 0, keyboardY);
            } else {
                this.keyboardPanel.paint(graphics, super.getWidth() - this.keyboardPanel.width, 0);
            }
        }
        if (this.activeOverlay != null) {
            // renderImage gets the orientation flag, and its image is centered at the bottom of
            // the full canvas.
            Image overlayImage = this.activeOverlay.renderImage(this.landscape);
            // The overlay is drawn last, on top, and its drawn area is passed back to it.
            graphics.drawImage(overlayImage, super.getWidth() / 2, super.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
            this.activeOverlay.setClipBounds(0, super.getHeight() - overlayImage.getHeight(), overlayImage.getWidth(), super.getHeight(), 0, 0);
        }
    }

    public final void drawPopup(Graphics graphics) {
        // The popup gets the full canvas size on each draw, before either kind of content is
        // drawn.
        this.popup.setOrigin(super.getWidth(), super.getHeight());
        if (this.dialogMode) {
            this.drawDialogContent(graphics);
        } else {
            this.drawPopupContent(graphics);
        }
    }

    private void drawPopupContent(Graphics graphics) {
        Command[] softKeys;
        // States 1 and 2 put leftAction or pendingAction in the first slot in place of
        // softKeys[0], and keep the other two slots.
        if (this.focusState == 1) {
            softKeys = new Command[]{this.leftAction, this.softKeys[1], this.softKeys[2]};
        } else if (this.focusState == 2) {
            softKeys = new Command[]{this.pendingAction, this.softKeys[1], this.softKeys[2]};
        } else {
            softKeys = this.softKeys;
        }
        // When dialogColors is set, no soft key slots are drawn outside dialog mode.
        if (this.dialogColors != null) {
            return;
        }
        this.popup.drawSlots(graphics, this.getHeight(), softKeys);
    }

    private void drawDialogContent(Graphics graphics) {
        if (this.dialogColors != null) {
            // The dialog gets the full canvas size before drawing; with dialogColors the row is
            // drawn, and in landscape its height comes from the content panel rather than
            // getHeight.
            this.dialog.setBounds(super.getWidth(), super.getHeight());
            if (this.landscape == 0) {
                this.popup.drawRow(graphics, this.getHeight(), this.dialog, this.dialogColors, this.landscape, 0, this.headerHeight);
            } else {
                this.popup.drawRow(graphics, this.panel.height, this.dialog, this.dialogColors, this.landscape, 0, this.headerHeight);
            }
        } else {
            this.dialog.setBounds(super.getWidth(), super.getHeight());
            this.popup.drawBackground(graphics, this.getHeight(), this.landscape);
        }
    }

    public void onKeyDown(int keyCode) {
    }

    public void onKeyUp(int keyCode) {
    }

    public void onKeyRepeat(int keyCode) {
    }

    public final void drawContentArea(Graphics graphics) {
        // A background image replaces both the panel and the gradient, and is centered on the
        // usable area in header-shifted coordinates.
        if (this.background != null) {
            graphics.drawImage(this.background, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            int panelHeight = 0;
            if (this.panel != null) {
                // ColorBar.paint returns the height it used, so the gradient starts just below the
                // panel; without a panel it starts at 0.
                panelHeight = this.panel.paint(graphics, super.getWidth());
            }
            if (this.contentColors != null && this.contentColors.length > 1) {
                DrawUtil.fillGradient(graphics, this.contentColors[0], this.contentColors[1], 0, panelHeight, this.getWidth() - 1, this.getHeight() - panelHeight, true);
            }
        }
    }

    public boolean consumeKey(int keyCode) {
        return false;
    }

    /**
     * paint calls this after the content area and popup, with the origin at the header's bottom
     * edge and the landscape flag as orientation.
     */
    public abstract void drawContent(Graphics graphics, int orientation);
}
