package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sm3.iDic;

public class KeypadSearchTest
{
	@BeforeClass
	public static void start()
	{
		Emulator.start(360, 640, false);
	}

	private static void clearField()
	{
		while (Emulator.searchField().getText().length() > 0)
		{
			Emulator.key(-8);
		}
	}

	@Test
	public void eachTypedLetterSelectsTheFirstWordWithThatPrefix() throws Exception
	{
		String[] words = { "part", "show" };
		for (int w = 0; w < words.length; w++)
		{
			for (int n = 1; n <= words[w].length(); n++)
			{
				String prefix = words[w].substring(0, n);
				Emulator.typeInField(prefix.substring(n - 1));
				assertEquals(prefix, Emulator.searchField().getText());
				assertEquals(prefix, Emulator.firstWithPrefix(prefix), Emulator.selectedWord());
			}
			clearField();
		}
		// an empty field shows the first page again
		assertArrayEquals(iDic.dic.loadInitialPage()[0], Emulator.wordList().labels);
		assertEquals(iDic.dic.startIndex, Emulator.wordList().selectedIndex);
	}

	@Test
	public void aPrefixNoWordHasLeavesTheList() throws Exception
	{
		Emulator.typeInField("st");
		String[] labels = Emulator.wordList().labels;
		String selected = Emulator.selectedWord();
		Emulator.typeInField("x");
		assertEquals("stx", Emulator.searchField().getText());
		assertSame(labels, Emulator.wordList().labels);
		assertEquals(selected, Emulator.selectedWord());
		clearField();

		// a first letter no word starts with: the dictionary finds nothing and the list stays
		labels = Emulator.wordList().labels;
		assertNull(Emulator.firstWithPrefix("x"));
		Emulator.typeInField("x");
		assertSame(labels, Emulator.wordList().labels);
		clearField();
	}

	@Test
	public void keysEditTheFieldsText()
	{
		Emulator.typeInField("ab");
		// LEFT, then a letter goes in before the caret's character
		Emulator.key(-3);
		Emulator.typeInField("c");
		assertEquals("acb", Emulator.searchField().getText());
		Emulator.key(-4);
		// '#' types itself in this secure field
		Emulator.key('#');
		assertEquals("acb#", Emulator.searchField().getText());
		clearField();

		// another key while a letter is pending commits it and starts its own
		Emulator.key('2');
		Emulator.typeInField("d");
		assertEquals("ad", Emulator.searchField().getText());
		clearField();

		// "###" opens the prompt and empties the field; a '*' typed later still clears it all
		Emulator.keys("###");
		Emulator.key(-5);
		ActivationPromptTest.back();
		Emulator.typeInField("b");
		Emulator.key('*');
		Emulator.key(-8);
		assertEquals("", Emulator.searchField().getText());
	}

	@Test
	public void multiTapCyclesTheKeysCharactersAndScripts()
	{
		InputState keypad = new InputState(0);
		assertEquals('a', keypad.keyChar(2, 0));
		assertEquals('c', keypad.keyChar(2, 2));
		assertEquals('2', keypad.keyChar(2, 3));
		assertEquals('a', keypad.keyChar(2, 4));
		assertEquals(' ', keypad.keyChar(0, 0));
		// '#' steps through the scripts: capitals, Myanmar, digits, small letters
		keypad.update(false, true);
		assertEquals('A', keypad.keyChar(2, 0));
		keypad.update(false, true);
		assertEquals(1, keypad.script);
		assertEquals('\u1000', keypad.keyChar(1, 0));
		try
		{
			keypad.keyChar(5, 0);
			throw new AssertionError("KEY_NUM5 types nothing in Myanmar");
		}
		catch (ArithmeticException expected)
		{
		}
		keypad.update(false, true);
		assertEquals('7', keypad.keyChar(7, 3));
		keypad.update(false, true);
		assertEquals(0, keypad.script);
		// deleting a capital brings the capitals back; a script number without a table is ignored
		keypad.setState(2, true, true);
		assertEquals(2, keypad.script);
		keypad.setState(299, false, true);
		assertEquals(2, keypad.script);
	}

	@Test
	public void theDictionaryPagesAroundAPrefixOrFindsNothing() throws Exception
	{
		Dictionary dic = new Dictionary("/res/words.txt", "/res/definitions.z");
		String[][] page = dic.search("co".toCharArray());
		int first = java.util.Arrays.asList(page[0]).indexOf(Emulator.firstWithPrefix("co"));
		// the first match lands inside the page, beyond the rows that would page again
		assertEquals(10, first);
		assertEquals(page[0].length, page[1].length);
		assertEquals(Emulator.firstWithPrefix("co"), Emulator.allWords()[Integer.parseInt(page[1][first])]);
		// near the end of the index the page is the last one
		page = dic.search("st".toCharArray());
		assertEquals(Emulator.allWords()[Emulator.allWords().length - 1], page[0][page[0].length - 1]);
		assertNull(dic.search("stx".toCharArray()));
		assertNull(dic.search("zz".toCharArray()));
	}
}
