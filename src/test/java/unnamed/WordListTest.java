/*
 * Pages through the word list by keys, slow drags, flings, field typing and jumps to either end,
 * comparing each selection with the full word array read once at start. The last test builds its
 * own Dictionary to check page overlap and the stops at both ends.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class WordListTest
{
	private static String[] words;

	@BeforeClass
	public static void start() throws Exception
	{
		Emulator.start(360, 640, false);
		words = Emulator.allWords();
	}

	/**
	 * Gives -1 if the selected word is missing from the array, which fails the comparisons that
	 * follow.
	 */
	private static int selected()
	{
		return java.util.Arrays.asList(words).indexOf(Emulator.selectedWord());
	}

	@Test
	public void downAndUpPageThroughTheWordsInOrder()
	{
		int start = selected();
		// Ten steps beyond a page force at least one page change while every step is still
		// checked.
		int steps = Dictionary.PAGE_SIZE + 10;
		for (int i = 1; i <= steps; i++)
		{
			Emulator.key(-2);
			assertEquals(words[start + i], Emulator.selectedWord());
		}
		// the list now holds a later page
		assertFalse(words[0].equals(Emulator.wordList().labels[0]));
		// Counting back down to 0 ends on the word the test started from.
		for (int i = steps - 1; i >= 0; i--)
		{
			Emulator.key(-1);
			assertEquals(words[start + i], Emulator.selectedWord());
		}
	}

	@Test
	public void aDragMovesARowPer48PixelsAndAQuickOneFlings()
	{
		// the selected row is drawn in the middle of the list, at y 320 to 368
		int before = selected();
		Emulator.press(180, 340);
		// Each 48 pixel move comes 250 ms after the last, slow enough that the release starts no
		// fling, so the selection moves exactly three rows.
		for (int i = 1; i <= 3; i++)
		{
			Emulator.sleep(250);
			Emulator.drag(180, 340 - 48 * i);
		}
		Emulator.release(180, 340 - 144);
		assertEquals(before + 3, selected());
		ScrollMenu list = Emulator.wordList();
		assertFalse((Boolean) Emulator.get(list, "flinging"));

		// three rows in a few milliseconds go on by themselves, slower each step, then stop
		before = selected();
		// Moves of 40, 50 and 60 pixels with no pause between them give a release fast enough to
		// fling.
		Emulator.press(180, 340);
		Emulator.drag(180, 300);
		Emulator.drag(180, 250);
		Emulator.drag(180, 190);
		Emulator.release(180, 190);
		// Waits at most 400 times 50 ms, that is 20 seconds, for the fling to end.
		for (int i = 0; i < 400 && (Boolean) Emulator.get(list, "flinging"); i++)
		{
			Emulator.sleep(50);
		}
		assertFalse((Boolean) Emulator.get(list, "flinging"));
		Emulator.settle();
		int stopped = selected();
		assertTrue(stopped > before + 3);
		// Half a second later the selection must not have moved.
		Emulator.sleep(500);
		assertEquals(stopped, selected());
	}

	@Test
	public void theEndsOfTheDictionaryDoNotMove()
	{
		Emulator.typeInField("y");
		while (selected() < words.length - 1)
		{
			Emulator.key(-2);
		}
		// A down press on the last word leaves it selected.
		Emulator.key(-2);
		assertEquals(words[words.length - 1], Emulator.selectedWord());
		// the last row pressed and dragged a row up, past the end: nothing to look up, no hang
		Emulator.key(-1);
		Emulator.key(-1);
		// Pressing at 444 and dragging to 392 moves one row, 52 pixels, upward.
		Emulator.press(180, 340 + 2 * 52);
		Emulator.sleep(250);
		Emulator.drag(180, 340 + 52);
		Emulator.release(180, 340 + 52);
		Emulator.key(-5);
		assertFalse(Emulator.screen().paused);
		assertNull(Emulator.screen().activeOverlay);
		// Going back up one row reaches the last word, which the lookup overlay shows as its
		// second label.
		Emulator.key(-1);
		Emulator.key(-5);
		assertEquals(words[words.length - 1], ((FormItem) Emulator.screen().activeOverlay).labels[1]);
		Emulator.key(-7);
		// Key -8 jumps to the first word, and an up press there keeps it selected.
		Emulator.key(-8);
		assertEquals(words[0], Emulator.selectedWord());
		Emulator.key(-1);
		assertEquals(words[0], Emulator.selectedWord());
	}

	@Test
	public void neighbouringPagesOverlapAndStopAtTheEnds() throws Exception
	{
		// A fresh Dictionary keeps its own paging state apart from the emulator's list.
		Dictionary dic = new Dictionary("/res/words.txt", "/res/definitions.z");
		String[][] first = dic.loadInitialPage();
		// Nothing comes before the first page, so going back returns the same words.
		assertArrayEquals(first[0], dic.loadPreviousPage()[0]);
		String[][] next = dic.loadNextPage();
		// the second half of a page is the first half of the next one
		assertEquals(first[0][Dictionary.PAGE_STEP], next[0][0]);
		assertEquals(first[0][Dictionary.PAGE_SIZE - 1], next[0][Dictionary.PAGE_SIZE - 1 - Dictionary.PAGE_STEP]);
		// A page's second array holds the index of its first word as text, here PAGE_STEP.
		assertEquals(String.valueOf(Dictionary.PAGE_STEP), next[1][0]);
		String[][] last = next;
		// Ten more steps run past the end, yet the last page stays full and ends on the last word.
		for (int i = 0; i < 10; i++)
		{
			last = dic.loadNextPage();
		}
		assertEquals(words[words.length - 1], last[0][last[0].length - 1]);
		assertEquals(Dictionary.PAGE_SIZE, last[0].length);
	}
}
