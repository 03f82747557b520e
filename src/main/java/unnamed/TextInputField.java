/*
 * Text entry on BaseMenu that builds its text from keypad multi-tap presses, character commands
 * and cursor keys, and paints it with a horizontally scrolling caret and a HintBar preview. Two
 * buffers change together at the caret: markers holds the entered characters and text holds the
 * shown ones, with maskChar for characters typed while shiftState is 1. A new character sits under
 * the caret until commitEntry steps past it, which lets repeated taps replace it. init must come
 * before any keys or painting, because it creates preview and metrics. release must come last,
 * because it clears the caret.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextInputField extends BaseMenu {


    /**
     * Supplies the character for a key digit and tap count, the key label for the preview, and the
     * script and stage values read here.
     */
    public InputState keypad;


    private Cursor caret;

    private int keypadMode = 0;

    /**
     * Number of presses of lastKey in the current multi-tap run; it picks the character and
     * returns to 0 on commit.
     */
    private int tapCount = 0;
    /**
     * Key of the character still pending under the caret, or -1 when none is pending.
     */
    private int lastKey = -1;

    /**
     * Horizontal scroll in pixels, kept between paints so the text scrolls only when the caret
     * leaves the visible span.
     */
    private int scrollOffset = 0;
    public long lastKeyTime;
    private Timer commitTimer;

    /**
     * Set by keyPressed and markKeyHeld along with lastKeyTime, and reset by commitEntry.
     */
    public boolean keyHeld;
    public boolean entryPending;
    public boolean committed;

    public char lastChar;

    public BitmapFont metrics;

    private HintBar preview;


    private StringBuffer text = new StringBuffer();

    private StringBuffer markers = new StringBuffer();

    public int maxLength = 600;

    /**
     * The input mode. Mode 4 means no commit timer, '#' typed instead of updating the keypad, and
     * no hint bar.
     */
    private int editMode;

    private int shiftState = 0;

    private char shiftChar;
    private char unshiftChar;
    /**
     * Shown in text in place of each character typed while shiftState is 1.
     */
    private char maskChar = '*';

    public boolean showHint = true;

    private boolean secure = false;

    /**
     * The keypad starts in keypadMode and switches to inputMode unless that is -1. The soft key
     * icon is the top-left 20 by 20 pixels of /res/icon.png; if loading fails, no soft key is
     * assigned here.
     */
    public TextInputField(String[] entries, Image background,
                          int width, int height, int maxWidth, int maxHeight, int orientation, int style,
                          int inputMode, int maxLength, boolean secure) {


        super(background, entries, width, height, maxWidth, maxHeight, style, 4);


        this.maxLength = maxLength;
        editMode = inputMode;
        this.secure = secure;
        this.orientation = orientation;

        caret = new Cursor(0, iconAreaWidth, 1, 35);
        keypad = new InputState(keypadMode);
        if (inputMode != -1) {
            keypad.setState(inputMode, false, true);

        }
        // Mode 4 gets no commit timer. Otherwise the task runs every 300 ms, starting after 300 ms,
        // until release cancels it.
        if (inputMode != 4) {
            commitTimer = new Timer();
            commitTimer.schedule(new ScheduledCheckTask(this),
                    300L, 300L);
        }
        try {
            Image sk = Image.createImage("/res/icon.png");
            softKey = new Command(
                    Image.createImage(sk, 0,
                            0, 20, 20,
                            Sprite.TRANS_NONE), "", "");
        } catch (Exception e) {
        }
    }

    public final void pressPointer(int x, int y) {
        super.pressPointer(x, y);
        if (listener != null) {
            listener.onPressStart(this, selection);
        }

    }

    public final void dragPointer(int x, int y) {
        super.dragPointer(x, y);
        if (listener != null) {
            listener.onPressEnd(this, selection);
        }
    }

    public final void releasePointer(int x, int y) {
        super.releasePointer(x, y);
        if (listener != null) {
            listener.onPressRelease(this, selection);
        }

    }

    /**
     * "Del" deletes as the clear key does, and "Ok1" asks the parent to hide the keyboard. Any
     * other command inserts its first character and commits it at once, so an empty command string
     * throws.
     */
    public final void onTextEntered(String command) {
        if (command.equals("Del")) {
            deleteChar();
            keypad.resetRequested = true;
            refresh();
            if (listener != null) {
                listener.onSelect(this, true, false);
            }
        } else if (command.equals("Ok1")) {
            parent.hideKeyboard();
        } else {
            insertChar(command.charAt(0));

            commitCurrent();
        }
    }

    public final void init(int top, Display display, MenuScreen screen, FontRenderer renderer) {
        super.init(top, display, screen, renderer);


        // The preview gets the width left over after the icon area.
        preview = new HintBar(width - iconAreaWidth, renderer, false);
        metrics = renderer.glyphs;

    }

    public final int getCursorLimit() {
        return height;
    }

    /**
     * Both buffers get the same string, and the caret returns to the start.
     */
    public final void setText(String text) {


        this.text = new StringBuffer(text);
        markers = new StringBuffer(text);

        caret.position = 0;

        refresh();
    }

    public final String getText() {
        return text.toString();
    }

    /**
     * Cancelling the timer stops any further ScheduledCheckTask runs.
     */
    public final void release() {
        if (commitTimer != null) {
            commitTimer.cancel();
        }
        commitTimer = null;
        caret = null;
    }

    /**
     * The preview shows the character the caret steps over; with "abc" and the caret at 1, it
     * shows "b" and the caret moves to 2.
     */
    private void moveRight() {


        if (caret.position < text.length()) {


            preview.hint = String.valueOf(text.charAt(caret.position));

            caret.position++;

            refresh();
        }
    }

    /**
     * After the step, the preview shows the character left of the caret, or nothing at the start.
     */
    private void moveLeft() {


        if (caret.position > 0) {

            caret.position--;

            if (caret.position > 0) {
                preview.hint =
                        String.valueOf(text.charAt(caret.position - 1));
            } else {
                preview.hint = "";
            }

            refresh();
        }
    }

    /**
     * Only the right (-4) and left (-3) codes are consumed, and only when there is text. A move at
     * either end still counts as consumed.
     */
    public final boolean handleKey(int keyCode) {

        boolean keyEaten = false;

        if (text != null && text.length() > 0) {


            switch (keyCode) {


                                case -4:
                                    moveRight();
                                    keyEaten = true;
                                    break;


                                case -3:
                                    moveLeft();
                                    keyEaten = true;
                                    break;
                                default:
                                    break;
            }
        }
        return keyEaten;
    }

    private void updateShift(char ch) {
        if (ch == shiftChar) {
            shiftState = 1;
        } else if (ch == unshiftChar) {
            shiftState = 0;
        }
    }

    /**
     * Puts the character at the caret without moving it, so a later replaceChar or commitEntry
     * acts on it.
     */
    private void insertChar(char ch) {

        char marker;
        lastChar = ch;
        updateShift(ch);
        {
            // newline and space are stored as backspace and tab characters
            if (lastChar == '\n') {
                marker = 0x0008;
            } else if (lastChar == ' ') {
                marker = 0x0009;
            } else {
                marker = lastChar;
            }
        }


        if (caret.position == text.length()) {
            markers.append(marker);
            text.append(shiftState == 1 ? maskChar : marker);


        } else {
            markers.insert(caret.position, marker);
            text.insert(caret.position, shiftState == 1 ? maskChar : marker);
        }
    }

    /**
     * Overwrites the character under the caret, which must lie inside the text. Only newline is
     * remapped here; a space is kept as itself.
     */
    private void replaceChar(char ch) {

        char marker;

        lastChar = ch;
        updateShift(ch);
        {
            if (lastChar == '\n') {
                marker = 0x0008;
            } else {
                marker = lastChar;
            }
        }


        markers.setCharAt(caret.position, marker);

        text.setCharAt(caret.position, shiftState == 1 ? maskChar : marker);
    }

    public final void keyPressed(int keyCode) {
        caret.visible = true;

        lastKeyTime = System.currentTimeMillis();
        switch (keyCode) {

                                case Canvas.KEY_STAR:

                                    // The '*' is committed straight away, and deleting a '*' later
                                    // clears the whole text.
                                    insertChar('*');
                                    commitEntry(true);
                                    refresh();
                                    break;


                                case Canvas.KEY_POUND:

                                    // Outside mode 4 and secure input, '#' updates the keypad
                                    // state instead of typing.
                                    if ((editMode != 4) && !secure) {
                                        advanceKeypad(false, true);
                                    } else {
                                        insertChar('#');
                                        commitEntry(true);

                                    }
                                    refresh();
                                    break;


                                case -5:
                                    if (listener != null) {
                                        listener.onSelect(this, false, false);
                                    }
                                    break;
                                case -8:
                                    deleteChar();
                                    keypad.resetRequested = true;
                                    refresh();
                                    if (listener != null) {

                                        listener.onSelect(this, true, false);
                                    }
                                    break;

                                default:
                                    // An ArithmeticException anywhere in the press ends it without
                                    // a refresh.
                                    try {
                                        // Multi-tap: the first press inserts at the caret, and
                                        // repeated presses of the same key replace that character
                                        // with the choice for tapCount. A different key while one
                                        // is pending commits it first and inserts its own
                                        // character. Subtracting KEY_NUM0 turns the key code into
                                        // its digit.
                                        if (lastKey == -1) {
                                            insertChar(keypad.keyChar(keyCode - Canvas.KEY_NUM0, tapCount));
                                            lastKey = keyCode;
                                        } else if (keyCode == lastKey) {
                                            replaceChar(keypad.keyChar(keyCode - Canvas.KEY_NUM0, tapCount));
                                        } else {
                                            commitCurrent();
                                            insertChar(keypad.keyChar(keyCode - Canvas.KEY_NUM0, tapCount));
                                            lastKey = keyCode;
                                        }

                                        // For scripts other than 4, the press stays pending so the
                                        // same key can cycle. Two presses of 2 insert keyChar(2,
                                        // 0), then replace it with keyChar(2, 1). A press of 3
                                        // then commits that and inserts keyChar(3, 0), because the
                                        // commit reset tapCount. Script 4 commits every press at
                                        // once.
                                        if ((keypad.script != 4)) {
                                            String hint = keypad.keyLabel(keyCode - Canvas.KEY_NUM0);
                                            preview.hint = hint;
                                            preview.setRepeat(tapCount);


                                            preview.pending = true;

                                            tapCount++;

                                            entryPending = true;
                                            keyHeld = false;
                                            committed = false;


                                        } else {

                                            commitEntry(true);

                                            if (listener != null) {
                                                listener.onSelect(this, true, false);
                                            }

                                        }
                                        refresh();
                                    } catch (ArithmeticException AE) {
                                    }
                                    break;
                            }
    }

    public final void markKeyHeld() {
        lastKeyTime = System.currentTimeMillis();
        keyHeld = true;
    }

    private void advanceKeypad(boolean up, boolean force) {
        keypad.update(up, force);
    }

    /**
     * Steps past the pending character only when includeActive is set and the caret is not already
     * at the end, then clears all multi-tap state.
     */
    private void commitEntry(boolean includeActive) {
        if (caret.position < text.length()) {
            if (includeActive) {
                caret.position++;
            }
        }
        keyHeld = false;
        entryPending = false;
        committed = false;
        lastKey = -1;
        tapCount = 0;

        preview.pending = false;

        refresh();
    }

    /**
     * While a character is pending, the one under the caret is removed and the caret stays put.
     * Otherwise the one before the caret is removed and the caret moves back; at position 0
     * nothing happens. The glyph is looked up before deleting, so its kind can switch the keypad
     * afterwards.
     */
    private void deleteChar() {


        if (preview.pending) {


            char ch = markers.charAt(caret.position);
            Glyph g = metrics.glyphFor(ch);
            // A '*' in markers clears both buffers and the shift state, wherever it sits.
            if (ch == '*') {

                text.delete(0, text.length());
                markers.delete(0, markers.length());

                shiftState = 0;

                caret.position = 0;
            } else {


                text.deleteCharAt(caret.position);
                markers.deleteCharAt(caret.position);
            }


            if (g.kind > -1) {
                keypad.setState(g.kind, true, false);

            }


            commitEntry(false);


        } else if (caret.position > 0) {


            caret.position--;

            char ch = markers.charAt(caret.position);
            Glyph g = metrics.glyphFor(ch);


            if (ch == '*') {

                text.delete(0, text.length());
                markers.delete(0, markers.length());

                shiftState = 0;

                caret.position = 0;
            } else {
                text.deleteCharAt(caret.position);

                markers.deleteCharAt(caret.position);
            }


            if (g.kind > -1) {
                keypad.setState(g.kind, true, true);
            }
        }
    }

    /**
     * Rewrites the pending character with lastChar, which re-applies the current masking, then
     * steps past it and notifies the listener.
     */
    public final void commitCurrent() {
        replaceChar(lastChar);
        commitEntry(true);

        if (listener != null) {
            listener.onSelect(this, true, false);
        }
    }

    public final void backspace() {
        keyPressed(-8);
    }

    /**
     * Measures the text up to the caret to find its x and scrolls just enough to keep it in view.
     * It then draws inside a clip width pixels wide starting at textX, shifted left by the scroll,
     * and restores the clip and translation.
     */
    public final void paintItems(Graphics g, FontRenderer renderer, int gX, int gY,
                            int panelX, int panelY, int orientation) {
        int xOffset = scrollOffset;

        int textY = gY + 10;

        int textX = gX + 10;

        caret.visible = focused;

        caret.offsetY = textY;
        caret.originX = textX;

        caret.offsetX = metrics.textWidth(text.toString()
                .substring(0,
                        caret.position));


        if (textX + (caret.offsetX) >
                textX + xOffset + width - 1) {

            // textX cancels out: width 200, iconAreaWidth 30 and caret x 250 give 30 + 250 - 199 =
            // 81.
            xOffset = textX + iconAreaWidth + caret.offsetX - (textX + width - 1);


        } else if (caret.offsetX < xOffset) {

            xOffset = caret.offsetX;
        }

        // Without a pending key, the preview shows the character before the caret, or the first
        // character when the caret is at 0.
        if (!preview.pending && text.length() > 0) {

            preview.hint = String.valueOf(text.charAt(caret.position
                    > 0 ? caret.position - 1 : 0));
        } else if (text.length() == 0 &&
                keypad.stage != 3) {

            preview.hint = "";
        }

        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();

        g.setClip(textX, cy, width, ch);

        g.translate(0 - xOffset, 0);
        caret.draw(g);
        renderer.drawText(g, text.toString(), textX, textY);

        if ((editMode != 4) && showHint) {


            preview.draw(g, height, keypad.script, keypad.stage);
        }

        g.translate(0 + xOffset, 0);

        g.setClip(cx, cy, cw, ch);
        scrollOffset = xOffset;

    }
}
