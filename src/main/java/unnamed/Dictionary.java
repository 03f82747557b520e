package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import com.jcraft.jzlib.JZlib;

/**
 * The word index and its definitions. The index is a text resource with one line per word, in
 * sorted order: word, offset and length of its definition in the data resource, separated by
 * tabs. Each definition there is its own zlib stream. A word's id is its line number. The list
 * shows a page of PAGE_SIZE words at a time; the previous and next pages move by PAGE_STEP, so
 * neighbouring pages overlap by half.
 */
public final class Dictionary
{
	public static final int PAGE_SIZE = 100;
	public static final int PAGE_STEP = 50;
	// A search puts the first match this many rows into its page.
	private static final int PAGE_LEAD = 10;

	public String currentQuery = "";
	public int startIndex = 0;
	private String[] words;
	private int[] offsets;
	private int[] lengths;
	private String dataPath;
	private int pageStart;

	public Dictionary(String indexPath, String dataPath) throws IOException
	{
		this.dataPath = dataPath;
		String index = new String(readAll(indexPath), "UTF-8");
		Vector lines = new Vector();
		int start = 0;
		while (start < index.length())
		{
			int end = index.indexOf('\n', start);
			if (end < 0)
			{
				end = index.length();
			}
			if (end > start)
			{
				lines.addElement(index.substring(start, end));
			}
			start = end + 1;
		}
		int count = lines.size();
		this.words = new String[count];
		this.offsets = new int[count];
		this.lengths = new int[count];
		for (int i = 0; i < count; i++)
		{
			String line = (String) lines.elementAt(i);
			int tab1 = line.indexOf('\t');
			int tab2 = line.indexOf('\t', tab1 + 1);
			this.words[i] = line.substring(0, tab1);
			this.offsets[i] = Integer.parseInt(line.substring(tab1 + 1, tab2));
			this.lengths[i] = Integer.parseInt(line.substring(tab2 + 1).trim());
		}
	}

	public final int getWordCount()
	{
		return this.words.length;
	}

	public final String[][] loadInitialPage()
	{
		return page(0);
	}

	public final String[][] loadPreviousPage()
	{
		return page(this.pageStart - PAGE_STEP);
	}

	public final String[][] loadNextPage()
	{
		return page(this.pageStart + PAGE_STEP);
	}

	/**
	 * The page around the first word starting with prefix, or null when no word does.
	 */
	public final String[][] search(char[] prefix)
	{
		String p = new String(prefix);
		int low = 0;
		int high = this.words.length;
		// the first word not below p
		while (low < high)
		{
			int mid = (low + high) / 2;
			if (this.words[mid].compareTo(p) < 0)
			{
				low = mid + 1;
			}
			else
			{
				high = mid;
			}
		}
		if (low == this.words.length || !this.words[low].startsWith(p))
		{
			return null;
		}
		return page(low - PAGE_LEAD);
	}

	/**
	 * {labels, ids} of the page starting at first, kept inside the index.
	 */
	private String[][] page(int first)
	{
		int count = this.words.length;
		if (first > count - PAGE_SIZE)
		{
			first = count - PAGE_SIZE;
		}
		if (first < 0)
		{
			first = 0;
		}
		int size = Math.min(PAGE_SIZE, count - first);
		String[][] result = new String[2][size];
		for (int i = 0; i < size; i++)
		{
			result[0][i] = this.words[first + i];
			result[1][i] = String.valueOf(first + i);
		}
		this.pageStart = first;
		return result;
	}

	/**
	 * The definition of the word with this id. A definition that does not inflate gives the
	 * error's code in place of the text.
	 */
	public final String getDefinition(int id, String label)
	{
		try
		{
			InputStream in = getClass().getResourceAsStream(this.dataPath);
			try
			{
				long toSkip = this.offsets[id];
				while (toSkip > 0)
				{
					long skipped = in.skip(toSkip);
					if (skipped <= 0)
					{
						throw new IOException("short data");
					}
					toSkip -= skipped;
				}
				byte[] data = new byte[this.lengths[id]];
				int read = 0;
				while (read < data.length)
				{
					int n = in.read(data, read, data.length - read);
					if (n < 0)
					{
						throw new IOException("short data");
					}
					read += n;
				}
				return inflate(data);
			}
			finally
			{
				in.close();
			}
		}
		catch (IOException e)
		{
			return "Error: " + label;
		}
	}

	private static String inflate(byte[] data) throws IOException
	{
		ZStream z = new ZStream();
		int r = z.initInflate(false);
		z.nextIn = data;
		z.nextInIndex = 0;
		z.availIn = data.length;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		while (r == JZlib.Z_OK)
		{
			z.nextOut = buffer;
			z.nextOutIndex = 0;
			z.availOut = buffer.length;
			r = z.inflate(JZlib.Z_NO_FLUSH);
			out.write(buffer, 0, z.nextOutIndex);
		}
		if (r != JZlib.Z_STREAM_END)
		{
			return "Error " + r;
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	private byte[] readAll(String path) throws IOException
	{
		InputStream in = getClass().getResourceAsStream(path);
		if (in == null)
		{
			throw new IOException(path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int n;
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
