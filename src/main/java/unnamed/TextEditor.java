/*
 * Edits up to 500 characters with multi-tap digit keys. A digit press inserts a pending character
 * at cursor, chosen by InputState from the key and the repeat count; pressing the same key again
 * replaces it. Another key, a long press or NUM5 commits it through commitChar or afterInput,
 * which may reorder, drop or expand special characters and update the keypad state. drawContent
 * wraps the text with LineWrapper, scrolls to keep the caret visible and shows the character
 * before the cursor in HintBar.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public abstract class TextEditor extends BaseCanvas
{
	private StringBuffer text;
	private Timer commitTimer;
	private Cursor caret;
	private SymbolPicker symbolPicker;
	private HintBar hintBar;



	/**
	 * Index into text where the next character goes. While composing, the pending character sits
	 * at this index, and the cursor moves past it only on commit.
	 */
	public int cursor;
	public int lastKey;
	public long lastKeyTime;
	public int repeatCount;
	public boolean composing;
	public char lastChar;
	private int scrollOffset;
	private LineWrapper wrapper;
	public InputState inputState;
	/**
	 * When true, digit input, key deletion and the remaining-characters counter are skipped.
	 */
	private boolean locked;
	private int focused;
	// Auto-commit state for EditorCommitTask: ready while the editor is shown, suppressed after
	// a commit until delay ms have passed again.
	public boolean ready;
	public boolean suppressed;
	public long delay = 1000L;

	public TextEditor(Display display, Observer observer, FontRenderer renderer, String[] titles, int titleIndex)
	{
		super(display, observer, renderer, titles, titleIndex);
		this.text = new StringBuffer();
		this.lastKey = -1;
		this.focused = 1;
		this.inputState = new InputState(0);
		this.hintBar = new HintBar(getWidth(), renderer, true);
		this.caret = new Cursor(0, 2, 0, this.metrics.glyphHeight);
		this.wrapper = new LineWrapper(getWidth() - 4, 2, 0, this.metrics);
		this.symbolPicker = new SymbolPicker(display, this, renderer);
		this.commitTimer = new Timer();
		this.commitTimer.schedule(new EditorCommitTask(this), 300L, 300L);
		updateCounter();
	}

	public final String getText()
	{
		return this.text.toString();
	}

	protected final void showNotify()
	{
		this.ready = true;
	}

	protected final void hideNotify()
	{
		this.ready = false;
	}


	public final void detach()
	{
		super.detach();
		this.commitTimer.cancel();
		this.commitTimer = null;
		this.text = null;
	}

	private void updateCounter()
	{
		if (!this.locked)
		{
			// The status shows the characters left out of 500: 480 characters give "20".
			this.statusText = String.valueOf(500 - this.text.length());
			repaint(0, getHeight(), getWidth(), 25);
		}
	}

	public final void deleteAt(int position)
	{
		this.text.deleteCharAt(position);
	}

	public final void insertAt(int position, char c)
	{
		this.text.insert(position, c);
	}

	/**
	 * Key -1 treats caret.index as the caret's line and carries its column to the previous line,
	 * where nextBoundary clamps it.
	 */
	private void moveLeft()
	{
		if ((this.caret.index > 0) && (!this.hintBar.pending))
		{
			int column = this.wrapper.relativeOffset(this.caret.index, this.cursor);
			this.cursor = nextBoundary(this.caret.index - 1, column);

			if (this.cursor > 0)
			{
				this.hintBar.hint = String.valueOf(this.text.charAt(this.cursor - 1));
			}
			else
			{
				this.hintBar.hint = "";
			}

			repaint();
		}
	}

	/**
	 * Key -2 does the same for the next line; the hint first shows the character at the old
	 * cursor.
	 */
	private void moveRight()
	{
		if ((this.caret.index < this.wrapper.lastLine) && (!this.hintBar.pending))
		{
			int column = this.wrapper.relativeOffset(this.caret.index, this.cursor);
			this.hintBar.hint = String.valueOf(this.text.charAt(this.cursor));
			this.cursor = nextBoundary(this.caret.index + 1, column);
			repaint();
		}
	}

	private void advance()
	{
		if ((this.cursor < this.text.length()) && (!this.hintBar.pending))
		{
			this.hintBar.hint = String.valueOf(this.text.charAt(this.cursor));
			++this.cursor;
			repaint();
		}
	}

	private void retreat()
	{
		if ((this.cursor > 0) && (!this.hintBar.pending))
		{
			--this.cursor;

			if (this.cursor > 0)
			{
				this.hintBar.hint = String.valueOf(this.text.charAt(this.cursor - 1));
			}
			else
			{
				this.hintBar.hint = "";
			}

			repaint();
		}
	}

	public final boolean consumeKey(int keyCode)
	{
		boolean consumed = false;

		switch (keyCode)
		{
			case -4:
				advance();
				consumed = true;
				break;
			case -3:
				retreat();
				consumed = true;
				break;
			case -2:
				moveRight();
				consumed = true;
				break;
			case -1:
				moveLeft();
				consumed = true;
				break;
		}

		return consumed;
	}

	public final void onKeyDown(int key)
	{
		boolean consumed = consumeKey(key);

		if ((!this.locked) && (!consumed))
		{
			this.caret.visible = true;
			this.lastKeyTime = System.currentTimeMillis();

			switch (key)
			{
				case -8:
					deleteChar();
					this.inputState.resetRequested = true;
					repaint();
					return;
				case -5:
					return;
				case KEY_POUND:
					advanceKeypad(false, true);
					return;
				case KEY_STAR:
					this.inputState.resetRequested = true;
					openSymbolPicker(0);
					return;
				// In script 1 with focused 1, KEY_NUM5 re-places the pending char. Otherwise it breaks
				// out and is handled as a normal digit.
				case KEY_NUM5:

					if ((this.inputState.script == 1)
							&& (this.focused == 1)
							&& (this.inputState.stage != 3))
					{

						if (this.composing)
						{

							if (this.inputState.stage == 1)
							{
								if (this.cursor != 0)
								{
									this.deleteAt(this.cursor);
									this.insertAt(this.cursor - 1, this.lastChar);
									this.inputState.stage = 0;
								}

							}
							else if (this.lastChar == '\u1022')
							{
								this.deleteAt(this.cursor);
								this.inputState.stage = 3;
							}
							else
							{
								this.deleteAt(this.cursor);
								this.insertAt(this.cursor, this.lastChar);
								this.inputState.stage = 0;
							}

							afterInput(true, false, true);
						}
						else if (this.text.length() > 0)
						{
							checkSyllable();
						}

						return;
					}

					break;
			}

			try
			{

				// The limit also blocks same-key variants, although those would only replace the
				// pending character.
				if (this.text.length() >= 500)
				{
					return;
				}

				// lastKey -1 means nothing is pending. Pressing the same key again swaps the
				// pending char for its next variant; a different key first commits it. key - KEY_NUM0
				// maps KEY_NUM0..KEY_NUM9 to 0..9.
				if (this.lastKey == -1)
				{
					insertChar(this.inputState.keyChar(key - KEY_NUM0, this.repeatCount));
					this.lastKey = key;
				}
				else if (key == this.lastKey)
				{
					replaceChar(this.inputState.keyChar(key - KEY_NUM0, this.repeatCount));
				}
				else
				{
					boolean autoAdvance = true;

					if (this.inputState.script == 1)
					{
						autoAdvance = false;
					}

					commitChar(autoAdvance);
					this.repeatCount = 0;
					insertChar(this.inputState.keyChar(key - KEY_NUM0, this.repeatCount));
					this.lastKey = key;
				}

				// Script 4 has no pending stage: the character is committed at once and the cursor
				// moves past it. Other scripts show the key's label and repeat count in the hint
				// bar and wait for more presses.
				if (this.inputState.script != 4)
				{
					String label = this.inputState.keyLabel(key - KEY_NUM0);
					this.hintBar.hint = label;
					this.hintBar.setRepeat(this.repeatCount);
					this.hintBar.pending = true;
					++this.repeatCount;
					this.composing = true;
				}
				else
				{
					afterInput(true, false, true);
				}

				repaint();
			}
			catch (ArithmeticException ignored)
			{
			}
		}
	}

	/**
	 * Sets the input state to 0 or 1 from the kind of the last character in the text, not the one
	 * before the cursor.
	 */
	private void checkSyllable()
	{
		char last = this.text.charAt(this.text.length() - 1);
		Glyph glyph;

		if ((glyph = this.metrics.glyphFor(last)).kind == 0)
		{
			this.inputState.setState(0, true, true);
		}
		else
		{
			this.inputState.setState(1, true, true);
		}

		repaint();
	}

	public final void openSymbolPicker(int type)
	{
		this.symbolPicker.selectTable(type, this.inputState.script);
		this.symbolPicker.show();
	}

	public final void onKeyUp(int key)
	{
		this.lastKeyTime = System.currentTimeMillis();
	}

	public final void onKeyRepeat(int key)
	{
		switch (key)
		{
			case -8:
			case KEY_POUND:
			case KEY_STAR:
				return;
			default:

				// A key held more than 500 ms after the last key event, while composing outside
				// script 1, swaps the pending character for the key's primary character (script 0)
				// or secondary character and commits it.
				if ((System.currentTimeMillis() - this.lastKeyTime) > 500
						&& this.composing && this.inputState.script != 1)
				{

					if (this.inputState.script == 0)
					{
						replaceChar(InputState.primaryChar(key - KEY_NUM0));
					}
					else
					{
						replaceChar(InputState.secondaryChar(key - KEY_NUM0));
					}

					afterInput(true, false, true);
					repaint();
				}

		}
	}






	public final void deleteChar()
	{
		// A pending character sits at cursor, so it is removed there without moving the cursor,
		// and composing ends. Otherwise the character before the cursor is removed and the cursor
		// steps back. In both cases a glyph kind of 0 or more is fed back to setState.
		if (this.hintBar.pending)
		{
			char current = this.text.charAt(this.cursor);
			Glyph glyph = this.metrics.glyphFor(current);
			this.text.deleteCharAt(this.cursor);

			if (glyph.kind > -1)
			{
				this.inputState.setState(glyph.kind, true, false);
			}

			afterInput(false, false, false);
			return;
		}

		if (this.cursor > 0)
		{
			--this.cursor;
			char previous = this.text.charAt(this.cursor);
			Glyph glyph = this.metrics.glyphFor(previous);
			this.text.deleteCharAt(this.cursor);

			if (glyph.kind > -1)
			{
				this.inputState.setState(glyph.kind, true, true);
			}

			updateCounter();
		}
	}

	public final void insertChar(char ch)
	{
		this.lastChar = ch;

		char stored;

		// Newline is stored as '\b' and space as '\t'; lastChar keeps the typed form for later
		// comparisons.
		if (this.lastChar == '\n')
		{
			stored = '\b';
		}
		else if (this.lastChar == ' ')
		{
			stored = '\t';
		}
		else
		{
			stored = this.lastChar;
		}

		if (this.cursor == this.text.length())
		{
			this.text.append(stored);
		}
		else
		{
			this.text.insert(this.cursor, stored);
		}
	}

	private void replaceChar(char ch)
	{
		this.lastChar = ch;

		char stored;

		if (this.lastChar == '\n')
		{
			stored = '\b';
		}
		else if (this.lastChar == ' ')
		{
			stored = '\t';
		}
		else
		{
			stored = this.lastChar;
		}

		this.text.setCharAt(this.cursor, stored);
	}

	/**
	 * Returns the text offset of column lineOffset on line, or the line's end if the line is
	 * shorter: column 7 on a 5-character line lands at its end.
	 */
	private int nextBoundary(int line, int lineOffset)
	{
		return lineOffset >= this.wrapper.getLineLength(line)
				? this.wrapper.getLineEnd(line)
				: this.wrapper.absoluteOffset(line, lineOffset);
	}

	public final void advanceKeypad(boolean up, boolean force)
	{
		this.inputState.update(up, force);
		updateCounter();
	}

	public final void afterInput(boolean moved, boolean up, boolean force)
	{
		if ((this.cursor < this.text.length()) && (moved))
		{
			++this.cursor;
		}

		updateCounter();
		this.composing = false;
		this.lastKey = -1;
		this.repeatCount = 0;

		if ((this.inputState.script < 2)
				&& (up)
				&& (this.focused == 1))
		{ advanceKeypad(true, force); }

		this.hintBar.pending = false;
		repaint();
	}

	public final int commitChar(boolean moved)
	{
		int result = 0;

		// A pending '*' opens the symbol picker with table 1 and is removed.
		if (this.lastChar == '*')
		{
			openSymbolPicker(1);
			deleteAt(this.cursor);
			afterInput(false, false, true);
		}
		else if (this.lastChar == '\u1022')
		{
			deleteAt(this.cursor);
			this.inputState.stage = 3;
			afterInput(false, true, false);
		}
		else if (this.lastChar == '\u1035')
		{
			deleteAt(this.cursor);
			this.inputState.stage = 2;
			afterInput(false, true, false);
		}
		else
		{
			if (this.inputState.stage == 2)
			{
				replaceChar(this.lastChar);
				++this.cursor;
				insertChar('\u1039');
				this.inputState.stage = 0;
			}
			else if ((this.inputState.stage == 1) && (this.cursor > 0))
			{
				// Stage 1 moves the pending character in front of the previous one when that
				// glyph's category is 1: text "ab" with pending "c" reads "abc", and after delete
				// and insert it becomes "acb".
				Glyph previous = this.metrics.glyphFor(this.text.charAt(this.cursor - 1));
				this.text.charAt(this.cursor);

				if ((this.cursor != 0)
						&& (previous.category == 1))
				{
					this.deleteAt(this.cursor);
					this.insertAt(this.cursor - 1, this.lastChar);
				}

				this.inputState.stage = 0;
			}
			else
			{
				deleteAt(this.cursor);

				if (this.lastChar == '\u1073')
				{
					this.insertAt(this.cursor, '\u102c');
					++this.cursor;
					this.insertAt(this.cursor, '\u1038');
				}
				else
				{
					this.insertAt(this.cursor, this.lastChar);
				}

				this.inputState.stage = 0;
			}

			// Returns 2 for a normal commit, 1 for a newline or space in script 1, and 0 for the
			// three special characters above. A newline or space outside script 1 never advances
			// the keypad.
			result = 2;

			if (((this.lastChar != '\n')
					&& (this.lastChar != ' '))
					|| (this.inputState.script != 1))
			{
				if ((this.lastChar != '\n') && (this.lastChar != ' '))
				{
					afterInput(true, moved, false);
				}
				else
				{
					afterInput(true, false, false);
				}
			}
			else
			{
				afterInput(true, moved, false);
				result = 1;
			}
		}

		return result;
	}


	public final void drawContent(Graphics g, int scroll)
	{
		int h = getHeight();
		int cursor = this.cursor;
		int w = getWidth();
		int y = h - this.hintBar.barHeight();
		int sy = this.scrollOffset;

		Cursor caret = this.caret;
		StringBuffer text = this.text;
		LineWrapper wrapper = this.wrapper;
		HintBar hintBar = this.hintBar;
		InputState input = this.inputState;
		caret.position = cursor;

		// With no pending character, the hint shows the character before the cursor, or the first
		// character at cursor 0. Empty text clears the hint unless stage is 3.
		if (!hintBar.pending && text.length() > 0)
		{ hintBar.hint = String.valueOf(text.charAt(cursor <= 0 ? 0 : cursor - 1)); }
		else if (text.length() == 0 && input.stage != 3)
		{ hintBar.hint = ""; }

		String content = text.toString();

		if (content.length() > 0)
		{
			wrapper.locateCaret(caret, content);
			// Keeps the caret visible. With y 200, sy 0 and the caret at 210 with height 14, 224 >
			// 200, so sy becomes 24; a caret above sy pulls sy up to the caret's top.
			if ((caret.offsetY + caret.height) > (y + sy)
					&& (caret.offsetY > sy))
			{ sy = ((caret.offsetY + caret.height) - y); }
			else if (caret.offsetY < sy)
			{ sy = caret.offsetY; }

			hintBar.draw(g, h, input.script, input.stage);
			int cx = g.getClipX();
			int cy = g.getClipY();
			int cw = g.getClipWidth();
			int ch = g.getClipHeight();
			g.setClip(0, 0, w, y);
			g.translate(0, 0 - sy);
			wrapper.drawText(content, g, this.textRenderer, caret);
			g.translate(0, 0 + sy);
			g.setClip(cx, cy, cw, ch);
		}
		else
		{
			hintBar.draw(g, h, input.script, input.stage);
			g.translate(0, 0 - sy);
			caret.offsetX = 0;
			caret.offsetY = 0;
			caret.draw(g);
			g.translate(0, 0 + sy);
		}

		this.caret = caret;
		this.scrollOffset = sy;
		this.text = text;
	}
}
