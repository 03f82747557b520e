/*
 * Runs Security.LIMIT lookups, each of which must open an overlay, and checks that the next lookup
 * opens the ActivationPrompt instead, also after a restart, with security still not activated.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sm3.iDic;

public class TrialLimitTest
{
	@BeforeClass
	public static void start()
	{
		// Deleting the emulator's stored data first makes the count start from zero lookups.
		ActivationPromptTest.deleteTree(new File(System.getProperty("user.home"), ".microemulator"));
		Emulator.start(360, 640, true);
	}

	@Test
	public void theLimitOpensThePromptAndSurvivesARestart()
	{
		for (int i = 0; i < Security.LIMIT; i++)
		{
			Emulator.key(-5);
			assertNotNull("lookup " + (i + 1), Emulator.screen().activeOverlay);
			Emulator.key(-7);
		}
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof ActivationPrompt);

		Emulator.start(360, 640, true);
		assertTrue(Emulator.current() instanceof DictionaryScreen);
		Emulator.key(-5);
		assertTrue(Emulator.current() instanceof ActivationPrompt);
		assertFalse(iDic.security.activated);
		ActivationPromptTest.back();
	}

}
