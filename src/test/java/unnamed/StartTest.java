/*
 * Starts the emulator at 360 by 640 with the third argument false and checks that the first screen
 * is a DictionaryScreen sized to match, showing the dictionary's initial page with its start word
 * selected.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sm3.iDic;

public class StartTest
{
	@Test
	public void theDictionaryScreenOpensWithTheFirstPage()
	{
		Emulator.start(360, 640, false);

		assertTrue(Emulator.current() instanceof DictionaryScreen);
		DictionaryScreen screen = Emulator.screen();
		assertEquals(360, screen.getCanvasWidth());
		assertEquals(640, screen.getCanvasHeight());
		ScrollMenu list = Emulator.wordList();
		// loadInitialPage is called again here, so this holds only if a second call returns the
		// same labels the screen received at start.
		assertArrayEquals(iDic.dic.loadInitialPage()[0], list.labels);
		assertEquals("act", list.labels[0]);
		assertEquals(iDic.dic.startIndex, list.selectedIndex);
		// the exit slider was laid out by the last paint
		SlideToggle slider = (SlideToggle) Emulator.get(screen, "dialog");
		assertEquals(360, ((Integer) Emulator.get(slider, "viewWidth")).intValue());
	}
}
