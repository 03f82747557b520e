package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sm3.iDic;

/**
 * Starts the MIDlet in MicroEmulator's headless host, as the README does, and sends it input
 * through the emulator's display, waiting after each event until the screen has handled it and
 * any search or lookup worker has finished.
 */
public final class Emulator
{
	public static void start(int width, int height, boolean fileRms)
	{
		java.util.List<String> args = new java.util.ArrayList<String>(java.util.Arrays.asList("--resizableDevice",
				"" + width, "" + height, "--appclassloader", "system", "--propertiesjad", "src/main/jad/iDic.jad"));
		if (fileRms)
		{
			args.add("--rms");
			args.add("file");
		}
		args.add("com.sm3.iDic");
		Headless.main(args.toArray(new String[0]));
		for (int i = 0; i < 100 && !(current() instanceof DictionaryScreen); i++)
		{
			sleep(50);
		}
		settle();
	}

	public static DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	public static Displayable current()
	{
		return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
	}

	public static boolean running()
	{
		return MIDletBridge.getCurrentMIDlet() instanceof iDic;
	}

	public static void key(int code)
	{
		// a key that ends the MIDlet drops the display it came through: release it there all the same
		DisplayAccess display = display();
		display.keyPressed(code);
		display.keyReleased(code);
		settle();
	}

	public static void keys(String digits)
	{
		for (int i = 0; i < digits.length(); i++)
		{
			key(digits.charAt(i));
		}
	}

	public static void press(int x, int y)
	{
		display().pointerPressed(x, y);
		settle();
	}

	public static void drag(int x, int y)
	{
		display().pointerDragged(x, y);
		settle();
	}

	public static void release(int x, int y)
	{
		display().pointerReleased(x, y);
		settle();
	}

	public static void tap(int x, int y)
	{
		press(x, y);
		release(x, y);
	}

	/**
	 * Waits for the event queue and the worker, then paints a frame as the device would.
	 */
	public static void settle()
	{
		// an event that shows another screen queues the switch behind itself
		onEventThread(null);
		onEventThread(null);
		for (int i = 0; i < 200 && current() instanceof BaseCanvas && ((BaseCanvas) current()).paused; i++)
		{
			sleep(20);
		}
		final Displayable shown = current();
		if (shown instanceof BaseCanvas)
		{
			onEventThread(new Runnable()
			{
				public void run()
				{
					Image frame = Image.createImage(shown.getWidth(), shown.getHeight());
					display().paint(frame.getGraphics());
				}
			});
		}
	}

	private static void onEventThread(final Runnable task)
	{
		if (!running())
		{
			// the MIDlet has ended: there is nothing left to wait for
			return;
		}
		final CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(new Runnable()
		{
			public void run()
			{
				try
				{
					if (task != null)
					{
						task.run();
					}
				}
				finally
				{
					done.countDown();
				}
			}
		});
		try
		{
			for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS) && running(); i++)
			{
				// an exit drops the queue, so the wait ends with the MIDlet too
			}
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads a field the screen keeps private, for looking at what it shows.
	 */
	public static Object get(Object target, String name)
	{
		for (Class c = target.getClass(); c != null; c = c.getSuperclass())
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(target);
			}
			catch (NoSuchFieldException e)
			{
			}
			catch (IllegalAccessException e)
			{
				throw new RuntimeException(e);
			}
		}
		throw new IllegalArgumentException(name);
	}

	/**
	 * Types text into the search field with the phone keys (multi-tap, English table) and waits
	 * for each letter to be committed and searched.
	 */
	public static void typeInField(String text)
	{
		InputState table = new InputState(0);
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			int key = 0;
			while (table.keyLabel(key).indexOf(c) < 0)
			{
				key++;
			}
			for (int tap = 0; tap <= table.keyLabel(key).indexOf(c); tap++)
			{
				key('0' + key);
			}
			for (int wait = 0; wait < 100 && searchField().entryPending; wait++)
			{
				sleep(30);
			}
			settle();
		}
	}

	/**
	 * The words of the index, in order.
	 */
	public static String[] allWords() throws java.io.IOException
	{
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
				Emulator.class.getResourceAsStream("/res/words.txt"), "UTF-8"));
		java.util.List<String> words = new java.util.ArrayList<String>();
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			words.add(line.substring(0, line.indexOf('\t')));
		}
		return words.toArray(new String[0]);
	}

	public static String firstWithPrefix(String prefix) throws java.io.IOException
	{
		for (String w : allWords())
		{
			if (w.startsWith(prefix))
			{
				return w;
			}
		}
		return null;
	}

	public static DictionaryScreen screen()
	{
		return (DictionaryScreen) current();
	}

	public static ScrollMenu wordList()
	{
		return (ScrollMenu) get(screen(), "wordList");
	}

	public static TextInputField searchField()
	{
		return (TextInputField) get(screen(), "searchField");
	}

	public static String selectedWord()
	{
		ScrollMenu list = wordList();
		return list.labels[list.selectedIndex];
	}
}
