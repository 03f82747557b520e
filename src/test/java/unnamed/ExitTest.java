/*
 * These tests cover the two ways out of the MIDlet, the slide toggle at the bottom of the portrait
 * screen and the -7 soft key. Both tests end with the MIDlet stopped, so the @Before method starts
 * a fresh emulator for each one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ExitTest
{
	// The slider's knob rests at x 6 to 122, y 576 to 634; the drag ends when it has moved 232 px.
	@Before
	public void start()
	{
		Emulator.start(360, 640, false);
	}

	private static SlideToggle slider()
	{
		return (SlideToggle) Emulator.get(Emulator.screen(), "dialog");
	}

	@Test
	public void theSliderSpringsBackWhenLetGoEarlyAndExitsAtTheEnd()
	{
		Emulator.press(60, 600);
		Emulator.drag(110, 600);
		Emulator.drag(160, 600);
		// The knob follows the pointer: 160 - 60 = 100 px.
		assertEquals(100, ((Integer) Emulator.get(slider(), "offset")).intValue());
		Emulator.release(160, 600);
		assertEquals(0, ((Integer) Emulator.get(slider(), "offset")).intValue());
		assertTrue(Emulator.running());

		// a press beside the knob does not move it
		Emulator.press(200, 600);
		Emulator.drag(300, 600);
		Emulator.release(300, 600);
		assertTrue(Emulator.running());

		Emulator.press(60, 600);
		Emulator.drag(200, 600);
		assertTrue(Emulator.running());
		// 292 - 60 = 232 px, the distance that ends the drag and exits; 200 gave only 140.
		Emulator.drag(292, 600);
		assertFalse(Emulator.running());
	}

	@Test
	public void theSoftKeysDeleteALetterAndExit() throws Exception
	{
		Emulator.typeInField("sh");
		// -6 deletes the last letter, and the list moves to the first word with the shorter
		// prefix.
		Emulator.key(-6);
		assertEquals("s", Emulator.searchField().getText());
		assertEquals(Emulator.firstWithPrefix("s"), Emulator.selectedWord());
		assertTrue(Emulator.running());
		Emulator.key(-7);
		assertFalse(Emulator.running());
	}
}
