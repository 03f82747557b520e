/*
 * These tests check word lookups against the stored data, read back independently with
 * java.util.zip. They also cover the ZStream inflater and Adler32 on their own, and LineWrapper's
 * line breaks. words.txt maps each word to an offset and a length in definitions.z. The class
 * shares one started emulator in portrait, 360 by 640. The lookup tests empty the search field at
 * the end so the next test starts from the first page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sm3.iDic;

public class DefinitionTest
{
	@BeforeClass
	public static void start()
	{
		Emulator.start(360, 640, false);
	}

	/** The definition as stored, inflated by the JDK. */
	private static String stored(String word) throws Exception
	{
		// Each index line holds the word, the byte offset and the packed length, separated by
		// tabs; the loop stops at the first line starting with the word and a tab.
		java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
				DefinitionTest.class.getResourceAsStream("/res/words.txt"), "UTF-8"));
		String[] entry = null;
		for (String line = in.readLine(); entry == null; line = in.readLine())
		{
			if (line.startsWith(word + "\t"))
			{
				entry = line.split("\t");
			}
		}
		java.io.InputStream data = DefinitionTest.class.getResourceAsStream("/res/definitions.z");
		// The offset is counted from the start of definitions.z, and readFully insists on the
		// whole packed length.
		data.skip(Long.parseLong(entry[1]));
		byte[] packed = new byte[Integer.parseInt(entry[2])];
		new java.io.DataInputStream(data).readFully(packed);
		Inflater inflater = new Inflater();
		inflater.setInput(packed);
		byte[] out = new byte[4096];
		// A single inflate call into a 4096-byte buffer: the definitions these tests look up fit
		// inside it.
		int n = inflater.inflate(out);
		return new String(out, 0, n, "UTF-8");
	}

	private static DefinitionView view()
	{
		return (DefinitionView) Emulator.screen().activeOverlay;
	}

	private static void clearField()
	{
		while (Emulator.searchField().getText().length() > 0)
		{
			Emulator.key(-8);
		}
	}

	@Test
	public void aLookupShowsTheWordAndItsDefinitionAndClosesAgain() throws Exception
	{
		Emulator.typeInField("wor");
		String word = Emulator.selectedWord();
		Emulator.key(-5);
		assertEquals(word, view().labels[1]);
		assertEquals(stored(word), view().definition);
		LineWrapper lines = (LineWrapper) Emulator.get(view(), "wrapper");
		// At least two lines are needed for the DOWN key to move the cursor to 1.
		assertTrue(lines.lastLine > 0);
		// DOWN and UP scroll the text a line
		Emulator.key(-2);
		assertEquals(1, view().cursor);
		Emulator.key(-1);
		assertEquals(0, view().cursor);
		// the OK icon, at the bottom right of the view, closes it
		Emulator.tap(325, 605);
		assertNull(Emulator.screen().activeOverlay);
		assertEquals(word, Emulator.selectedWord());
		clearField();

		Emulator.typeInField("ca");
		String other = Emulator.selectedWord();
		Emulator.key(-5);
		assertEquals(other, view().labels[1]);
		assertEquals(stored(other), view().definition);
		// the OK command's key closes it too
		Emulator.key(-7);
		assertNull(Emulator.screen().activeOverlay);
		assertEquals(other, Emulator.selectedWord());
		clearField();
	}

	@Test
	public void dataThatIsNotZlibShowsTheErrorCodeOnly() throws Exception
	{
		Dictionary real = iDic.dic;
		// The corrupt resources replace the global dictionary only for this test; the finally
		// block puts the real one back so later tests read real data.
		iDic.dic = new Dictionary("/corrupt/words.txt", "/corrupt/definitions.z");
		try
		{
			assertEquals(0, Emulator.wordList().selectedIndex);
			Emulator.key(-5);
			// The view shows the same -3 that ZStream.inflate returns for input that is not zlib
			// in the next test.
			assertEquals("Error -3", view().definition);
			Emulator.key(-7);
		}
		finally
		{
			iDic.dic = real;
		}
	}

	@Test
	public void zStreamInflatesZlibDataThroughSmallOutputBuffers() throws Exception
	{
		StringBuffer text = new StringBuffer();
		// 2000 entries "word i " come to 10 × 7 + 90 × 8 + 900 × 9 + 1000 × 10 = 18890 bytes of
		// repetitive text.
		for (int i = 0; i < 2000; i++)
		{
			text.append("word ").append(i).append(' ');
		}
		byte[] plain = text.toString().getBytes("UTF-8");
		Deflater deflater = new Deflater();
		deflater.setInput(plain);
		deflater.finish();
		// A buffer as long as the plain text is enough, because this repetitive text packs far
		// smaller, so one deflate call after finish() writes the whole stream.
		byte[] packed = new byte[plain.length];
		int packedLength = deflater.deflate(packed);

		ZStream z = new ZStream();
		assertEquals(0, z.initInflate(false));
		z.nextIn = packed;
		z.availIn = packedLength;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[100];
		int r = 0;
		// Each pass hands inflate a fresh 100-byte window and keeps what it wrote; 0 means more is
		// to come, and anything else, expected to be 1 at the stream's end, stops the loop.
		while (r == 0)
		{
			z.nextOut = buffer;
			z.nextOutIndex = 0;
			z.availOut = buffer.length;
			r = z.inflate(0);
			out.write(buffer, 0, z.nextOutIndex);
		}
		assertEquals(1, r);
		assertEquals(text.toString(), new String(out.toByteArray(), "UTF-8"));
		assertEquals(plain.length, z.totalOut);
		java.util.zip.Adler32 adler = new java.util.zip.Adler32();
		adler.update(plain);
		assertEquals(adler.getValue(), z.adler);
		// Starting the static update from 1 matches a fresh java.util.zip.Adler32, which is why
		// both equal the checksum the stream kept.
		assertEquals(adler.getValue(), Adler32.update(1L, plain, 0, plain.length));

		ZStream bad = new ZStream();
		// Inflate before initInflate returns -2.
		assertEquals(-2, bad.inflate(0));
		bad.initInflate(false);
		bad.nextIn = "this is not zlib".getBytes("UTF-8");
		bad.availIn = bad.nextIn.length;
		bad.nextOut = buffer;
		bad.availOut = buffer.length;
		assertEquals(-3, bad.inflate(0));
		assertTrue(bad.msg != null);
		// a stream cut short asks for more input instead of ending
		ZStream cut = new ZStream();
		cut.initInflate(false);
		cut.nextIn = packed;
		cut.availIn = packedLength / 2;
		cut.nextOut = new byte[plain.length];
		cut.availOut = plain.length;
		// Half the input with room for all the output returns -5, not the 1 of a finished stream.
		assertEquals(-5, cut.inflate(0));
	}

	@Test
	public void lineWrapperBreaksInsideTheWidthAndAtNewlines() throws Exception
	{
		BitmapFont font = Emulator.screen().metrics;
		String text = stored("work");
		LineWrapper wrapper = new LineWrapper(200, 0, 0, font);
		wrapper.locateCaret(new Cursor(0, 0, 0, font.glyphHeight), text);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i <= wrapper.lastLine; i++)
		{
			String line = text.substring(wrapper.absoluteOffset(i, 0), wrapper.getLineEnd(i));
			assertTrue(line, font.textWidth(line) < 200);
			assertTrue(line.indexOf('\n') < 0);
			joined.append(line);
		}
		// Rejoining the lines gives the text minus its newlines, so the wrapper drops no character
		// but the line breaks.
		assertEquals(text.replace("\n", ""), joined.toString());
		assertTrue(wrapper.lastLine >= 2);
		// the newline between the two senses ends a line
		int newline = text.indexOf('\n');
		boolean endsALine = false;
		for (int i = 0; i < wrapper.lastLine; i++)
		{
			endsALine |= wrapper.getLineEnd(i) == newline && wrapper.absoluteOffset(i + 1, 0) == newline + 1;
		}
		assertTrue(endsALine);
	}
}
