package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LandscapeTest
{
	@Test
	public void aWideScreenLaysOutAtTheRightAndStillSearchesAndLooksUp() throws Exception
	{
		Emulator.start(640, 360, false);
		DictionaryScreen screen = Emulator.screen();
		assertEquals(1, screen.landscape);
		// the slider takes the right edge: 116 px knob plus 6 px on each side
		assertEquals(640 - 128, screen.getWidth());
		assertEquals(1, Emulator.wordList().orientation);

		Emulator.typeInField("hou");
		assertEquals(Emulator.firstWithPrefix("hou"), Emulator.selectedWord());

		// the keyboard opens at the right edge and the list and field give way
		int listWidth = Emulator.wordList().getWidth();
		int fieldWidth = Emulator.searchField().getWidth();
		Emulator.tap(614, 35);
		assertTrue(screen.keyboardVisible);
		assertEquals(640 - 360, Emulator.wordList().getWidth());
		assertEquals(fieldWidth - 360, Emulator.searchField().getWidth());
		// the 's' key, fourth row, fourth column, of the keyboard at x 280
		Emulator.tap(280 + 5 + 3 * 70 + 35, 5 + 3 * 58 + 29);
		assertEquals("hous", Emulator.searchField().getText());
		// the field's icon has moved left with its right edge
		Emulator.tap(fieldWidth - 360 - 30, 35);
		assertTrue(!screen.keyboardVisible);
		assertEquals(listWidth, Emulator.wordList().getWidth());

		String word = Emulator.selectedWord();
		Emulator.key(-5);
		DefinitionView view = (DefinitionView) screen.activeOverlay;
		assertEquals(word, view.labels[1]);
		assertTrue(view.definition.length() > 0);
		// the view is 640 by 286 at the bottom, its OK icon at its bottom right
		Emulator.tap(640 - 75 + 29, 360 - 6 - 29);
		assertNull(screen.activeOverlay);
		assertEquals(word, Emulator.selectedWord());
	}
}
