package unnamed;

/**
 * Multi-tap keypad state. script picks the key table: 0 small letters, 1 Myanmar, 2 capitals,
 * 4 digits (each key commits at once). stage is how far a Myanmar syllable has come: 0 plain, 1
 * after a sign, 2 the next letter stacks under the last one (after U+1035), 3 after U+1022.
 */
public final class InputState
{
	public int script;
	public int stage;
	public boolean resetRequested;

	// '#' steps through the scripts in this order.
	private static final int[] ORDER = { 0, 2, 1, 4 };

	private static final String PUNCTUATION = ".,?!'\"-()@/:_1";

	private static final String[][] TABLES = {
		{ " 0", PUNCTUATION, "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" },
		// KEY_NUM5 is the editor's reordering key in Myanmar, so it has no characters.
		{ " \u100b\u100c\u100d\u100e\u100f\u1020", "\u1000\u1001\u1002\u1003\u1004",
			"\u1005\u1006\u1007\u1008\u100a", "\u1010\u1011\u1012\u1013\u1014",
			"\u1015\u1016\u1017\u1018\u1019", "", "\u101a\u101b\u101c\u101d\u101e\u101f\u1021",
			"\u102b\u102c\u102d\u102e\u102f\u1030\u1032", "\u1031\u1036\u1037\u1038\u1039\u103a",
			"\u103b\u103c\u103d\u103e\u1035\u1022*" },
		{ " 0", PUNCTUATION, "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9" },
		null,
		{ "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }
	};

	public InputState(int script)
	{
		this.script = script;
	}

	/**
	 * The character of the tap-th press of digit's key. A key without characters divides by zero.
	 */
	public final char keyChar(int digit, int tap)
	{
		String keys = TABLES[this.script][digit];
		return keys.charAt(tap % keys.length());
	}

	public final String keyLabel(int digit)
	{
		return TABLES[this.script][digit];
	}

	/**
	 * With fromGlyph, code is the Glyph kind of a character and the script it was typed in comes
	 * back: 2 capitals, 3 small letters, 0 and 1 Myanmar with that stage. Otherwise code is a
	 * script number, and one without a key table leaves the script as it is.
	 */
	public final void setState(int code, boolean fromGlyph, boolean resetStage)
	{
		if (resetStage)
		{
			this.stage = 0;
		}
		if (fromGlyph)
		{
			if (code == 2)
			{
				this.script = 2;
			}
			else if (code == 3)
			{
				this.script = 0;
			}
			else
			{
				this.script = 1;
				this.stage = code;
			}
		}
		else if (code >= 0 && code < TABLES.length && TABLES[code] != null)
		{
			this.script = code;
		}
	}

	/**
	 * Without up ('#') the next script is taken; with up and force a committed character ends the
	 * syllable's stage.
	 */
	public final void update(boolean up, boolean force)
	{
		if (!up)
		{
			int i = 0;
			while (ORDER[i] != this.script)
			{
				i++;
			}
			this.script = ORDER[(i + 1) % ORDER.length];
			this.stage = 0;
		}
		else if (force)
		{
			this.stage = 0;
		}
	}

	public static char primaryChar(int digit)
	{
		return (char) ('0' + digit);
	}

	/**
	 * The Myanmar digit.
	 */
	public static char secondaryChar(int digit)
	{
		return (char) (0x1040 + digit);
	}
}
