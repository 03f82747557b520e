/*
 * These tests drive the licence prompt through the emulator's keys and pointer. A local
 * LicenceServer on port 8089 answers activation requests. The emulator runs with file record
 * stores, wiped first. Tests share one MIDlet and its trial state, so each one ends with back() to
 * leave the dictionary screen showing for the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sm3.iDic;

import licence.LicenceServer;

public class ActivationPromptTest
{
	/**
	 * Counts the requests it receives, so a test can tell whether the prompt asked it at all.
	 */
	private static LicenceServer server;

	@BeforeClass
	public static void start() throws Exception
	{
		// the settings point activation at port 8089 of this machine
		server = LicenceServer.start(8089);
		// Removing the emulator's home tree means the file record stores chosen by start(...,
		// true) hold nothing from an earlier run.
		deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		Emulator.start(360, 640, true);
	}

	/**
	 * Deletes children before their directory, because File.delete leaves a non-empty directory in
	 * place; listFiles returns null for a plain file or a missing path, which ends the recursion.
	 */
	static void deleteTree(File f)
	{
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			deleteTree(children[i]);
		}
		f.delete();
	}

	/**
	 * Three '#' presses in the search field followed by -5 open the prompt; the cast is checked
	 * first so a wrong screen fails here and not with a ClassCastException.
	 */
	private static ActivationPrompt openPrompt()
	{
		Emulator.key('#');
		Emulator.key('#');
		Emulator.key('#');
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof ActivationPrompt);
		return (ActivationPrompt) Emulator.current();
	}

	/** Back, the second entry of the prompt's menu. */
	static void back()
	{
		Emulator.key(-7);
		Emulator.key(-2);
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof DictionaryScreen);
	}

	/**
	 * Polls for at most 200 × 20 ms, about 4 s, while the status still reads "..." and returns
	 * either way, leaving the check of the result to the caller.
	 */
	private static void waitForStatus(ActivationPrompt prompt)
	{
		for (int i = 0; i < 200 && prompt.statusText.equals("..."); i++)
		{
			Emulator.sleep(20);
		}
	}

	@Test
	public void thePromptTakesLettersDigitsMyanmarAndASymbol()
	{
		ActivationPrompt prompt = openPrompt();
		assertEquals("500", prompt.statusText);
		// Two taps on '2' cycle a to b, which stays pending until another key or the delay commits
		// it.
		Emulator.keys("22");
		Emulator.key('3'); // another key commits the pending b
		Emulator.display().keyPressed('4');
		Emulator.sleep(600);
		// held over 500 ms: the key's digit replaces the pending letter
		Emulator.display().keyRepeated('4');
		Emulator.display().keyReleased('4');
		Emulator.settle();
		assertEquals("bd4", prompt.getText());
		assertEquals("497", prompt.statusText);

		Emulator.key('#');
		Emulator.key('#');
		// Two '#' presses step from small letters through capitals to script 1, the Myanmar table,
		// where '1' and '2' type the next two characters.
		assertEquals(1, prompt.inputState.script);
		Emulator.key('1');
		Emulator.key('2');
		// the pending character is committed once the keys have been still for the delay
		for (int i = 0; i < 100 && prompt.composing; i++)
		{
			Emulator.sleep(30);
		}
		Emulator.settle();
		assertEquals("bd4\u1000\u1005", prompt.getText());

		Emulator.key('*');
		SymbolPicker picker = (SymbolPicker) Emulator.current();
		CharPickerItem grid = (CharPickerItem) picker.get(0);
		// the Form hands the RIGHT key to its item as a traversal
		for (int i = 0; i < 4; i++)
		{
			grid.traverse(javax.microedition.lcdui.Canvas.RIGHT, 0, 0, new int[4]);
		}
		assertEquals('\u1091', grid.currentChar());
		Emulator.display().commandAction((javax.microedition.lcdui.Command) Emulator.get(picker, "choose"), picker);
		Emulator.settle();
		assertSame(prompt, Emulator.current());
		assertEquals("bd4\u1000\u1005\u1091", prompt.getText());
		// the font measures the letters its sheet holds under their own code points
		assertEquals(31 + 31, prompt.metrics.textWidth("\u1029\u1091"));
		// The status drops by one for each character in the field: three give 497, six give 494,
		// and the deletion below brings it back to 495.
		assertEquals("494", prompt.statusText);

		Emulator.key(-8);
		assertEquals("bd4\u1000\u1005", prompt.getText());
		assertEquals("495", prompt.statusText);
		back();
	}

	@Test
	public void activateIsRefusedAndTheTrialStays()
	{
		while (!iDic.security.isLimitReached())
		{
		}
		ActivationPrompt prompt = openPrompt();
		Emulator.key('2');
		for (int i = 0; i < 100 && prompt.composing; i++)
		{
			Emulator.sleep(30);
		}
		Emulator.key(-7);
		assertTrue(Emulator.current() instanceof ListCanvas);
		int before = server.requests;
		// -5 picks the menu's first entry, which sends the activation request while the prompt
		// stays shown.
		Emulator.key(-5);
		assertSame(prompt, Emulator.current());
		waitForStatus(prompt);
		assertEquals("Refused", prompt.statusText);
		assertEquals(before + 1, server.requests);
		assertFalse(iDic.security.activated);
		assertTrue(iDic.security.isLimitReached());

		// an empty key is refused without asking the server
		Emulator.key(-8);
		assertEquals("", prompt.getText());
		Emulator.key(-7);
		Emulator.key(-5);
		waitForStatus(prompt);
		assertEquals("Refused", prompt.statusText);
		assertEquals(before + 1, server.requests);
		back();
		// With the limit still reached, the select key on the dictionary screen opens the prompt
		// again.
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof ActivationPrompt);
		back();
	}

	@Test
	public void holdingTheFieldsTextTwoSecondsOpensThePrompt()
	{
		// A small drag keeps the press alive without moving anything; the check only fires on a
		// later drag, once 2.1 s have passed since the press.
		Emulator.press(100, 35);
		Emulator.drag(101, 35);
		assertTrue(Emulator.current() instanceof DictionaryScreen);
		Emulator.sleep(2100);
		Emulator.drag(102, 35);
		assertTrue(Emulator.current() instanceof ActivationPrompt);
		back();
		Emulator.release(102, 35);
	}
}
