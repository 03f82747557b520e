package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeyboardTest
{
	// The keyboard is painted at the bottom: its top is 640 - 360. Keys are 70 wide from x 5 and
	// rows 58 high from y 5.
	private static final int TOP = 280;

	private static int[] key(int row, int col)
	{
		return new int[] { 40 + col * 70, TOP + 34 + row * 58 };
	}

	private static void tapKey(int row, int col)
	{
		int[] p = key(row, col);
		Emulator.tap(p[0], p[1]);
	}

	@BeforeClass
	public static void start()
	{
		Emulator.start(360, 640, false);
	}

	private static void tapIcon()
	{
		// the search field's icon sits in the last 40 px of the 354 px field at top 6
		Emulator.tap(334, 35);
	}

	@Test
	public void theKeyboardTypesDeletesAndHides() throws Exception
	{
		TextInputField field = Emulator.searchField();
		ScrollMenu list = Emulator.wordList();
		int[] fieldBounds = { field.width, field.height, field.maxWidth, field.maxHeight };
		int[] listBounds = { list.width, list.height, list.maxWidth, list.maxHeight };

		tapIcon();
		DictionaryScreen screen = Emulator.screen();
		assertTrue(screen.keyboardVisible);
		assertTrue(list.height < listBounds[1]);
		assertEquals(fieldBounds[2] - 360, field.maxWidth);

		tapKey(3, 3); // s
		tapKey(3, 4); // t
		tapKey(0, 0); // a
		assertEquals("sta", field.getText());
		assertEquals(Emulator.firstWithPrefix("sta"), Emulator.selectedWord());
		tapKey(5, 3); // Del
		assertEquals("st", field.getText());
		assertEquals(Emulator.firstWithPrefix("st"), Emulator.selectedWord());
		// a swipe down on the first key of the last row gives its lower label, a space
		int[] p = key(5, 0);
		Emulator.press(p[0], p[1]);
		Emulator.drag(p[0], p[1] + 30);
		Emulator.release(p[0], p[1] + 30);
		assertEquals("st ", field.getText());
		tapKey(5, 1); // Ok1
		assertFalse(screen.keyboardVisible);
		assertArrayEquals(fieldBounds, new int[] { field.width, field.height, field.maxWidth, field.maxHeight });
		assertArrayEquals(listBounds, new int[] { list.width, list.height, list.maxWidth, list.maxHeight });

		// the icon shows it again and a second tap hides it
		tapIcon();
		assertTrue(screen.keyboardVisible);
		// between two keys: nothing is typed
		Emulator.tap(75, TOP + 34);
		Emulator.tap(40, TOP + 63);
		assertEquals("st ", field.getText());
		tapIcon();
		assertFalse(screen.keyboardVisible);
	}

	@Test
	public void keysAndRowsAreHitInsideTheirEdgesOnly()
	{
		ListMenu menu = new ListMenu(2, 0, 0, null);
		menu.setRowBounds(0, 5, 58);
		menu.setRowBounds(1, 63, 58);
		String[] labels = { "u", "d", "c", "l", "r" };
		menu.setRowItem(0, new SoftButton(5, 70, "", null, labels));
		menu.setRowItem(0, new SoftButton(75, 70, "", null, new String[] { "b", "b", "b", "b", "b" }));
		menu.setRowItem(1, new SoftButton(5, 70, "", null, labels));
		assertEquals("c", menu.lookupText(6, 6));
		assertEquals("b", menu.lookupText(76, 62));
		assertNull(menu.lookupText(75, 30));
		assertNull(menu.lookupText(30, 63));
		assertNull(menu.lookupText(200, 100));
		// the swipe from the press decides the label: more than 20 px, the longer axis wins
		menu.lookupText(40, 30);
		assertEquals("c", menu.currentText(55, 45));
		assertEquals("d", menu.currentText(40, 60));
		assertEquals("u", menu.currentText(45, 5));
		assertEquals("l", menu.currentText(10, 10));
		assertEquals("r", menu.currentText(70, 55));
		// a press that misses every row leaves no key to swipe from
		menu.lookupText(40, 200);
		assertNull(menu.currentText(40, 60));
	}
}
